package com.twitter.sdk.android.tweetui;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Twitter kit's search timeline. Twitter's search cannot be reached here,
 * so the timeline answers from the tweets put in with {@link #post}, none at first, and holds
 * those whose text contains its query.
 */
public class SearchTimeline {

    private static final List<String> tweets = new ArrayList<>();

    private final String query;

    private SearchTimeline(String query) {
        this.query = query;
    }

    public static void post(String text) {
        tweets.add(text);
    }

    List<String> tweets() {
        List<String> found = new ArrayList<>();
        for (String tweet : tweets) {
            // Case-sensitive substring match, unlike Twitter search; a null query throws.
            if (tweet.contains(query)) {
                found.add(tweet);
            }
        }
        return found;
    }

    public static class Builder {

        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
