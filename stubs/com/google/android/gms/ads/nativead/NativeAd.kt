// Stand-in for the Google Mobile Ads SDK's native ad: its assets, where null is one the ad doesn't have.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class NativeAd(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val icon: Image?,
    val price: String?,
    val store: String?,
    val starRating: Double?,
    val advertiser: String?,
    val mediaContent: Drawable?
) {
    class Image(val drawable: Drawable)

    var destroyed = false
        private set

    fun destroy() {
        // Only records the call; the SDK's destroy frees the ad's resources.
        destroyed = true
    }
}
