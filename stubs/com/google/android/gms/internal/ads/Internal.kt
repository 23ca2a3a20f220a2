// Stand-in for the Google Mobile Ads SDK's internal classes: the native ad's options (NativeAdOptionsParcel,
// OffloadAttributes), listener types (Ej, Hj), flags (Flag, ClientFlags, Flags) and the load task (LoadAdTask).
package com.google.android.gms.internal.ads

import adconfig.AdLoader
import adconfig.AttributesBuilder
import adrequest.AdRequestFactory
import adrequest.AdRequestParcel
import adutil.AdLog
import android.content.Context
import android.os.RemoteException

/** Native ad options. */
class NativeAdOptionsParcel(
    version: Int, returnUrlsForImageAssets: Boolean, imageOrientation: Int,
    requestMultipleImages: Boolean, adChoicesPlacement: Int, videoOptions: Any?,
    customMuteThisAd: Boolean, mediaAspectRatio: Int, swipeGestureDirection: Int,
    swipeToClick: Boolean, instreamAdType: Int
)

/** Offload attributes built by AttributesBuilder. */
class OffloadAttributes(builder: AttributesBuilder) {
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

/** A flag; get() gives its value. */
class Flag(private val value: Boolean) {
    fun get(): Any = value
}

/** Both loading flags must be on for a load to run off the caller's thread. */
object ClientFlags {
    @JvmField
    val backgroundLoading = Flag(false)
}

object Flags {
    @JvmField
    val backgroundAdLoading = Flag(false)

    /** Loads the flags for the context; the stand-in's flags are fixed, so there is nothing to load. */
    @JvmStatic
    fun initialize(context: Context) {
    }
}

/** Sends a load request off the caller's thread. */
class LoadAdTask(private val loader: AdLoader, private val kind: Int, private val request: AdRequestParcel) : Runnable {
    override fun run() {
        try {
            loader.delegate.loadAd(AdRequestFactory.create(loader.context, request))
        } catch (e: RemoteException) {
            AdLog.error("Failed to load ad.", e)
        }
    }
}
