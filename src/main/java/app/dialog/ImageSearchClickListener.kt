/*
 * Handles the search screen's three buttons by kind. Searching shows a modal loading dialog and
 * uploads the picked image on the activity's executor. Back on the main thread it closes the
 * dialog, then either opens WebViewActivity with the returned URL or shows a failure toast. It
 * writes the activity's imageUri, imagePath, dialog and statusText, which the activity and the
 * tests read.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Toast
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.R
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.SearchActivity
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.WebViewActivity
import java.net.HttpURLConnection
import java.net.URL

/** The search screen's clicks: 0 searches by the picked image, 1 picks an image, 2 clears it. */
class ImageSearchClickListener(private val activity: SearchActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> search()
            // Picking goes through the activity's permission check, which is handed the pick
            // launcher to run.
            1 -> activity.checkPermissionsAndRun(activity.pickImageLauncher)
            else -> {
                // Clearing resets both the URI and the path, then swaps the container back for the
                // empty pick view.
                activity.imageUri = null
                activity.imagePath = ""
                activity.binding.container.visibility = View.GONE
                activity.binding.pickImageView.visibility = View.VISIBLE
            }
        }
    }

    /** Uploads the picked image on the executor, then opens its search, or tells the user that it failed. */
    private fun search() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.setCancelable(false)
        // Stored on the activity so the dialog and its status text can still be reached after this
        // method returns.
        activity.dialog = dialog
        activity.statusText = dialog.findViewById(R.id.statusText)
        activity.statusText.text = "Uploading image…"
        activity.loadNativeAd(dialog.findViewById(R.id.adMobNativeLoading))
        dialog.show()
        // Read on the main thread before the task starts; if nothing was picked, uri!! below
        // throws inside the try, and that ends as the failure toast.
        val uri = activity.imageUri
        val uploadUrl = activity.getString(R.string.upload_url)
        activity.executor.execute {
            val imageUrl = try {
                val connection = URL(uploadUrl).openConnection() as HttpURLConnection
                connection.doOutput = true
                // When the resolver knows no MIME type, the body is sent as
                // application/octet-stream.
                connection.setRequestProperty("Content-Type", activity.contentResolver.getType(uri!!) ?: "application/octet-stream")
                activity.contentResolver.openInputStream(uri)!!.use { it.copyTo(connection.outputStream) }
                // The whole response body, trimmed, is taken as the image's URL; an HTTP error
                // status of 400 or above makes inputStream throw, so it counts as a failure.
                connection.inputStream.bufferedReader().use { it.readText().trim() }
            } catch (e: Exception) {
                Log.e("Upload", "Upload failed", e)
                null
            }
            // Dialog, toast and activity calls must run on the main thread, so the outcome is
            // posted back there.
            activity.runOnUiThread {
                dialog.dismiss()
                if (imageUrl == null) {
                    Toast.makeText(activity, "Upload failed. Please try again.", Toast.LENGTH_SHORT).show()
                } else {
                    activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("imageUrl", imageUrl))
                }
            }
        }
    }
}
