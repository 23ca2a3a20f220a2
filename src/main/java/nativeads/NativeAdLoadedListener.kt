/*
 * A single-method callback that receives a native ad once it has loaded.
 */
package nativeads

import com.google.android.gms.ads.nativead.NativeAd

fun interface NativeAdLoadedListener {
    fun onNativeAdLoaded(ad: NativeAd)
}
