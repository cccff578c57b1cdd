/*
 * Abstract base that RecyclerView adapters extend, offering two setters for an item click
 * listener, one of which accepts null.
 */
package com.selrevik.video.view.adapter

import androidx.recyclerview.widget.RecyclerView

import app.listener.ItemClickListener

abstract class BaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    fun setOnItemClickListener(listener: ItemClickListener) {

    }

    fun setItemClickListener(listener: ItemClickListener?) {
    }
}
