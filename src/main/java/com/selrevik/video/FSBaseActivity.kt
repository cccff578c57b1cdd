package com.selrevik.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import utils.StatusBarUtils
import base.BackPressHandler

/**
 * Base of the app's activities: a main-thread handler, a log tag, the foreground flag, the
 * status-bar height and data-bound content views.
 */
open class FSBaseActivity : AppCompatActivity() {
    val handler = Handler(Looper.getMainLooper())

    val TAG: String get() = javaClass.simpleName
    val logTag: String get() = TAG

    /** True between onResume and onPause. */
    var isActive = false
        private set
    val isForeground: Boolean get() = isActive

    fun logTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onPause() {
        isActive = false
        super.onPause()
    }

    /** Parameters reported with this page's statistics. */
    open fun pageParams(): Map<String, String> = emptyMap()

    fun goBack() = finish()

    /** An activity that is a BackPressHandler handles the back key first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if ((this as? BackPressHandler)?.handleBackPressed() == true) return
        super.onBackPressed()
    }

    fun statusBarHeight(): Int = StatusBarUtils.getStatusBarHeight(this)

    fun <T : ViewDataBinding> bindContentView(layoutId: Int): T =
        DataBindingUtil.setContentView<T>(this, layoutId).also { it.lifecycleOwner = this }

    fun <T : ViewDataBinding> inflateBinding(layoutId: Int): T = bindContentView(layoutId)
}
