/*
 * Handles three callbacks for one owner object, casting it on each call to the screen type that
 * callback needs: SearchActivity for an image-picker result, View for content committed by an
 * input method, and StartActivity for a loaded native ad. A successful pick stores the image URI
 * on the activity and swaps the picker placeholder for a preview. Any other result code shows a
 * toast and brings the placeholder back. Committed input content is wrapped in a ClipData and
 * passed to the view's receive-content path. Since each cast happens per call, an instance must
 * only get the callback that matches its owner's type, or a ClassCastException follows.
 */
package R

import ads.AdHolder
import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.SearchActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.StartActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import compat.ContentInfoApi31Builder
import compat.InputContentInfoCompat
import content.ContentInfoBuilderCompat
import content.ContentInfoCompatBuilder
import content.ViewContentCompat
import loader.DefaultLoader
import nativeads.NativeAdLoadedListener

/**
 * owner defaults to DefaultLoader.instance and is never checked when the handler is built; its
 * type is only tested by the cast inside whichever callback runs.
 */
class SearchResultHandler(private val owner : Any = DefaultLoader.instance) : ActivityResultCallback<ActivityResult> ,
    NativeAdLoadedListener {

    override fun onActivityResult(result: ActivityResult) {

        val searchActivity = owner as SearchActivity

        when (result.resultCode) {
            Activity.RESULT_OK -> {

                // uri of the picked image
                searchActivity.imageUri = result.data?.data!!
                // The line above throws NullPointerException when the result intent or its URI is
                // missing; path comes from the URI itself, and toString turns a null path into the
                // text "null".
                searchActivity.imagePath = searchActivity.imageUri!!.path.toString()
                searchActivity.binding.image.setImageURI(searchActivity.imageUri)

                // set view visibilities
                searchActivity.binding.container.visibility = View.VISIBLE
                searchActivity.binding.pickImageView.visibility = View.GONE

                // show the interstitial ad
                AdHolder.interstitialAd?.show(searchActivity) ?: run {
                    Log.e("**", "The interstitial ad wasn't ready yet.")
                }
                // Returning here skips the reset at the end, so only a successful pick leaves the
                // preview showing.
                return
            }

            // error result code of the image picker
            64 -> {
                Toast.makeText(searchActivity, "Error : Please try again.", Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(searchActivity, "Cancelled", Toast.LENGTH_SHORT).show()
            }
        }

        // Reached for the error code and every other non-OK code, such as RESULT_CANCELED, and
        // restores the placeholder.
        searchActivity.binding.container.visibility = View.GONE
        searchActivity.binding.pickImageView.visibility = View.VISIBLE
    }

    /**
     * Returns false only if the read-permission request throws; otherwise it returns true exactly
     * when performReceiveContent returns null.
     */
    fun commitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var opts: Bundle? = opts
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.impl.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val inputContentUri = inputContentInfo.impl.getInputContentInfo() as Parcelable
                if (opts != null) {
                    // Copying keeps the caller's Bundle unchanged when the input-content extra is
                    // added.
                    opts = Bundle(opts)
                } else {
                    opts = Bundle()
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentUri)
            }
        }
        val contentUri = inputContentInfo.impl
        val clip = ClipData(
            contentUri.getDescription(),
            ClipData.Item(contentUri.getContentUri())
        )
        // source 2: the content comes from an input method
        val builder: ContentInfoBuilderCompat
        // From API 31 the platform ContentInfo builder is used; below it, the compat builder's
        // clip and source fields are set directly.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ContentInfoApi31Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentInfoCompatBuilder()
            builder = compatBuilder
            compatBuilder.clip = clip
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(contentUri.getLinkUri())
        builder.setExtras(opts)
        // owner must be a View for this method.
        return ViewContentCompat.performReceiveContent(owner as View, builder.build()) == null
    }

    override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
        val startActivity = owner as StartActivity

        // The previous ad is destroyed before its reference is overwritten, since afterwards
        // nothing here would still point to it.
        startActivity.nativeAd?.destroy()
        startActivity.nativeAd = unifiedNativeAd

        val adView = startActivity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView

        StartActivity.populateNativeAdView(unifiedNativeAd, adView)
        startActivity.binding.nativeAdView.removeAllViews()
        startActivity.binding.nativeAdView.addView(adView)
    }

}
