/*
 * A common builder, so callers set link and extras the same way on every API level.
 */
package content

import android.net.Uri
import android.os.Bundle

/** Builds the payload that ViewContentCompat hands to a view. */
interface ContentInfoBuilderCompat {
    fun setLinkUri(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}
