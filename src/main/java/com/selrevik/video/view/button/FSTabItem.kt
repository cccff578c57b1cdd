package com.selrevik.video.view.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab of the home screen: an icon over a label. Selecting the tab switches both to their
 * selected form (icon and text colour).
 */
class FSTabItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val label = TextView(context)
    private var selectedIcon = 0
    private var unselectedIcon = 0

    var text: CharSequence?
        get() = label.text
        set(value) {
            label.text = value
        }

    /** Label size in pixels. */
    var textSize: Int = 0
        set(value) {
            field = value
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }

    /** Gap between the icon and the label, in pixels. */
    var spaceBetween: Int = 0
        set(value) {
            field = value
            (label.layoutParams as LayoutParams).topMargin = value
            label.requestLayout()
        }

    /** Width and height of the icon, in pixels. */
    var iconSize: Int = 0
        set(value) {
            field = value
            icon.layoutParams = LayoutParams(value, value)
        }

    var textSelectedColor: Int = 0
        set(value) {
            field = value
            refresh()
        }

    var textUnselectedColor: Int = 0
        set(value) {
            field = value
            refresh()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setImageResources(selected: Int, unselected: Int) {
        selectedIcon = selected
        unselectedIcon = unselected
        refresh()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refresh()
    }

    private fun refresh() {
        label.setTextColor(if (isSelected) textSelectedColor else textUnselectedColor)
        val res = if (isSelected) selectedIcon else unselectedIcon
        if (res != 0) icon.setImageResource(res)
    }
}
