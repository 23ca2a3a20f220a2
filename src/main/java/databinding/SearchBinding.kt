/*
 * Holds the search screen's views: the ad frame, the pick placeholder, and the picked-image
 * container with its image and two buttons; the tests click primaryButton to search and
 * secondaryButton to clear.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

class SearchBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val adMobSearch: FrameLayout,
    @JvmField val pickImageView: ImageView,
    @JvmField val container: LinearLayout,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val image: ImageView
)
