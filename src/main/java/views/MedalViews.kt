package views

import android.widget.ImageView
import android.widget.LinearLayout
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Medal
import image.ImageLoader

/**
 * Shows each medal's icon in a row, [sizeDp] dp square, the lit-up medal standing in until the
 * icon loads; the row is rebuilt on each call.
 */
fun LinearLayout.setMedals(medals: List<Medal>, sizeDp: Int = 24) {
    removeAllViews()
    val size = (sizeDp * resources.displayMetrics.density).toInt()
    medals.forEach { medal ->
        val icon = ImageView(context).apply { setImageResource(R.drawable.ic_medal_lightup) }
        addView(icon, LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 })
        medal.icon?.let { ImageLoader.load(icon, it, size, size) }
    }
}

/** The same row with small icons, as message rows show them. */
fun LinearLayout.setSmallMedals(medals: List<Medal>) = setMedals(medals, 16)

/** Sets the click listener (the medal row of the user page). */
fun android.view.View.bindClick(listener: android.view.View.OnClickListener) = setOnClickListener(listener)
