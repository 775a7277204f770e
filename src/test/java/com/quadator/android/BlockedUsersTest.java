/*
 * Robolectric tests of the blocked users screen against the stub server, and of paging in
 * FastItemAdapterWithCache. The helpers seed a user's blocked list on the server, find the list
 * and the fragment in BlockedUserActivity, lay the list out at a fixed size so that rows exist,
 * and count adapter rows. The list tests wait with AppStartTest.waitFor while pages load. They
 * then read server state, such as the logged requests and the blocked lists, to check what the
 * screen sent.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.quadator.R;
import com.quadator.android.adapterItems.BlockedUserItem;
import com.quadator.android.adapterItems.LessonCommentHeaderItem;
import com.quadator.android.adapters.FastItemAdapterWithCache;
import com.quadator.android.core.MyApplication;
import com.quadator.android.screens.production.BlockedFragment;
import com.quadator.android.screens.production.BlockedUserActivity;
import com.quadator.app.models.SeparatorHeader;
import com.quadator.quadator_model.models.BlockedUser;
import com.segment.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The blocked users screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BlockedUsersTest {
    /**
     * Registers count users named me-b0, me-b1 and so on, with last names 0, 1 and upward, and
     * makes them me's blocked list in that order. For example, blocked("hal", 2) gives hal-b0 and
     * hal-b1, shown as User 0 and User 1.
     */
    static void blocked(String me, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String name = me + "-b" + i;
            TestApplication.server.signIn(name, "User", String.valueOf(i));
            list.add(name);
        }
        TestApplication.server.blocked.put(me, list);
    }

    static RecyclerView list(BlockedUserActivity activity) {
        return activity.findViewById(R.id.blocked_list);
    }

    /** A screen that shows about six rows. */
    static void layout(RecyclerView list) {
        // Measuring and laying out at exactly 480 by 400 makes the RecyclerView create child
        // views, which the row lookups and scrolls need.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    static BlockedFragment fragment(BlockedUserActivity activity) {
        return (BlockedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.blockedFragmentContainer);
    }

    static int rows(BlockedUserActivity activity) {
        // Counts the items in the fragment's main adapter, the header included.
        return fragment(activity).fastAdapter.getAdapterItemCount();
    }

    @Test
    public void listPagesAsItScrollsAndStopsAtTheEnd() {
        AppStartTest.signIn("hal");
        blocked("hal", 23);
        // The next server reply is a 503, so the first page of the first screen fails.
        TestApplication.server.failNextWith = 503;
        BlockedUserActivity failed = Robolectric.buildActivity(BlockedUserActivity.class).setup().get();
        // Opening the screen records the analytics event as the first tracked event.
        assertEquals("Blocked Page Opened", Analytics.with(failed).tracked.get(0).name);
        // A failed page takes its spinner away and leaves the flag free for the next request.
        AppStartTest.waitFor(() -> failed.findViewById(R.id.snackbar_text) != null);
        assertEquals(0, fragment(failed).footerAdapter.getAdapterItemCount());
        assertFalse(fragment(failed).loadFlag.loading);

        BlockedUserActivity activity = Robolectric.buildActivity(BlockedUserActivity.class).setup().get();
        // Rows are one header plus the loaded users, so the first page of 10 gives 11.
        AppStartTest.waitFor(() -> rows(activity) == 11);
        RecyclerView list = list(activity);
        layout(list);
        assertEquals("Blocked", ((TextView) list.getChildAt(0).findViewById(R.id.headerTitle)).getText().toString());
        assertEquals("User 0", ((TextView) list.getChildAt(1).findViewById(R.id.blockedName)).getText().toString());
        // The header's view holder, bound again to a count header, shows the count and a plain title.
        SeparatorHeader count = new SeparatorHeader();
        count.text = "12";
        LessonCommentHeaderItem.ViewHolder holder = (LessonCommentHeaderItem.ViewHolder) list.getChildViewHolder(list.getChildAt(0));
        ((LessonCommentHeaderItem) LessonCommentHeaderItem.convert(count)).bindView(holder, new ArrayList<>());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.comments_count_lesson).getVisibility());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.headerTitle)).getText().toString());

        // Each scroll to the bottom loads the next page: 11 + 10 = 21, then 21 + 3 = 24 for the
        // last three users, and a further scroll stays at 24.
        for (int expected : new int[]{21, 24, 24}) {
            list.scrollBy(0, 100_000);
            layout(list);
            AppStartTest.waitFor(() -> rows(activity) == expected);
        }
        // There are four GETs of the blocked endpoint: the failed one plus three pages, with no
        // request from the final scroll.
        assertEquals(4, TestApplication.server.requests.stream().filter(r -> r.startsWith("GET /v1/user/me/blocked/")).count());

        // The back button finishes the activity.
        activity.findViewById(R.id.back_block).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListSaysSoAndUnblockingRemovesTheRowOrShowsTheError() throws InterruptedException {
        AppStartTest.signIn("ida");
        BlockedUserActivity empty = Robolectric.buildActivity(BlockedUserActivity.class).setup().get();
        // With no blocked users, the empty view shows its message.
        AppStartTest.waitFor(() -> "You have not blocked anybody!".equals(((TextView) empty.findViewById(R.id.empty_view_text)).getText().toString()));

        blocked("ida", 2);
        BlockedUserActivity activity = Robolectric.buildActivity(BlockedUserActivity.class).setup().get();
        // Two blocked users give three rows: the header and two users.
        AppStartTest.waitFor(() -> rows(activity) == 3);
        RecyclerView list = list(activity);
        layout(list);

        // Removing ida-b0 on the server first makes the unblock request fail. The server's message
        // then appears in the snackbar, and the row count stays at 3.
        TestApplication.server.blocked.get("ida").remove("ida-b0");
        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Unblock User 0 ?", ((TextView) dialog.findViewById(R.id.unblock)).getText().toString());
        dialog.findViewById(R.id.unblockUser).performClick();
        AppStartTest.waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("ida-b0 is not blocked", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(3, rows(activity));
        // The test waits for the snackbar to close, then puts ida-b0 back at the front of the
        // server list.
        AppStartTest.waitFor(() -> activity.findViewById(R.id.snackbar_text) == null);
        TestApplication.server.blocked.get("ida").add(0, "ida-b0");

        // A successful unblock removes the row and leaves only ida-b1 on the server, with ida-b1
        // at adapter position 1 just below the header.
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unblockUser).performClick();
        AppStartTest.waitFor(() -> rows(activity) == 2);
        assertEquals(List.of("ida-b1"), TestApplication.server.blocked.get("ida"));
        BlockedFragment fragment = fragment(activity);
        assertEquals("ida-b1", ((BlockedUserItem) fragment.fastAdapter.getAdapterItems().get(1)).object.block.username);

        // A progress dialog shown and dismissed from another thread does not stay up.
        Thread worker = new Thread(() -> {
            activity.showProgressDialog("Requesting..");
            activity.dismissProgress();
        });
        // Joining the worker and then idling the main looper lets any work posted from the worker
        // thread run before the dialog is checked.
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mProgressDialog.isShowing());
    }

    @Test
    public void cachedAdapterReplacesTheLastPageWhenTheSamePageComesAgain() {
        // updateData(items, page) appends a new page and replaces the last page when the same page
        // number comes again: 10 + 10 = 20, page 1 again with 3 items gives 13, and page 2 with 4
        // gives 17.
        FastItemAdapterWithCache<IItem> adapter = new FastItemAdapterWithCache<>();
        adapter.updateData(users(10), 0);
        adapter.updateData(users(10), 1);
        adapter.updateData(users(3), 1);
        assertEquals(13, adapter.getAdapterItemCount());
        adapter.updateData(users(4), 2);
        assertEquals(17, adapter.getAdapterItemCount());
        // With only page 0 held, repeating page 0 replaces its 5 items with 2.
        FastItemAdapterWithCache<IItem> single = new FastItemAdapterWithCache<>();
        single.updateData(users(5), 0);
        single.updateData(users(2), 0);
        assertEquals(2, single.getAdapterItemCount());
        assertFalse(single.getAdapterItems().isEmpty());
    }

    /**
     * Items built from empty BlockedUser objects, used only for counting.
     */
    static List<IItem> users(int count) {
        List<IItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add(BlockedUserItem.convert(new BlockedUser(), null));
        return items;
    }
}
