/*
 * Reacts to observed values for MainActivity by the type fixed at construction: type 0 shows the
 * cart badge only for a positive count, and any other type may start the notice task.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse

internal class MainActivityObserver(
    private val activity: MainActivity,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val cartCount = value as Int
                activity.binding.badge.visibility = if (cartCount <= 0) View.GONE else View.VISIBLE
            }

            else -> {
                val result = value as GlobalConfigResponse?
                result?.let {
                    if (it.isSucceed()) {
                        // launchWhenCreated holds the task until the activity is at least CREATED,
                        // then runs it in the activity's lifecycle scope.
                        activity.lifecycleScope.launchWhenCreated { MainNoticeTask(activity).run() }
                    }
                }
            }
        }
    }
}
