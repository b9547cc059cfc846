package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Plain stand-in for the Twitter kit's timeline adapter: one row per tweet of the timeline, with
 * its text.
 */
public class TweetTimelineListAdapter extends ArrayAdapter<String> {

    public TweetTimelineListAdapter(Context context, SearchTimeline timeline) {
        super(context, android.R.layout.simple_list_item_1, timeline.tweets());
    }
}
