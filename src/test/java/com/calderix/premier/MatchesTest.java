/*
 * Tests the match list and the match details screen against rows seeded on the local server. Round
 * 2 lives in "Matches2", and one of its two matches names "HomeLineUp" as its home lineup, which
 * holds three players, one of them inactive. Launching with Selection 1 and images off makes the
 * spinner open on position 1, "2. Round". The tests cover order, date text, empty and failing
 * rounds, scorers, and the lineup rows with their photos.
 */
package com.calderix.premier;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.calderix.premier.activities.MainActivity;
import com.calderix.premier.activities.MatchesDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.calderix.premier.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    /**
     * A fixed instant lets the expected date be formatted with the same pattern and default zone
     * the app uses.
     */
    private final Date kickOff = new Date(1700000000000L);
    private MainActivity activity;
    private ListView list;

    @Before
    public void roundTwoHasTwoMatches() throws Exception {
        Harness.clear("Matches", "Matches2", "HomeLineUp");
        // The match with theNmb 2 is saved first, so the list order that follows comes from theNmb
        // and not from insertion order.
        Harness.put("Matches2", "theNmb", 2, "HomeTeam", "Chelsea", "GuestTeam", "Everton",
                "HomeResult", "0", "GuestResult", "0", "Sostav1", "", "Sostav2", "");
        // This match names a home lineup class but has no Sostav2, so its details screen gets no
        // guest lineup.
        Harness.put("Matches2", "theNmb", 1, "HomeTeam", "Arsenal", "GuestTeam", "Burnley",
                "HomeResult", "2", "GuestResult", "1", "Date", kickOff,
                "homeScorrer", "Saka 12;Saka 80", "guestScorrer", "Foster 45", "Sostav1", "HomeLineUp");
        Harness.put("HomeLineUp", "PlayerName", "Rice", "Uloga", "2 Midfielder", "Active", 1);
        Harness.put("HomeLineUp", "PlayerName", "Jesus", "Uloga", "3 Forward", "Active", 0);
        // Only the goalkeeper has a photo file, which the recycled-row check below relies on.
        Harness.put("HomeLineUp", "PlayerName", "Raya", "Uloga", "1 Goalkeeper", "Active", 1,
                "Slikicka", Harness.image());
        activity = Harness.launch(1, false);
        list = (ListView) activity.findViewById(R.id.matchesList);
    }

    @Test
    public void selectedRoundIsListedInOrderWithDateAndPickingAnEmptyRoundShowsNoData() throws Exception {
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // The spinner offers 38 rounds; position 1 comes from the Selection Number 1 written by
        // launch.
        assertEquals(38, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("2. Round", spinner.getSelectedItem());
        // Launching with images false leaves this static flag off.
        assertFalse(PremierApp.isImagesActive);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Arsenal", text(first, R.id.HomeTeamTv));
        assertEquals("Burnley", text(first, R.id.GuestTeamTv));
        assertEquals("2", text(first, R.id.homeTeamResultTv));
        assertEquals("1", text(first, R.id.guestTeamResultTv));
        assertEquals(new SimpleDateFormat("MMMM dd HH:mm").format(kickOff), text(first, R.id.dateTv));
        assertEquals("Chelsea", text(list.getAdapter().getView(1, null, list), R.id.HomeTeamTv));

        // Position 0 is round 1, whose "Matches" class was emptied, so the no-data text appears
        // and the adapter is empty.
        spinner.setSelection(0);
        Harness.idleUntil(() -> activity.findViewById(R.id.nodataTextView).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void failedRoundKeepsTheShownOneAndLeavingBeforeARoundLoadsIsSafe() throws Exception {
        // Position 2 loads round 3, and refusing find on "Matches3" makes that load fail. The
        // progress bar is hidden and the two round-2 rows stay shown.
        Harness.refuse("Matches3", "find");
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        spinner.setSelection(2);
        Harness.idleUntil(() -> "Data could not be loaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarMatches).getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // Round 1 is picked, as the spinner hands it on, and the user leaves before it has loaded.
        spinner.setSelection(0);
        // The listener is called here so that the load of round 1 begins before the menu swaps the
        // fragment away.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        Harness.open(activity, R.id.action_table, R.id.progressBarTeams);
        // A second on the looper lets the late answer arrive after the fragment's view is gone;
        // the test passes when nothing throws.
        Harness.settle();
    }

    @Test
    public void tappedMatchShowsScorersAndActiveLineUpByRole() throws Exception {
        // As a "Selection" row with Images on leaves it.
        PremierApp.isImagesActive = true;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final MatchesDetailsActivity details =
                Robolectric.buildActivity(MatchesDetailsActivity.class, intent).setup().get();
        assertEquals("Arsenal", text(details, R.id.homeName));
        assertEquals("Burnley", text(details, R.id.guestName));
        assertEquals("2", text(details, R.id.homeResult));
        assertEquals("1", text(details, R.id.guestResult));
        // Scorers stored with ";" between them are shown one per line.
        assertEquals("Saka 12\nSaka 80", text(details, R.id.homeSquad));
        assertEquals("Foster 45", text(details, R.id.guestSquad));

        final ListView home = (ListView) details.findViewById(R.id.listView1);
        Harness.idleUntil(() -> home.getAdapter() != null);
        // Only players with Active 1 are listed, two of the three rows.
        assertEquals(2, home.getAdapter().getCount());
        // Position 0 is the "1 Goalkeeper" row although it was saved last, so the order follows
        // the role text.
        View keeper = home.getAdapter().getView(0, null, home);
        assertEquals("Raya", text(keeper, R.id.name));
        assertEquals("1 Goalkeeper", text(keeper, R.id.role));
        ImageView photo = (ImageView) keeper.findViewById(R.id.imageView);
        Harness.idleUntil(() -> photo.getDrawable() != null);
        // Passing the keeper's row as convertView reuses it for a player without a photo, and the
        // old image must not stay.
        assertEquals("Rice", text(home.getAdapter().getView(1, keeper, home), R.id.name));
        assertNull("a recycled row drops the last player's photo", photo.getDrawable());
        // No Sostav2 on this match, so the guest list gets no adapter at all.
        assertNull(((ListView) details.findViewById(R.id.listView2)).getAdapter());

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }
}
