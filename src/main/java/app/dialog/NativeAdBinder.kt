/*
 * Places a freshly loaded native ad into a container view on one of three screens, picked by the
 * type code: 0 for SearchActivity, 1 for StartActivity and any other value for WebViewActivity.
 * Each branch first destroys the ad held in AdHolder.nativeAd and stores the new one there, so one
 * shared slot keeps only the latest ad across all screens. It then inflates the ad_unified layout,
 * fills it, and replaces every child of the container with it. Branches 0 and else wire and fill
 * the asset views inline with identical code, while branch 1 leaves that work to
 * StartActivity.populateNativeAdView.
 */
package app.dialog

import ads.AdHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import base.ActivityContext
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.SearchActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.StartActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.WebViewActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import nativeads.NativeAdLoadedListener

/**
 * activity must be the screen that matches type, because each branch casts it. nativeAdView is
 * only the container, not the NativeAdView that the ad is registered with.
 */
class NativeAdBinder(private val activity : ActivityContext, private val nativeAdView: NativeAdView,
    private val type : Int) : NativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        when(type) {
            // SearchActivity.
            0 -> {
                val searchActivity = activity as SearchActivity

                AdHolder.nativeAd?.destroy()
                AdHolder.nativeAd = ad

                // With a null parent, the inflated root's layout_ attributes are ignored; addView
                // later gives it the container's default layout params.
                val adView = searchActivity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView

                // Inside apply, the view properties, findViewById and setNativeAd all act on the
                // inflated adView.
                adView.apply {
                    // Set the media view.
                    mediaView = findViewById(R.id.ad_media)
                    // Set other ad assets.
                    headlineView = findViewById(R.id.ad_headline)
                    // Every lookup here is made before any asset is filled; a missing ID leaves
                    // the property null, and the later !! or cast then throws.
                    bodyView = findViewById(R.id.ad_body)
                    callToActionView = findViewById(R.id.ad_call_to_action)
                    iconView = findViewById(R.id.ad_app_icon)
                    priceView = findViewById(R.id.ad_price)
                    starRatingView = findViewById(R.id.ad_stars)
                    storeView = findViewById(R.id.ad_store)
                    advertiserView = findViewById(R.id.ad_advertiser)
                    (headlineView as TextView).text = ad.headline
                    // Set the media view.
                    this.mediaView!!.setMediaContent(ad.mediaContent!!)

                    // INVISIBLE still reserves the body's space in the layout, while the icon
                    // below uses GONE and gives its space up.
                    if (ad.body == null) {
                        bodyView!!.visibility = View.INVISIBLE
                    } else {
                        bodyView!!.visibility = View.VISIBLE
                        (bodyView as TextView).text = ad.body
                    }

                    // The call-to-action view must be a Button in ad_unified, or the cast in the
                    // else branch throws.
                    if (ad.callToAction == null) {
                        callToActionView!!.visibility = View.INVISIBLE
                    } else {
                        callToActionView!!.visibility = View.VISIBLE
                        (callToActionView as Button).text = ad.callToAction
                    }

                    // A missing icon uses GONE, so unlike the other assets it takes no space.
                    if (ad.icon == null) {
                        iconView!!.visibility = View.GONE
                    } else {
                        (iconView as ImageView).setImageDrawable(
                            ad.icon?.drawable
                        )
                        iconView!!.visibility = View.VISIBLE
                    }

                    if (ad.price == null) {
                        priceView!!.visibility = View.INVISIBLE
                    } else {
                        priceView!!.visibility = View.VISIBLE
                        (priceView as TextView).text = ad.price
                    }

                    if (ad.store == null) {
                        storeView!!.visibility = View.INVISIBLE
                    } else {
                        storeView!!.visibility = View.VISIBLE
                        (storeView as TextView).text = ad.store
                    }

                    // starRating is a Double that is converted to Float for the RatingBar; the !!
                    // cannot fail because null was ruled out just above.
                    if (ad.starRating == null) {
                        starRatingView!!.visibility = View.INVISIBLE
                    } else {
                        (starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                        starRatingView!!.visibility = View.VISIBLE
                    }

                    if (ad.advertiser == null) {
                        advertiserView!!.visibility = View.INVISIBLE
                    } else {
                        (advertiserView as TextView).text = ad.advertiser
                        advertiserView!!.visibility = View.VISIBLE
                    }

                    // setNativeAd runs only after every asset view is assigned and filled, so the
                    // ad is registered against the finished view.
                    setNativeAd(ad)
                    // Clearing first means a repeated load replaces the old ad view instead of
                    // stacking beside it.
                    nativeAdView.removeAllViews()
                    nativeAdView.addView(adView)
                }
            }
            // StartActivity
            1 -> {
                // Unlike branch 0, the asset wiring and filling here are left to
                // StartActivity.populateNativeAdView.
                val startActivity = activity as StartActivity

                AdHolder.nativeAd?.destroy()
                AdHolder.nativeAd = ad

                val adView = startActivity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView

                StartActivity.populateNativeAdView(ad, adView)
                nativeAdView.removeAllViews()
                nativeAdView.addView(adView)
            }
            // WebViewActivity
            else -> {
                // Any type other than 0 or 1 lands here, so an activity of another kind surfaces
                // as a ClassCastException on this cast.
                val webViewActivity = activity as WebViewActivity

                AdHolder.nativeAd?.destroy()
                AdHolder.nativeAd = ad

                val adView = webViewActivity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView

                // This is the same binding as the SearchActivity branch; the two copies are
                // independent, so a change to one does not reach the other.
                adView.apply {
                    // Set the media view.
                    mediaView = findViewById(R.id.ad_media)
                    // Set other ad assets.
                    headlineView = findViewById(R.id.ad_headline)
                    bodyView = findViewById(R.id.ad_body)
                    callToActionView = findViewById(R.id.ad_call_to_action)
                    iconView = findViewById(R.id.ad_app_icon)
                    priceView = findViewById(R.id.ad_price)
                    starRatingView = findViewById(R.id.ad_stars)
                    storeView = findViewById(R.id.ad_store)
                    advertiserView = findViewById(R.id.ad_advertiser)
                    (headlineView as TextView).text = ad.headline
                    // Set the media view.
                    this.mediaView!!.setMediaContent(ad.mediaContent!!)

                    // Same null handling as branch 0: missing text assets become INVISIBLE and a
                    // missing icon becomes GONE.
                    if (ad.body == null) {
                        bodyView!!.visibility = View.INVISIBLE
                    } else {
                        bodyView!!.visibility = View.VISIBLE
                        (bodyView as TextView).text = ad.body
                    }

                    if (ad.callToAction == null) {
                        callToActionView!!.visibility = View.INVISIBLE
                    } else {
                        callToActionView!!.visibility = View.VISIBLE
                        (callToActionView as Button).text = ad.callToAction
                    }

                    if (ad.icon == null) {
                        iconView!!.visibility = View.GONE
                    } else {
                        (iconView as ImageView).setImageDrawable(
                            ad.icon?.drawable
                        )
                        iconView!!.visibility = View.VISIBLE
                    }

                    if (ad.price == null) {
                        priceView!!.visibility = View.INVISIBLE
                    } else {
                        priceView!!.visibility = View.VISIBLE
                        (priceView as TextView).text = ad.price
                    }

                    if (ad.store == null) {
                        storeView!!.visibility = View.INVISIBLE
                    } else {
                        storeView!!.visibility = View.VISIBLE
                        (storeView as TextView).text = ad.store
                    }

                    // The rating conversion and the !! follow the same rule as in branch 0.
                    if (ad.starRating == null) {
                        starRatingView!!.visibility = View.INVISIBLE
                    } else {
                        (starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                        starRatingView!!.visibility = View.VISIBLE
                    }

                    if (ad.advertiser == null) {
                        advertiserView!!.visibility = View.INVISIBLE
                    } else {
                        (advertiserView as TextView).text = ad.advertiser
                        advertiserView!!.visibility = View.VISIBLE
                    }

                    // As in branch 0, registration comes last and the container is cleared before
                    // the new view is added.
                    setNativeAd(ad)
                    nativeAdView.removeAllViews()
                    nativeAdView.addView(adView)
                }
            }
        }
    }
}
