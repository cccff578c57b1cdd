/*
 * Full-height bottom sheet that lists UPnP devices from PlaybackViewModel and casts the current
 * episode to the one the user taps. show() registers a forever observer on the device list, wires
 * the close and refresh buttons, starts the view model and a search, and expands the sheet. Each
 * list update rebuilds the adapter through showDevices. dismiss() removes the observer, so show
 * and dismiss must be paired. onStart and onStop forward the dialog's lifecycle to the view model.
 */
package com.selrevik.video.activity.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bzdoo.candy.upnp.RemoteDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.databinding.DialogUpnpSearchBinding
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import app.upnp.UpnpSearchClickListener
import da.PlaybackViewModel
import app.store.SettingStore

class UpnpSearchDialog(context: Context, private val viewModel: PlaybackViewModel) : BottomSheetDialog(context) {

    /**
     * Lazy, so inflation happens at first use in init, with no parent; BottomSheetDialog supplies
     * the sheet container through setContentView.
     */
    private val binding: DialogUpnpSearchBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_upnp_search, null, false)
    }

    /**
     * Every emission replaces the adapter with a fresh one; the list is asserted non-null.
     */
    private val devicesObserver: Observer<List<RemoteDevice>> = Observer<List<RemoteDevice>> { devices ->
        showDevices(devices!!)
    }

    @get:JvmName("getSheetBehavior")
    private val behavior: BottomSheetBehavior<View> by lazy {
        val parent = binding.root.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // A peek height equal to the full screen height means even the collapsed state shows the
        // whole sheet.
        val peekHeight = this@UpnpSearchDialog.context.resources.displayMetrics.heightPixels
        behavior.setPeekHeight(peekHeight)
        behavior.setBottomSheetCallback(UpnpSearchCallback(this, behavior))
        return@lazy behavior
    }

    private var adapter: UpnpDeviceAdapter? = null

    /**
     * Window.requestFeature must run before content is set, so the window flags come before
     * setContentView.
     */
    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.BottomSheetAnimation)
        setContentView(binding.root)
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer added in show() must be removed
     * here or it keeps updating this dialog after it closes.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.deviceList().removeObserver(devicesObserver)
    }

    /**
     * Picking a device always records it in the view model and persists its udnId. The dialog
     * closes only when a cast actually starts; otherwise it stays open with the choice saved.
     */
    fun showDevices(devices: List<RemoteDevice>) {
        adapter = UpnpDeviceAdapter { device: RemoteDevice ->
            viewModel.selectedDevice().value = device
            SettingStore.setLastUpnpDevice(device.udnId)
            // Only cast when both the series and the episode are known
            val triple = viewModel.seriesAndEpisode().takeIf {
                it.first != null && it.second != null
            }
            triple?.let {
                // The pair's second element is passed first and its first element second, together
                // with the current play position.
                viewModel.castEpisode(triple.second!!, triple.first!!, viewModel.playPosition())
                dismiss()
            }
        }.also { adapter ->
            adapter.setData(devices, true)
            binding.deviceList.setAdapter(adapter)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onDialogStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onDialogStop()
    }

    /**
     * Steps run after super.show() so the views are attached. The layout manager is set before
     * showDevices installs an adapter. Any cached device list is drawn at once instead of waiting
     * for the search.
     */
    override fun show() {
        super.show()
        viewModel.deviceList().observeForever(devicesObserver)
        // Close and refresh use the same listener class and differ only in the second argument.
        binding.close.setOnClickListener(UpnpSearchClickListener(this, 0))
        val layoutManager = GridLayoutManager(context, 1)
        binding.deviceList.setLayoutManager(layoutManager)
        viewModel.deviceList().value?.let {
            showDevices(it)
        }
        binding.refresh.setOnClickListener(UpnpSearchClickListener(this, 1))
        viewModel.start()
        viewModel.search()
        // Forces the Material sheet container to fill the parent so the list can use the whole
        // screen.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            val layoutParams: ViewGroup.LayoutParams = it.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
        }
        // The first access here builds the behavior lazily, now that the content has a parent.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
