/*
 * Tests the teams list and the squad screen it opens. Setup saves two teams in "Teams": the first
 * has only a crest, and the second names its squad class through Sostav. That squad holds two
 * players, the inactive one saved first. The tests check the crest load, the squad's order and
 * details, photo clearing on row reuse, and the toast for a team with no squad.
 */
package com.calderix.premier;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calderix.premier.activities.MainActivity;
import com.calderix.premier.activities.TeamSquadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calderix.premier.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void twoTeamsOneWithASquad() throws Exception {
        Harness.clear("Teams", "ArsenalSquad");
        // This team has a crest file but no Sostav, so tapping it must not open a squad.
        Harness.put("Teams", "Name", "Burnley", "Image", Harness.image());
        Harness.put("Teams", "Name", "Arsenal", "Sostav", "ArsenalSquad");
        Harness.put("ArsenalSquad", "PlayerName", "Saka", "PlayerCountry", "England",
                "Birthday", "05.09.2001", "PlayerNumber", "7", "Uloga", "3 Forward", "Active", 0);
        Harness.put("ArsenalSquad", "PlayerName", "Raya", "PlayerCountry", "Spain",
                "Birthday", "15.09.1995", "PlayerNumber", "22", "Uloga", "1 Goalkeeper", "Active", 1,
                "Slikicka", Harness.image());
        activity = Harness.launch(0, true);
        Harness.open(activity, R.id.action_teams, R.id.progressBarTeams);
        list = (ListView) activity.findViewById(R.id.teamsLV);
    }

    @Test
    public void tappedTeamOpensItsWholeSquadSortedByRole() throws Exception {
        assertEquals(2, list.getAdapter().getCount());
        View burnley = list.getAdapter().getView(0, null, list);
        assertEquals("Burnley", text(burnley, R.id.nameText));
        ImageView crest = (ImageView) burnley.findViewById(R.id.parseImageView);
        // The crest file loads asynchronously, so the looper runs until the image view has a
        // drawable.
        Harness.idleUntil(() -> crest.getDrawable() != null);
        // Position 1 is the team with a Sostav, and tapping it starts the squad screen with an
        // intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        TeamSquadActivity squad = Robolectric.buildActivity(TeamSquadActivity.class, intent).setup().get();
        // The title is the team name followed by " squad".
        assertEquals("Arsenal squad", squad.getTitle().toString());
        Harness.waitUntilGone(squad, R.id.progressBarPlayers);
        ListView players = (ListView) squad.findViewById(R.id.playersLV);
        // Both players appear here, including the one with Active 0.
        assertEquals(2, players.getAdapter().getCount());
        // The goalkeeper comes first though saved second, because "1 Goalkeeper" orders before "3
        // Forward".
        View keeper = players.getAdapter().getView(0, null, players);
        assertEquals("Raya", text(keeper, R.id.nameTv));
        assertEquals("Spain", text(keeper, R.id.countryTv));
        assertEquals("15.09.1995", text(keeper, R.id.birthdayTv));
        assertEquals("22", text(keeper, R.id.numberTv));
        assertEquals("1 Goalkeeper", text(keeper, R.id.roleTv));
        ImageView photo = (ImageView) keeper.findViewById(R.id.imageView);
        Harness.idleUntil(() -> photo.getDrawable() != null);
        // Reusing the keeper's row for a player without a photo must leave its image view empty.
        assertEquals("Saka", text(players.getAdapter().getView(1, keeper, players), R.id.nameTv));
        assertNull("a recycled row drops the last player's photo", photo.getDrawable());

        shadowOf(squad).clickMenuItem(android.R.id.home);
        assertTrue(squad.isFinishing());
    }

    @Test
    public void teamWithoutSquadOnlySaysSo() {
        // A team without Sostav only shows a toast, and no activity is started.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Data not yet available...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
