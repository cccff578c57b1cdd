package listeners

import android.app.Activity
import android.view.View

/** A toolbar's back icon: goes back in the activity that shows it. */
class FeedbackBackClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        (v.context as? Activity)?.onBackPressed()
    }

    companion object {
        @JvmField
        val INSTANCE = FeedbackBackClickListener()
    }
}
