package nativeads

import com.google.android.gms.internal.ads.lc

fun interface NativeAdLoadedListener {
    fun onNativeAdLoaded(ad: lc)
}
