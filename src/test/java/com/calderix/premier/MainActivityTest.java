/*
 * Drives the launcher through every menu item in one activity. After each list item it checks
 * which fragment sits in the container, and for news and comment it checks the started intent
 * instead. Emptying the backing classes first lets each list finish loading with nothing, which
 * hides the progress bar that Harness.open waits for.
 */
package com.calderix.premier;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calderix.premier.activities.AddCommentActivity;
import com.calderix.premier.activities.MainActivity;
import com.calderix.premier.activities.NewsTweetActivity;
import com.calderix.premier.fragments.MatchesFragment;
import com.calderix.premier.fragments.MoreAppsActivityFragment;
import com.calderix.premier.fragments.TablesFragment;
import com.calderix.premier.fragments.TeamsFragment;
import com.calderix.premier.fragments.TopscorrersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsMatchesFirstAndReachesEveryScreen() throws Exception {
        Harness.clear("Matches", "Tables", "Teams", "TopScorrer", "MoreApps");
        MainActivity activity = Harness.launch(0, true);
        assertTrue(shown(activity) instanceof MatchesFragment);

        // Tables and teams both use progressBarTeams. After the transaction has run, replace has
        // removed the old view, so the bar found belongs to the newly shown fragment.
        Harness.open(activity, R.id.action_table, R.id.progressBarTeams);
        assertTrue(shown(activity) instanceof TablesFragment);
        Harness.open(activity, R.id.action_teams, R.id.progressBarTeams);
        assertTrue(shown(activity) instanceof TeamsFragment);
        Harness.open(activity, R.id.action_top_scorers, R.id.progressBarScorrer);
        assertTrue(shown(activity) instanceof TopscorrersFragment);
        Harness.open(activity, R.id.action_more_apps, R.id.progressBar);
        assertTrue(shown(activity) instanceof MoreAppsActivityFragment);
        // Returning to matches shows a new MatchesFragment instance, which loads its data again.
        Harness.open(activity, R.id.action_matches, R.id.progressBarMatches);
        assertTrue(shown(activity) instanceof MatchesFragment);

        // getNextStartedActivity takes the intent off the queue, so each call sees only the start
        // that has just happened.
        shadowOf(activity).clickMenuItem(R.id.action_news);
        assertEquals(NewsTweetActivity.class.getName(), started(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_add_comment);
        assertEquals(AddCommentActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
