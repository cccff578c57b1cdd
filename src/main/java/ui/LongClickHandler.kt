/*
 * Long-click listener that consumes every long press by returning true for any kind; option serves
 * only as the run receiver.
 */
package ui

import android.view.View

class LongClickHandler(@JvmField val option: OptionText, @JvmField val kind: Int) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> {
                return option.run {
                    true
                }
            }
        }
        return option.run {
            true
        }
    }
}
