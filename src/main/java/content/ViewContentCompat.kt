/*
 * Picks the platform receive-content call by API level; on 31 and up the payload must be a
 * platform ContentInfo, or the cast throws.
 */
package content

import android.os.Build
import android.view.ContentInfo
import android.view.View

object ViewContentCompat {
    /**
     * Gives the payload to the view and returns what it did not consume, null when all was consumed.
     * Below API 31 views can't receive content, so all of it comes back.
     */
    fun performReceiveContent(view: View, payload: Any): Any? =
        if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(payload as ContentInfo) else payload
}
