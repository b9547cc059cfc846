/*
 * Shows a list of tweets from a fixed hashtag search and a button that opens the tweet composer
 * with a promotional text ending in a store link built from this app's package name.
 */
package com.calderix.premier.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calderix.premier.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

public class NewsTweetActivityFragment extends ListFragment {

    private Button addTweetBtn;
    /**
     * Built once per fragment instance and wrapped in a new list adapter each time the view is
     * created.
     */
    SearchTimeline searchTimeline = new SearchTimeline.Builder().query("#BPL").build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_tweet, container, false);

        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter(getActivity(), searchTimeline);

        setListAdapter(adapter);

        addTweetBtn = (Button) view.findViewById(R.id.addTweetButton);
        addTweetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is read at click time, so the link names whichever package this
                // build runs as.
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity()).text("Check out our app. #BPL #PremierLeague https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                builder.show();
            }
        });

        return view;
    }
}
