// Stand-in for the Google Mobile Ads SDK's internal classes, under the obfuscated names the app's code uses:
// the native ad's options (Z8, nI), listener types (Ej, Hj), flags (a8, B8, d8) and the load task (gz).
package com.google.android.gms.internal.ads

import adconfig.AdLoader
import adconfig.AttributesBuilder
import adrequest.AdRequestFactory
import adrequest.AdRequestParcel
import adutil.AdLog
import android.content.Context
import android.os.RemoteException

/** Native ad options. */
class Z8(
    version: Int, returnUrlsForImageAssets: Boolean, imageOrientation: Int,
    requestMultipleImages: Boolean, adChoicesPlacement: Int, videoOptions: Any?,
    customMuteThisAd: Boolean, mediaAspectRatio: Int, swipeGestureDirection: Int,
    swipeToClick: Boolean, instreamAdType: Int
)

/** Offload attributes built by AttributesBuilder. */
class nI(builder: AttributesBuilder) {
    val isFormatSupported = builder.isFormatSupported
    val firstSecondaryAttribute = builder.firstSecondaryAttribute
    val secondSecondaryAttribute = builder.secondSecondaryAttribute
}

interface Ej {
    fun n(open: Boolean)
    fun F(open: Boolean)
}

interface Hj {
    fun l(listener: Any)
}

/** A flag; t() gives its value. */
class a8(private val value: Boolean) {
    fun t(): Any = value
}

object B8 {
    @JvmField
    val c = a8(false)
}

object d8 {
    @JvmField
    val ka = a8(false)

    /** Loads the flags for the context; the stand-in's flags are fixed, so there is nothing to load. */
    @JvmStatic
    fun a(context: Context) {
    }
}

/** Sends a load request off the caller's thread. */
class gz(private val loader: AdLoader, private val kind: Int, private val request: AdRequestParcel) : Runnable {
    override fun run() {
        try {
            loader.delegate.e2(AdRequestFactory.create(loader.context, request))
        } catch (e: RemoteException) {
            AdLog.error("Failed to load ad.", e)
        }
    }
}
