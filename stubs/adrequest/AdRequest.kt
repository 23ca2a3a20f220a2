// Stand-in for the Google Mobile Ads SDK's ad request classes, under the names the app's code uses.
package adrequest

import adconfig.AttributesBuilder
import android.content.Context
import com.google.android.gms.internal.ads.Flag

/** Video options for native ads, with the offload attributes of the given builder. */
class NativeAdOptions(builder: AttributesBuilder) {
    @JvmField
    val isFormatSupported = builder.isFormatSupported
    @JvmField
    val firstSecondaryAttribute = builder.firstSecondaryAttribute
    @JvmField
    val secondSecondaryAttribute = builder.secondSecondaryAttribute
}

/** The request's settings: values holds the test device ids. */
class AdRequestConfig {
    @JvmField
    val values = ArrayList<String>()
}

class AdRequestParcel(@JvmField val config: AdRequestConfig)

object AdRequestFactory {
    /** The request as the loader sends it; the stand-in sends the app's request unchanged. */
    @JvmStatic
    fun create(context: Context, request: AdRequestParcel) = request
}

class AdsRuntime {
    @JvmField
    val flags = Flags()

    class Flags {
        fun get(flag: Flag): Any = flag.get()
    }

    companion object {
        @JvmField
        val instance = AdsRuntime()
    }
}
