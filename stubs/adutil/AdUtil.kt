// Stand-in for the Google Mobile Ads SDK's utilities: its shared executor, its log and adaptive banner sizes.
package adutil

import adconfig.AdSize
import android.content.Context
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorHolder {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
}

object AdLog {
    @JvmStatic
    fun warning(message: String, e: Throwable) = Log.w("Ads", message, e)

    @JvmStatic
    fun error(message: String, e: Throwable) = Log.e("Ads", message, e)
}

/**
 * Ignores context and orientation, unlike the SDK, which sizes by the screen.
 */
object AdSizeFactory {
    /** A banner as wide as width (dp), 50 dp high per 320 dp of width, between 50 and 90 dp. */
    @JvmStatic
    fun adaptiveBannerSize(context: Context, width: Int, orientation: Int) = AdSize(width, (width * 50 / 320).coerceIn(50, 90))
}
