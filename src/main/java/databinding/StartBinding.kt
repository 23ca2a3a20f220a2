/*
 * Holds the launcher's root, its native ad frame and the Start button.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class StartBinding(val root: ConstraintLayout, val nativeAdView: FrameLayout, val startButton: Button)
