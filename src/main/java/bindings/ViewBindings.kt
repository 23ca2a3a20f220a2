/*
 * Looks up views by id when the binding objects are built.
 */
package bindings

import android.view.View

object ViewBindings {
    /** The view with this id in root's tree, or null. */
    @JvmStatic
    fun findView(root: View, id: Int): View? = root.findViewById(id)
}
