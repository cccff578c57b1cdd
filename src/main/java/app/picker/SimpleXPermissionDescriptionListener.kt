/*
 * Adds and removes a permission explanation view on the CameraX screen's ViewGroup. The single
 * permission is wrapped in an array for PictureSelectorUtils.addExplainView, called with true as
 * its first argument.
 */
package app.picker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.luck.lib.camerax.listener.OnSimpleXPermissionDescriptionListener

class SimpleXPermissionDescriptionListener : OnSimpleXPermissionDescriptionListener {
    override fun onPermissionDescription(
        context: Context,
        viewGroup: ViewGroup,
        permission: String
    ) {
        PictureSelectorUtils.addExplainView(true, viewGroup, arrayOf(permission))
    }

    override fun onDismiss(viewGroup: ViewGroup) {
        // Removes whichever child carries tag TAG_EXPLAIN_VIEW.
        val explainView = viewGroup.findViewWithTag<View>("TAG_EXPLAIN_VIEW")
        viewGroup.removeView(explainView)
    }
}
