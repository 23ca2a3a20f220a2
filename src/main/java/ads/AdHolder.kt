package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.lc

/** The ads that the screens share. */
object AdHolder {
    var nativeAd: lc? = null
    var interstitialAd: InterstitialAd? = null
}
