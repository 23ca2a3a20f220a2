/*
 * start launches nothing itself; the handler decides how the Intent is started.
 */
package picker

import android.app.Activity
import android.content.Intent

/** Builds the image pick request for the activity and hands it to a handler. */
class ImagePickerBuilder(private val activity: Activity) {
    @JvmField
    var dismissible = false

    fun start(handler: (Intent) -> Unit) = handler(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
}
