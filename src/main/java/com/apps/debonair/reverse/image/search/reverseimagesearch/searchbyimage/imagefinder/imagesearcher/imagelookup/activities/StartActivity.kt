/*
 * The launcher screen is built by hand. It inflates the layout and wraps the ad frame and Start
 * button in StartBinding. It then starts a native ad load, whose loaded ad goes to
 * SearchResultHandler, preloads an interstitial into AdHolder, and opens SearchActivity on Start.
 * The companion method fills a NativeAdView from a loaded ad.
 */
package com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities

import R.SearchResultHandler
import adconfig.AdLoaderBuilder
import adrequest.AdRequestConfig
import adrequest.AdRequestFactory
import adrequest.AdRequestParcel
import ads.AdHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ErrorLogger
import base.ActivityContext
import bindings.ViewBindings
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import databinding.StartBinding

/** The launcher: a native ad and a Start button that opens the search screen; preloads the interstitial. */
class StartActivity : ActivityContext() {
    lateinit var binding: StartBinding
    var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout params are dropped and setContentView
        // gives it match-parent sizing.
        val root = layoutInflater.inflate(R.layout.activity_start, null) as ConstraintLayout
        // The casts throw if either id is missing or names another view type, so the screen fails
        // at creation.
        binding = StartBinding(root, ViewBindings.findView(root, R.id.nativeAdView) as FrameLayout,
            ViewBindings.findView(root, R.id.startButton) as Button)
        setContentView(root)
        val loader = AdLoaderBuilder(this, getString(R.string.native_ad_unit))
            .setNativeAdListener(SearchResultHandler(this))
            .setAdListener(ErrorLogger(1))
            .build()
        loader.delegate.loadAd(AdRequestFactory.create(this, AdRequestParcel(AdRequestConfig())))
        // The callback stores whatever ad the load delivers in AdHolder for later screens.
        InterstitialAd.load(getString(R.string.interstitial_ad_unit)) { AdHolder.interstitialAd = it }
        binding.startButton.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
    }

    companion object {
        /** Registers and fills the asset views as NativeAdBinder's type 0 does. */
        fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) = adView.run {
            // Every asset view must be registered on the NativeAdView before setNativeAd, so that
            // clicks and impressions are tracked on them.
            mediaView = findViewById(R.id.ad_media)
            headlineView = findViewById(R.id.ad_headline)
            bodyView = findViewById(R.id.ad_body)
            callToActionView = findViewById(R.id.ad_call_to_action)
            iconView = findViewById(R.id.ad_app_icon)
            priceView = findViewById(R.id.ad_price)
            starRatingView = findViewById(R.id.ad_stars)
            storeView = findViewById(R.id.ad_store)
            advertiserView = findViewById(R.id.ad_advertiser)
            (headlineView as TextView).text = ad.headline
            // Media content is required here; an ad without it throws.
            mediaView!!.setMediaContent(ad.mediaContent!!)
            val texts = listOf(bodyView to ad.body, callToActionView to ad.callToAction, priceView to ad.price,
                storeView to ad.store, advertiserView to ad.advertiser)
            for ((view, text) in texts) {
                // A missing text leaves its view INVISIBLE so it keeps its space, while a missing
                // icon below is GONE and frees its space.
                view!!.visibility = if (text == null) View.INVISIBLE else View.VISIBLE
                if (text != null) (view as TextView).text = text
            }
            iconView!!.visibility = if (ad.icon == null) View.GONE else View.VISIBLE
            ad.icon?.let { (iconView as ImageView).setImageDrawable(it.drawable) }
            starRatingView!!.visibility = if (ad.starRating == null) View.INVISIBLE else View.VISIBLE
            ad.starRating?.let { (starRatingView as RatingBar).rating = it.toFloat() }
            // Called last, so the ad sees every registered asset view.
            setNativeAd(ad)
        }
    }
}
