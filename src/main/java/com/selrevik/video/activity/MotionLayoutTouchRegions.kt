package com.selrevik.video.activity

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.selrevik.video.wigets.TouchRegionMotionLayout

/** Per state, the child ids whose touches the layout leaves alone (see TouchRegionMotionLayout). */
val MotionLayout.excludeTouchRegions: MutableMap<Int, MutableSet<Int>>
    get() = (this as TouchRegionMotionLayout).excludeTouchRegions

/** Per state, the listener a tap on the layout goes to. */
val MotionLayout.touchRegionListeners: MutableMap<Int, View.OnClickListener>
    get() = (this as TouchRegionMotionLayout).touchRegionListeners
