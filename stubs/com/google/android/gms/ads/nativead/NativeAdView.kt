// Stand-in for the Google Mobile Ads SDK's native ad views: NativeAdView keeps its asset views and the ad,
// MediaView shows the ad's media content.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var ad: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        // Only stores the ad; the SDK's view also tracks impressions and clicks through it.
        this.ad = ad
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun setMediaContent(mediaContent: Drawable) = setImageDrawable(mediaContent)
}
