/*
 * Tests the league table and the top-scorer list that the launcher opens. Rows are saved after
 * launch and before the menu click, so each fragment's first query finds them. The table test
 * checks that the progress bar shows until the load answers and that rows follow Number. The
 * scorer test rebuilds the view mid-load and checks that the list still holds each row once, in
 * theNmb order.
 */
package com.calderix.premier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.calderix.premier.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calderix.premier.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Harness.clear("Tables", "TopScorrer");
        // A fresh launch for each test, after both classes are emptied, so no rows from another
        // test are visible.
        activity = Harness.launch(0, true);
    }

    @Test
    public void tableIsSortedByNumberAndShowsItsProgressUntilLoaded() throws Exception {
        // Chelsea (Number 2) is saved before Arsenal (Number 1), so a correct order cannot come
        // from insertion.
        Harness.put("Tables", "Number", 2, "Name", "Chelsea", "MP", "10", "dif", "+5", "pts", "20");
        Harness.put("Tables", "Number", 1, "Name", "Arsenal", "MP", "10", "dif", "+12", "pts", "25");
        shadowOf(activity).clickMenuItem(R.id.action_table);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Right after the transaction the query has not answered, because the answer arrives only
        // when the main looper runs, so the bar is still visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarTeams).getVisibility());
        Harness.waitUntilGone(activity, R.id.progressBarTeams);

        RecyclerView table = (RecyclerView) activity.findViewById(R.id.tableLV);
        // A view holder at position 1 means both rows have been laid out and bound.
        Harness.idleUntil(() -> table.findViewHolderForAdapterPosition(1) != null);
        View first = table.findViewHolderForAdapterPosition(0).itemView;
        // The rank shown is the row's Number, so Arsenal (Number 1) is on top.
        assertEquals("1", text(first, R.id.numberTv));
        assertEquals("Arsenal", text(first, R.id.nameTv));
        assertEquals("10", text(first, R.id.mpTv));
        assertEquals("+12", text(first, R.id.difTv));
        assertEquals("25", text(first, R.id.ptsTv));
        assertEquals("Chelsea", text(table.findViewHolderForAdapterPosition(1).itemView, R.id.nameTv));
    }

    @Test
    public void topScorersAreRankedByTheirOrderOnceThoughTheViewIsRecreatedWhileLoading() throws Exception {
        Harness.put("TopScorrer", "theNmb", 2, "Name", "Saka", "Points", "9");
        Harness.put("TopScorrer", "theNmb", 1, "Name", "Haaland", "Points", "14");
        shadowOf(activity).clickMenuItem(R.id.action_top_scorers);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The fragment's view is rebuilt while the first query is still in flight, so two answers
        // may reach it.
        Harness.recreateView(activity);
        Harness.waitUntilGone(activity, R.id.progressBarScorrer);
        // The extra second lets any later answer land before the count is checked; 2 rows means
        // nothing was appended twice.
        Harness.settle();

        // The scorer layout reuses the id tableLV, but here it is a ListView with a plain adapter.
        ListView list = (ListView) activity.findViewById(R.id.tableLV);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.numberTextView));
        assertEquals("Haaland", text(first, R.id.nameTextView));
        assertEquals("14", text(first, R.id.ptsTextView));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(second, R.id.numberTextView));
        assertEquals("Saka", text(second, R.id.nameTextView));
    }
}
