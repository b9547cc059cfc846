/*
 * Sets up the app-wide libraries once per process, before any activity runs: Twitter and MoPub
 * through Fabric, then Parse with the keys from Constants, a background push subscription, and the
 * shared image loader. The static flag isImagesActive is read by the activities to decide whether
 * to fetch pictures.
 */
package com.calderix.premier;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.mopub.common.MoPub;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.calderix.premier.utils.ImageOptions;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class PremierApp extends Application {

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    /**
     * Read by the activities before every image load; when false they skip fetching team and
     * player pictures.
     */
    public static boolean isImagesActive = true;

    @Override
    public void onCreate() {
        super.onCreate();
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig), new MoPub());

        // Initialize the Parse SDK.
        Parse.initialize(this, Constants.parseApplicationId, Constants.parseClientKey);

        // Runs after Parse.initialize because it needs the initialized SDK; its outcome only
        // reaches the log, and startup does not wait for it.
        ParsePush.subscribeInBackground("", new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Log.d("pl", "successfully subscribed to the broadcast channel.");
                } else {
                    Log.e("pl", "failed to subscribe for push", e);
                }
            }
        });
        initImageLoader(getApplicationContext());
    }

    /**
     * Static so it can be called with any context; it must run before the activities call
     * displayImage. Sets a 2 MB LRU memory cache and caps disk use at 50 MB or 1000 files.
     */
    public static void initImageLoader(Context context) {


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(1000)
                .defaultDisplayImageOptions(ImageOptions.options)
                .build();

        ImageLoader.getInstance().init(config);

    }

}
