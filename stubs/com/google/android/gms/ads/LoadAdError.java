// Stand-in for Google Mobile Ads (not available here): the load error type the callbacks name.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
