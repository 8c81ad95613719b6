/*
 * Three parallel arrays describe the reward categories, so one index gives a category's display
 * title, its action key and its background drawable.
 */
package com.cydeno.rewardapp;

public class RewardCategories {
    public static String[] categoryTitles={"Daily Checkin", "Spin & Win", "Visit & Earn", "VideoWall", "Task", "Rewards"};
    public static String[] categoryActions={"daily_checkin","spin","visit","video","app","reward"};
    public static int[] categoryImages={R.drawable.background_daily, R.drawable.back_spin,
            R.drawable.background_web, R.drawable.background_video, R.drawable.background_task,
            R.drawable.background_reward};
}
