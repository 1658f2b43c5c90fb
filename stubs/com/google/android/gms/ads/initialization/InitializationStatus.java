// Stand-in for the Google Mobile Ads SDK's InitializationStatus: handed to the listener once
// initialization is done; it reports nothing more.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
