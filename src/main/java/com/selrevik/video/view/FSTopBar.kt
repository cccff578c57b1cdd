package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

/** The app's top bar: a search input with a clear button. */
class FSTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val searchInput: EditText = EditText(context).apply { setSingleLine(true) }

    /** The same input under the name some callers use. */
    val input: EditText get() = searchInput

    val clearButton: ImageView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(searchInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton)
    }
}
