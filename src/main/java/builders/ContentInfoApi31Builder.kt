package builders

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout

/** WebViewActivity's view binding (root, webView), or, built from a kind alone, a banner's ad request builder. */
class ContentInfoApi31Builder private constructor(
    @JvmField val root: ConstraintLayout?,
    @JvmField val webView: WebView?,
    @JvmField val kind: Int
) {
    constructor(root: ConstraintLayout, webView: WebView) : this(root, webView, 0)

    constructor(kind: Int) : this(null, null, kind)
}
