/*
 * Each call forwards to the wrapped platform InputContentInfo; getInputContentInfo hands back that
 * wrapped object itself, typed as Any, for code that needs the platform type.
 */
package R

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content that an input method commits: a content URI, its description and an optional link. */
class InputContentInfoImpl(private val inputContentInfo: InputContentInfo) {
    fun getContentUri(): Uri = inputContentInfo.contentUri

    fun getDescription(): ClipDescription = inputContentInfo.description

    fun getLinkUri(): Uri? = inputContentInfo.linkUri

    fun requestPermission() = inputContentInfo.requestPermission()

    fun getInputContentInfo(): Any = inputContentInfo
}
