/*
 * Opens the wallet through the bottom navigation and reads the ViewPager's two pages, coin history
 * and reward history, by child index. The paging test seeds 25 history entries on the server user,
 * then drags the coin list repeatedly so each further page of ten loads as the end is reached.
 * Afterwards it binds every adapter position to prove each entry appears once and in order. The
 * other tests cover a user with no history and a device with no active network.
 */
package com.cydeno.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydeno.rewardapp.stub.SignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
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
        // Pages are found by child position, so this needs both pages already created as children,
        // index 0 coins and 1 rewards.
        return (RecyclerView) ((View) pager.getChildAt(index)).findViewById(R.id.recyclerView);
    }

    /** Drags the list up and lifts without a fling. */
    private static void drag(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        // Drags from y 300 up to 100, then lifts a second after the move, so the velocity is too
        // low to fling and the list moves only by the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** Drags the list, then runs the looper until no more rows come. */
    private static void scroll(RecyclerView list) throws InterruptedException {
        drag(list);
        // last[0] holds the previous row count and last[1] how many checks in a row saw it
        // unchanged. For example 10, 10, 20 resets the streak to 0 on the new page, and the wait
        // ends only after 15 unchanged checks in a row.
        int[] last = {-1, 0};
        await(() -> {
            int rows = list.getAdapter().getItemCount();
            last[1] = rows == last[0] ? last[1] + 1 : 0;
            last[0] = rows;
            return last[1] >= 15;
        });
    }

    @Test
    public void coinHistoryPagesEachEntryOnceAndRewardHistoryTab() throws Exception {
        JSONArray history = new JSONArray();
        // Ids 101 to 125 with remarks h1 to h25, so order and duplicates are easy to read from the
        // remarks.
        for (int i = 1; i <= 25; i++) {
            history.put(new JSONObject().put("id", String.valueOf(100 + i)).put("amount", "1")
                    .put("remarks", "h" + i).put("inserted_at", "2024-05-01 09:00:00")
                    .put("tran_type", "credit").put("type", "daily"));
        }
        server.user("1").put("history", history);
        View wallet = openWallet();
        TabLayout tabs = wallet.findViewById(R.id.tabLayout);
        assertEquals("Coin History", tabs.getTabAt(0).getText());
        assertEquals("Reward History", tabs.getTabAt(1).getText());

        RecyclerView coins = page(wallet, 0);
        // The first request brings only the first ten entries.
        await(() -> coins.getAdapter().getItemCount() == 10);
        assertEquals(10, coins.getAdapter().getItemCount());
        // Eight drags are more than the two further pages need (10, 10, then 5). The extra drags
        // at the end must neither fetch more nor repeat rows.
        for (int i = 0; i < 8; i++) {
            scroll(coins);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = coins.getAdapter();
        assertEquals(25, adapter.getItemCount());
        // Binding each position directly checks order and uniqueness regardless of which rows are
        // on screen: position i must show h(i+1).
        for (int i = 0; i < 25; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(coins, 0);
            adapter.bindViewHolder(row, i);
            assertEquals("h" + (i + 1), ((TextView) row.itemView.findViewById(R.id.remarks)).getText().toString());
        }
        View progress = ((View) coins.getParent()).findViewById(R.id.progressBar);
        // One more drag at the list's end must not leave the loading indicator showing.
        drag(coins);
        assertEquals(View.GONE, progress.getVisibility());

        RecyclerView rewards = page(wallet, 1);
        await(() -> rewards.getAdapter().getItemCount() == 2);
        assertEquals(2, rewards.getAdapter().getItemCount());
    }

    @Test
    public void emptyHistoryShowsEmptyViews() throws Exception {
        // User 2 is expected to have no coin history, so the empty view must replace the list.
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
        // No active network info means the device looks offline, so both pages must stay empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View wallet = openWallet();
        await(() -> false);
        assertEquals(0, page(wallet, 0).getAdapter().getItemCount());
        assertEquals(0, page(wallet, 1).getAdapter().getItemCount());
        // Searched from the root view, so the warning may be anywhere in the window, not only
        // inside the wallet container.
        assertTrue(texts(wallet.getRootView()).contains("No internet connection"));
    }
}
