// Stand-in for the Google Mobile Ads SDK's interstitial: show() covers the screen with a plain placeholder
// that the user closes with a tap.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import adutil.AdLog

class InterstitialAd private constructor(private val adUnitId: String) {
    fun show(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(activity).apply {
            text = "Test interstitial ($adUnitId)\nTap to close"
            gravity = Gravity.CENTER
            setBackgroundColor(0xFF37474F.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            setOnClickListener { dialog.dismiss() }
        })
        dialog.show()
    }

    companion object {
        /** Answers on the main thread with an ad, or logs a failure for an empty ad unit id. */
        fun load(adUnitId: String, callback: (InterstitialAd) -> Unit) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) AdLog.error("Failed to load ad.", IllegalArgumentException("empty ad unit id"))
                else callback(InterstitialAd(adUnitId))
            }
        }
    }
}
