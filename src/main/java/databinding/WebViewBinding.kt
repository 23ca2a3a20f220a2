/*
 * Holds the result screen's root and the WebView that shows the search.
 */
package databinding

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout

class WebViewBinding(@JvmField val root: ConstraintLayout, @JvmField val webView: WebView)
