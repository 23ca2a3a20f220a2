/*
 * Logs each ad load failure at error level under the ErrorLogger tag, which the tests look for.
 */
package app.dialog

import adconfig.AdListener
import android.util.Log

/** The ad listener that logs a failed load. */
class ErrorLogger(private val kind: Int) : AdListener() {
    override fun onAdFailedToLoad(error: String) {
        Log.e("ErrorLogger", "Ad failed to load: $error")
    }
}
