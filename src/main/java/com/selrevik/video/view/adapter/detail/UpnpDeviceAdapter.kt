/*
 * Shows RemoteDevice rows by friendlyName from a list that the host replaces whole through
 * setData. Each click lambda captures the device it was bound with, so a tap reports the device
 * shown at bind time.
 */
package com.selrevik.video.view.adapter.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bzdoo.candy.upnp.RemoteDevice
import com.selrevik.video.databinding.ItemUpnpDeviceBinding

/** The cast devices found, one row each by name; a tap hands the device to [onDeviceClick]. */
class UpnpDeviceAdapter(var onDeviceClick: ((RemoteDevice) -> Unit)?) :
    RecyclerView.Adapter<UpnpDeviceAdapter.DeviceHolder>() {

    class DeviceHolder(val binding: ItemUpnpDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    private var devices: List<RemoteDevice> = emptyList()

    /**
     * With notify false the new list is stored but the view is not told. Since getItemCount
     * already reports the new size, the caller must notify before the next layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(devices: List<RemoteDevice>, notify: Boolean) {
        this.devices = devices
        if (notify) notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceHolder(ItemUpnpDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val device = devices[position]
        holder.binding.deviceName.text = device.friendlyName
        holder.itemView.setOnClickListener { onDeviceClick?.invoke(device) }
    }

    override fun getItemCount() = devices.size
}
