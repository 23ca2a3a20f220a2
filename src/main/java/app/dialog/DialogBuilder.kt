/*
 * Every run builds and shows a new three-button AlertDialog, so each back press gets a fresh
 * dialog.
 */
package app.dialog

import android.app.AlertDialog
import com.apps.debonair.reverse.image.search.reverseimagesearch.searchbyimage.imagefinder.imagesearcher.imagelookup.activities.SearchActivity

/** The search screen's back callback: asks whether to exit, rate the app or stay. */
class DialogBuilder(private val activity: SearchActivity, private val kind: Int) : Runnable {
    override fun run() {
        AlertDialog.Builder(activity)
            .setTitle("Exit")
            .setMessage("Do you want to exit?")
            .setPositiveButton("Exit") { _, _ -> activity.finish() }
            .setNeutralButton("Rate") { _, _ -> activity.startActivity(activity.viewIntent("market://details?id=")) }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
