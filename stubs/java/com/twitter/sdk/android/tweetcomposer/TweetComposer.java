package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the Twitter kit's tweet composer: show() hands the text to whichever app
 * takes a plain-text send intent.
 */
public class TweetComposer {

    public static class Builder {

        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        }
    }
}
