package com.mopub.common;

import io.fabric.sdk.android.Kit;

/**
 * Plain stand-in for the MoPub ads kit handed to Fabric: no ads are served here.
 */
public class MoPub extends Kit {
}
