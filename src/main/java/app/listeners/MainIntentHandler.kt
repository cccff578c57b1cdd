/*
 * Routes an intent delivered to the main activity. If it carries a component and its bundle, that
 * component is started directly with the bundle as extras. Otherwise, one fixed action id opens a
 * video for the series id found in the bundle. Null intents and anything else are ignored.
 */
package app.listeners

import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import android.content.ComponentName
import android.content.Intent
import com.selrevik.video.activity.MainActivity

fun MainIntentHandler(intent: Intent?, activity: MainActivity) {
    if (intent == null) {
        return
    }
    val componentName = intent.getParcelableExtra<ComponentName>("extra_component")
    // The bundle is read only when a component is present, so a component with no bundle falls
    // through to the action-id check.
    val componentBundle =
        if (componentName != null) {
            intent.getBundleExtra("extra_bundle")
        } else {
            null
        }
    if (componentName != null && componentBundle != null) {
        activity.startActivity(
            Intent().apply {
                putExtras(componentBundle)
                component = componentName
            },
        )
        return
    }
    val actionId = intent.getIntExtra("action_id", 0)
    if (actionId == 2114584645) {
        intent.getBundleExtra("extra_bundle")?.getString("seriesIdCode")?.let { seriesId ->
            activity.openVideo(seriesId, null, Page(PageType.NONE), true)
        }
    }
}
