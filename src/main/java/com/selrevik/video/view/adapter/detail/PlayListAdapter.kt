/*
 * Shows each Episode as a single TextView cell inflated from item_choose_episode and marks the
 * cell matching the playing episode. [playing] is a function read at bind time, so the marked cell
 * changes only when the host rebinds the rows.
 */
package com.selrevik.video.view.adapter.detail

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.adapter.BaseListAdapter

/**
 * The introduction's playlist: one cell per episode, the one [playing] returns marked; a tap goes
 * to [onEpisodeClick].
 */
class PlayListAdapter : BaseListAdapter<Episode>(Episode.diffCallback) {
    var onEpisodeClick: ((Episode) -> Unit)? = null
    var playing: () -> Episode? = { null }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_episode, parent, false),
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episode = getItem(position)
        val title = holder.itemView as TextView
        // Matches on playIdCode. With nothing playing the left side is null, so only an episode
        // whose own playIdCode is null gets marked.
        val current = playing()?.playIdCode == episode.playIdCode
        title.text = episode.displayName ?: episode.episodeName
        title.isSelected = current
        // The selected state and bold face together mark the playing cell; every other cell is
        // reset to normal.
        title.setTypeface(null, if (current) Typeface.BOLD else Typeface.NORMAL)
        title.setOnClickListener { onEpisodeClick?.invoke(episode) }
    }
}
