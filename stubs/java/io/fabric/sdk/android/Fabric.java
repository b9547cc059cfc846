package io.fabric.sdk.android;

import android.content.Context;

/**
 * Plain stand-in for the Fabric SDK: it keeps the kits the app hands it and sends nothing
 * anywhere.
 */
public class Fabric {

    private static Kit[] kits = new Kit[0];

    public static void with(Context context, Kit... kits) {
        // Kits are only stored, while Fabric itself starts each one.
        Fabric.kits = kits;
    }
}
