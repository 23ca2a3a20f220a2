// Stand-in for the Google Mobile Ads SDK's ad loading, under the names the app's code uses: the native ad
// loader (AdLoaderBuilder, AdLoader and their delegate), the ad listener, and the banner (AdView, AdSize,
// AdRequest).
// A load answers on the main thread with an ad built from the request, or with a failure for an empty ad
// unit id.
package adconfig

import adrequest.AdRequestParcel
import adutil.AdLog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.internal.ads.NativeAdOptionsParcel
import com.google.android.gms.ads.nativead.NativeAd
import nativeads.NativeAdLoadedListener

abstract class AdListener {
    abstract fun onAdFailedToLoad(error: String)
}

class AdLoaderBuilder(private val context: Context, adUnitId: String) {
    @JvmField
    val delegate = AdLoaderDelegate(adUnitId)

    fun setNativeAdListener(listener: NativeAdLoadedListener) = apply { delegate.nativeAdListener = listener }

    fun setAdListener(listener: AdListener) = apply { delegate.adListener = listener }

    fun build() = AdLoader(context, delegate)
}

class AdLoader(@JvmField val context: Context, @JvmField val delegate: AdLoaderDelegate)

class AdLoaderDelegate(private val adUnitId: String) {
    var nativeAdListener: NativeAdLoadedListener? = null
    var adListener: AdListener? = null
    private var options: NativeAdOptionsParcel? = null

    @Throws(RemoteException::class)
    fun setNativeAdOptions(options: NativeAdOptionsParcel) {
        // The options are kept but never read by loadAd in this stub, unlike the SDK, which
        // applies them to the native ads it returns.
        this.options = options
    }

    @Throws(RemoteException::class)
    fun loadAd(request: AdRequestParcel) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                adListener?.onAdFailedToLoad("No ad unit id")
            } else {
                // No icon, price or store, so the binders' hiding branches run.
                val testDevice = request.config.values.firstOrNull()
                nativeAdListener?.onNativeAdLoaded(NativeAd(
                    "Test ad: $adUnitId", testDevice?.let { "Shown on test device $it" }, "Install",
                    null, null, null, 4.5, "Stand-in advertiser", ColorDrawable(0xFF90CAF9.toInt())
                ))
            }
        }
    }
}

class AdSize(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField
    var adaptive = false

    companion object {
        @JvmField
        val DEFAULT_SIZE = AdSize(320, 50)
    }
}

/** The request that a banner loads. */
class AdRequest(@JvmField val builder: Builder) {
    class Builder(@JvmField val kind: Int)
}

/** A banner: once loaded, a plain placeholder of its ad size. */
abstract class AdView(context: Context) : TextView(context) {
    var adUnitId = ""
    var adSize: AdSize? = null

    fun loadAd(request: AdRequest) {
        val size = adSize
        if (adUnitId.isEmpty() || size == null) {
            // An unset id or size is only logged here before the call returns, where the SDK's
            // banner throws IllegalStateException.
            AdLog.error("Failed to load ad.", IllegalStateException("The ad unit id and size must be set"))
            return
        }
        val density = resources.displayMetrics.density
        layoutParams.width = (size.width * density).toInt()
        layoutParams.height = (size.height * density).toInt()
        text = "Test banner ${size.width}x${size.height}"
        gravity = Gravity.CENTER
        setBackgroundColor(0xFFFFE082.toInt())
        setTextColor(0xFF212121.toInt())
        requestLayout()
    }
}

class AdViewImpl(context: Context) : AdView(context)
