/*
 * The activity's WebView stays invisible behind the activity's progress dialog until a page
 * finishes; then the view is shown and the dialog closed.
 */
package listeners

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.WebViewActivity

/** Shows the page and closes the loading dialog once the page has finished. */
class LensWebViewClient(private val activity: WebViewActivity, private val kind: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        view.visibility = View.VISIBLE
        // The activity's progressDialog must already exist when a page finishes.
        activity.progressDialog.dismiss()
    }
}
