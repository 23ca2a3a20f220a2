/*
 * A plain holder for the clip, source, link and extras, filled field by field.
 */
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

/** The payload builder below API 31; the builder is itself the payload. */
class ContentInfoCompatBuilder : ContentInfoBuilderCompat {
    @JvmField
    var clip: ClipData? = null
    @JvmField
    var source = 0
    @JvmField
    var linkUri: Uri? = null
    @JvmField
    var extras: Bundle? = null

    override fun setLinkUri(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    /**
     * Returns the same object, so later setter calls still change a payload that was already
     * built.
     */
    override fun build(): Any = this
}
