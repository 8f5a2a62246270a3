/*
 * Stand-in for Fabric's Kit (the Fabric SDK is not served by any registry): the base of the
 * services Fabric starts; here only Crashlytics.
 */
package io.fabric.sdk.android;

public abstract class Kit {

    /** Called once by Fabric.with when the kit is started. */
    protected void onStart(Fabric fabric) {
    }
}
