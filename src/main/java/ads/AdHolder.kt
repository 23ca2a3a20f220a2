/*
 * Process-wide slots for the current native and interstitial ads, which any screen reads and
 * replaces.
 */
package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

/** The ads that the screens share. */
object AdHolder {
    var nativeAd: NativeAd? = null
    var interstitialAd: InterstitialAd? = null
}
