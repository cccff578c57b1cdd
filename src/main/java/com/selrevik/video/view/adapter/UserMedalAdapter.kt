package com.selrevik.video.view.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import com.selrevik.video.bean.parcel.Medal

/** A user's medals, one row each by name; a tap hands the medal to [onMedalClick]. */
class UserMedalAdapter(private val medals: List<Medal>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onMedalClick: ((Medal) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val medal = medals[position]
        (holder.itemView as TextView).text = medal.name
        holder.itemView.setOnClickListener(ActionClickListener(this, medal))
    }

    override fun getItemCount(): Int = medals.size
}
