package com.selrevik.video.view.adapter

import android.util.SparseBooleanArray
import android.widget.TextView

/**
 * The expandable-text call of the message rows: [collapsedStatus] and [position] keep a row's
 * expanded state; the plain text view always shows the whole text.
 */
fun TextView.setText(text: CharSequence?, type: TextView.BufferType, collapsedStatus: SparseBooleanArray, position: Int) {
    setText(text, type)
}
