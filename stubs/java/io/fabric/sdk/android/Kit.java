package io.fabric.sdk.android;

/**
 * Plain stand-in for the Fabric SDK's kit type, the common base of the kits handed to
 * {@link Fabric#with}.
 */
public abstract class Kit {
}
