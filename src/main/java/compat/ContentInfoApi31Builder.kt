/*
 * Forwards link and extras to the platform ContentInfo.Builder, with clip and source fixed at
 * construction; build returns the platform ContentInfo, which ViewContentCompat casts back on API
 * 31 and up.
 */
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import content.ContentInfoBuilderCompat

/** Builds, from a clip and its source, the payload for a view on API 31 and up. */
class ContentInfoApi31Builder(clip: ClipData, source: Int) : ContentInfoBuilderCompat {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): Any = builder.build()
}
