/*
 * Tests two launcher screens. The MoreApps list is loaded from the local server, survives its view
 * being rebuilt without doubling, and turns a tap into a view intent for the row's URL. The news
 * screen lists only matching tweets, and its button shares a message linking to this app's store
 * page.
 */
package com.calderix.premier;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.calderix.premier.activities.MainActivity;
import com.calderix.premier.activities.NewsTweetActivity;
import com.twitter.sdk.android.tweetui.SearchTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calderix.premier.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsAndNewsTest {

    @Test
    public void moreAppsListsEachAppOnceAndATapOpensItsAddress() throws Exception {
        Harness.clear("MoreApps");
        // One app row with no image, so the row's text and URL are all the test checks.
        Harness.put("MoreApps", "AppName", "Serie A", "AppDescription", "Italian league",
                "AppUrl", "https://example.org/seriea");
        MainActivity activity = Harness.launch(0, true);
        Harness.open(activity, R.id.action_more_apps, R.id.progressBar);
        // Detaching and attaching the fragment builds its view again. A count of 1 afterwards
        // shows that a second load does not add the app twice.
        Harness.recreateView(activity);
        Harness.waitUntilGone(activity, R.id.progressBar);

        RecyclerView apps = (RecyclerView) activity.findViewById(R.id.moreappsListView);
        assertEquals(1, apps.getAdapter().getItemCount());
        // RecyclerView binds rows on a later layout pass, so the looper runs until row 0 has a
        // view holder.
        Harness.idleUntil(() -> apps.findViewHolderForAdapterPosition(0) != null);
        View row = apps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Serie A", text(row, R.id.appNameTextView));
        assertEquals("Italian league", text(row, R.id.appDescriptionTextView));
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/seriea"), opened.getData());
    }

    @Test
    public void newsListsTheHashtagsTweetsAndTweetsTheStoreLink() throws Exception {
        // Two tweets are posted, and the list is expected to hold only the one carrying the
        // hashtag.
        SearchTimeline.post("Late winner at the Emirates #BPL");
        SearchTimeline.post("Nothing about the league");
        MainActivity main = Harness.launch(0, true);
        shadowOf(main).clickMenuItem(R.id.action_news);
        NewsTweetActivity news = Robolectric.buildActivity(NewsTweetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The list fragment's list uses the framework id android.R.id.list, not an app id.
        ListView tweets = (ListView) news.findViewById(android.R.id.list);
        assertEquals(1, tweets.getAdapter().getCount());
        assertEquals("Late winner at the Emirates #BPL", tweets.getAdapter().getItem(0));

        news.findViewById(R.id.addTweetButton).performClick();
        Intent send = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must begin with the hashtag message and end with the store address built
        // from this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out our app. #BPL"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.calderix.premier"));
        shadowOf(news).clickMenuItem(android.R.id.home);
        assertTrue(news.isFinishing());
    }
}
