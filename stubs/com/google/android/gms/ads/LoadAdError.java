// Stand-in for the Google Mobile Ads SDK's LoadAdError: the one error here is that no ad network
// can be reached, so every load reports it.
package com.google.android.gms.ads;

public class LoadAdError {
}
