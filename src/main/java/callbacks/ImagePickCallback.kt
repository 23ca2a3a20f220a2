/*
 * A single-method interface that launches an Intent; ResultLauncher implements it.
 */
package callbacks

import android.content.Intent

fun interface ImagePickCallback {
    fun launch(input: Intent)
}
