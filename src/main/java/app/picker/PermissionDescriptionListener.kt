/*
 * Shows and removes a permission explanation overlay on the picker fragment's root view.
 * PictureSelectorUtils.addExplainView builds the overlay and is called with false as its first
 * argument.
 */
package app.picker

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener

class PermissionDescriptionListener : OnPermissionDescriptionListener {
    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        val view = fragment.requireView()
        // Nothing is added when the root view is not a ViewGroup.
        if (view is ViewGroup) {
            PictureSelectorUtils.addExplainView(false, view, permissionArray)
        }
    }

    override fun onDismiss(fragment: Fragment) {
        // Unlike onPermissionDescription, this casts without a check, so the root view must be a
        // ViewGroup. The child carrying tag TAG_EXPLAIN_VIEW is removed.
        val view = fragment.requireView() as ViewGroup
        val explainView = view.findViewWithTag<View>("TAG_EXPLAIN_VIEW")
        view.removeView(explainView)
    }
}
