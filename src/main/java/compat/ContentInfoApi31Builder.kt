package compat

import R.InputContentInfoImpl
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import content.ContentInfoBuilderCompat

/**
 * Holds the content that an input method commits (inputContentInfo2), or, built from a clip and its
 * source, builds the payload for a view on API 31 and up.
 */
class ContentInfoApi31Builder private constructor(
    @JvmField val inputContentInfo2: Any?,
    private val builder: ContentInfo.Builder?
) : ContentInfoBuilderCompat {
    constructor(inputContentInfo: InputContentInfoImpl) : this(inputContentInfo, null)

    constructor(clip: ClipData, source: Int) : this(null, ContentInfo.Builder(clip, source))

    override fun setLinkUri(linkUri: Uri?) {
        builder!!.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder!!.setExtras(extras)
    }

    override fun build(): Any = builder!!.build()
}
