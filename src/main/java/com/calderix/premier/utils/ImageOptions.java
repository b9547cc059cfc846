/*
 * Provides one shared Universal Image Loader option set that callers can pass when displaying
 * images.
 */
package com.calderix.premier.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    /**
     * Built once when the class loads, and shared by every caller. It caches images in memory and
     * on disk, and resets the target view before each load.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .build();

}
