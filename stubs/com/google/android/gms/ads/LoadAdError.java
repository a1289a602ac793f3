/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the activities
 * call. No ad is ever loaded or shown, so every screen takes its no-ad path.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
