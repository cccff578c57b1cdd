/*
 * Kind 0 forwards the click to each listener registered on the main activity and hides the clicked
 * view's parent per listener, so with no listeners nothing is hidden; any other kind maximizes the
 * player with argument 300.
 */
package app.listeners

import android.view.View
import com.selrevik.video.activity.MainActivity

class MainClickListener (private val mainActivity: MainActivity, private val kind : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                for (listener in mainActivity.clickListeners) {
                    listener.onClick(v)
                    (v!!.parent as View).visibility = View.GONE
                }
            }
            else -> {
                mainActivity.maximizePlayer(300)
            }
        }
    }
}
