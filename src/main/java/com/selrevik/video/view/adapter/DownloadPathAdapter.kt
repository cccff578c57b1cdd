/*
 * A paged list of SdcardDir entries. Each row shows the entry's path, is enabled only when the
 * entry is available, and is checked when its path equals the selectedItem's path. Selection
 * compares paths, not objects. A tap goes to a DispatchClickListener built from the adapter, the
 * item and a File for its path.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.episode.DispatchClickListener
import app.store.SettingStore
import com.selrevik.video.databinding.ItemDownloadPathBinding
import storage.StorageUtil.SdcardDir
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The storage choices of the download path screen, one row each with its path; the chosen one
 * (the stored download_sdcard at first) is checked. A tap chooses the row's storage.
 */
class DownloadPathAdapter : PagingDataAdapter<SdcardDir, DownloadPathAdapter.PathHolder>(DIFF) {

    /**
     * This is read from the settings once, when the adapter is made. When it is null, no row is
     * checked. Assigning it does not by itself rebind the rows.
     */
    var selectedItem: SdcardDir? = SettingStore.getDownloadSdcard()

    class PathHolder(val binding: ItemDownloadPathBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathHolder =
        PathHolder(ItemDownloadPathBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PathHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.binding.path.text = item.path
        // Only the path view is disabled; the root's click listener is set whatever the
        // availability.
        holder.binding.path.isEnabled = item.available
        holder.binding.path.isChecked = item.path == selectedItem?.path
        // The File for the row's path is handed over inside a Ref.ObjectRef, the holder type that
        // DispatchClickListener takes.
        val directory = Ref.ObjectRef<File>()
        directory.element = File(item.path)
        holder.binding.root.setOnClickListener(DispatchClickListener(this, item, directory))
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<SdcardDir>() {
            // The path is a row's identity, and contents are compared with SdcardDir's equals, so
            // a row whose entry is no longer equal to the old one is rebound.
            override fun areItemsTheSame(oldItem: SdcardDir, newItem: SdcardDir) = oldItem.path == newItem.path
            override fun areContentsTheSame(oldItem: SdcardDir, newItem: SdcardDir) = oldItem == newItem
        }
    }
}
