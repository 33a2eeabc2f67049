// Stand-in for Google Mobile Ads (not available here): the error type the callbacks name.
package com.google.android.gms.ads;

/**
 * AdError has no members here, while the Google Mobile Ads class carries a code, a message and a
 * domain.
 */
public class AdError {
}
