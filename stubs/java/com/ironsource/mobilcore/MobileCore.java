package com.ironsource.mobilcore;

import android.app.Activity;
import android.widget.ListAdapter;

/**
 * Plain stand-in for the MobileCore ads SDK: no ads are served here.
 */
public class MobileCore {

    public static NativeAdsAdapter buildNativeAdsAdapter(Activity activity, ListAdapter content, int adLayoutId) {
        // Activity and layout id are ignored; MobileCore itself uses them.
        return new NativeAdsAdapter(content);
    }
}
