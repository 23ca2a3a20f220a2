/*
 * Adapts an ImagePickCallback to a function of Intent, so a built pick request can be passed
 * straight to launch.
 */
package app.dialog

import android.content.Intent
import callbacks.ImagePickCallback

/** Launches the intent it is handed through the callback. */
class ResultIntentHandler(private val callback: ImagePickCallback, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) = callback.launch(intent)
}
