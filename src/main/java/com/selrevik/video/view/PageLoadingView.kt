/*
 * An overlay for the states without content, driven only by setState. setState switches the whole
 * view and each of its spinner, message and retry button on or off together. The three children
 * are built in code and stacked in a centred vertical column. Retry taps go to the one listener
 * set last.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.selrevik.video.R

/**
 * Covers a page while it has no content: a spinner while loading, the failure with a retry
 * button, or the empty text. Hidden for content (and before any state).
 */
class PageLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }
    private val retryButton = TextView(context).apply {
        setText(R.string.retry)
        gravity = Gravity.CENTER
        // 12 dp is turned into pixels: at density 2.0 each side gets 24 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    private var onRetry: (() -> Unit)? = null

    var state: LoadState2? = null
        private set

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(progress)
            addView(message)
            addView(retryButton)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        retryButton.setOnClickListener { onRetry?.invoke() }
        // A clickable view consumes touches, so while the overlay is visible, taps do not reach
        // the page beneath it.
        isClickable = true
        // The overlay starts hidden with state null, until the page sets a state.
        setState(null)
    }

    /**
     * A new listener replaces the previous one. Until one is set, retry taps do nothing.
     */
    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    fun setState(state: LoadState2?) {
        this.state = state
        visibility = when (state) {
            LoadState2.LOADING, LoadState2.ERROR, LoadState2.EMPTY -> View.VISIBLE
            else -> View.GONE
        }
        progress.visibility = if (state == LoadState2.LOADING) View.VISIBLE else View.GONE
        message.visibility = if (state == LoadState2.ERROR || state == LoadState2.EMPTY) View.VISIBLE else View.GONE
        // The text is set for every state, even when the message is hidden. For LOADING or null it
        // holds the empty text but is not shown.
        message.setText(if (state == LoadState2.ERROR) R.string.load_failed else R.string.list_empty)
        retryButton.visibility = if (state == LoadState2.ERROR) View.VISIBLE else View.GONE
    }
}
