package com.cydeno.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydeno.rewardapp.stub.SignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Wallet tab: coin history paged by lastId, and the reward history. */
public class WalletTest extends AppTest {

    private View openWallet() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_wallet);
        await(() -> true);
        return activity.findViewById(R.id.container);
    }

    private static RecyclerView page(View wallet, int index) {
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        return (RecyclerView) ((View) pager.getChildAt(index)).findViewById(R.id.recyclerView);
    }

    @Test
    public void coinHistoryPagesAndRewardHistoryTab() throws Exception {
        View wallet = openWallet();
        TabLayout tabs = wallet.findViewById(R.id.tabLayout);
        assertEquals("Coin History", tabs.getTabAt(0).getText());
        assertEquals("Reward History", tabs.getTabAt(1).getText());

        RecyclerView coins = page(wallet, 0);
        await(() -> coins.getAdapter().getItemCount() == 10);
        assertEquals(10, coins.getAdapter().getItemCount());
        long now = SystemClock.uptimeMillis();
        coins.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        coins.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        await(() -> coins.getAdapter().getItemCount() == 12);
        assertEquals(12, coins.getAdapter().getItemCount());

        RecyclerView rewards = page(wallet, 1);
        await(() -> rewards.getAdapter().getItemCount() == 2);
        assertEquals(2, rewards.getAdapter().getItemCount());
    }

    @Test
    public void emptyHistoryShowsEmptyViews() throws Exception {
        SignIn.signIn(RuntimeEnvironment.getApplication(), server.user("2"));
        View wallet = openWallet();
        View empty = wallet.findViewById(R.id.emptyView);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, page(wallet, 0).getAdapter().getItemCount());
        assertEquals(View.GONE, wallet.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void offlineSendsNoRequestAndWarns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View wallet = openWallet();
        await(() -> false);
        assertEquals(0, page(wallet, 0).getAdapter().getItemCount());
        assertEquals(0, page(wallet, 1).getAdapter().getItemCount());
        assertTrue(texts(wallet.getRootView()).contains("No internet connection"));
    }
}
