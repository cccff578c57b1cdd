/*
 * Builds the own-profile edit screen as a RecyclerView made in code, fed with paged edit items
 * from the activity-scoped ProfileViewModel. When the view is created it seeds userState with a
 * copy of the loaded user. While the view is at least STARTED it collects four flows: edit items
 * go into the adapter, update and upload results become failure toasts, and the user flow seeds
 * the edit if nothing has done so yet. A row tap picks a sheet or the picture selector by the
 * item's type. The text sheets change the current userState value and post a copy of it.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import app.dialog.listeners.LoadingDialog
import app.picker.CameraXInterceptListener
import app.picker.MediaEditInterceptListener
import app.picker.PermissionDeniedDialogListener
import app.picker.PermissionDescriptionListener
import app.picker.PictureSelectorUtils
import app.picker.PsPreviewInterceptListener
import app.picker.SandboxUriTransformEngine
import app.picker.UCropFileEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import image.ImageLoader
import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.input.ValidationResult
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import input.ListInputConfig
import input.TextInputConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import toast.ToastUtils
import util.toHtmlSpanned

/**
 * The own profile's edit screen: one row per field of ProfileViewModel.profileEditItems; a tap
 * opens the field's sheet, whose result is posted to ProfileViewModel.userState and saved by its
 * update. The avatar row opens the picture selector and uploads the cropped picture.
 */
class ProfileEdit : Fragment() {

    /**
     * Lazy, so the dialog is built on first access of value, which needs an attached activity. The
     * isInitialized checks in this class dismiss it only when something has already created it, so
     * those dismiss calls never build a dialog just to close it.
     */
    val loadingDialog: Lazy<LoadingDialog> = lazy { LoadingDialog(requireActivity()) }

    /**
     * A getter, not a stored field: each access asks the activity's ViewModelProvider, which hands
     * back the same ProfileViewModel for that activity. It must not be read before the fragment is
     * attached.
     */
    private val viewModel get() = profileViewModelOf(this)

    /**
     * Created with the fragment, not the view, so a recreated RecyclerView gets this same adapter
     * in onCreateView.
     */
    private val adapter = EditAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The label is required: inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@ProfileEdit.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit starts from the loaded user; the list follows the user as edited.
        viewModel.user?.let { viewModel.userState.post(copy(it)) }
        // repeatOnLifecycle cancels all four collectors when the view drops below STARTED and
        // starts them again on return. They are scoped to viewLifecycleOwner, so they end with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending submitData as soon as a newer PagingData
                // arrives.
                launch { viewModel.profileEditItems.collectLatest { adapter.submitData(it) } }
                launch {
                    viewModel.updateUserResult.collect { (params, response) ->
                        // An edit that changed nothing is not sent and is no failure.
                        if (params.isNotEmpty() && !response.isSucceed) ToastUtils.showMessage(response.msg.ifEmpty { getString(R.string.profile_update_failed) })
                    }
                }
                launch {
                    // Every upload result, success or failure, closes the loading dialog before
                    // any failure is shown.
                    viewModel.uploadResult.collect { response ->
                        if (loadingDialog.isInitialized()) loadingDialog.value.dismiss()
                        if (!response.isSucceed) ToastUtils.showMessage(response.msg.ifEmpty { getString(R.string.profile_update_failed) })
                    }
                }
                // Keeps the user loaded; the first load starts the edit when none has started.
                launch { viewModel.userFlow.collect { if (viewModel.userState.value == null) viewModel.userState.post(copy(it)) } }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog.isInitialized()) loadingDialog.value.dismiss()
    }

    /**
     * Dispatches on the tapped row's type; types not listed here ignore the tap.
     */
    private fun onItemClick(item: ProfileEditItem) {
        val context = requireContext()
        when (item.type) {
            Type.ICON -> openPictureSelector()
            // Inside the sheet builders getString would be the sheet's own, not yet attached.
            Type.NICK -> InputSheet().show(context) {
                // This local val shadows getString for the rest of the builder, so every lookup
                // below reads the fragment's resources.
                val getString: (Int) -> String = this@ProfileEdit::getString
                title(getString(R.string.profile_edit_nick))
                with(TextInputConfig { input ->
                    input.required()
                    input.defaultValue(item.content)
                    input.maxLines(1)
                    input.endIconMode(2)
                    // The error text is passed on every call; only the first argument,
                    // NicknameValidator's verdict on the text, decides whether the input passes.
                    input.validationListener { ValidationResult(NicknameValidator(it.toString()).valid, getString(R.string.nick_validate)) }
                })
                onPositive(getString(R.string.confirm)) { result ->
                    val nick = result.getString("0")?.ifEmpty { null } ?: return@onPositive
                    // The current user is changed in place and a copy is posted, so observers get
                    // a new object. If no user has been loaded yet, currentValue is null and the
                    // entered nick is dropped.
                    viewModel.userState.currentValue()?.let {
                        it.nick = nick
                        viewModel.userState.post(it.copy())
                    }
                }
                onNegative(getString(R.string.cancel)) {}
            }
            Type.SEX -> InputSheet().show(context) {
                val getString: (Int) -> String = this@ProfileEdit::getString
                title(getString(R.string.modify_sex))
                with(ListInputConfig(SexOptionsBuilder(this@ProfileEdit)))
                onPositive(getString(R.string.confirm), SexResultHandler(this@ProfileEdit))
                onNegative(getString(R.string.cancel)) {}
            }
            Type.CITY -> InputSheet().show(context, null, CitySheetBuilder(this, item))
            Type.SIGNATURE -> InputSheet().show(context, null, SignatureSheetBuilder(this, item))
            Type.REGION -> RegionSheet().show(context, RegionSheetBuilder(this, item))
            else -> Unit
        }
    }

    /** The avatar: one picture from the gallery or the camera, cropped square, then uploaded. */
    private fun openPictureSelector() {
        val context = requireContext()
        // One picture at a time, with the camera tile shown in the grid. Cropping uses UCrop with
        // the crop options and output folder from PictureSelectorUtils, and forResult gives the
        // chosen media, together with this fragment, to ProfileEditPictureCallback.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureSelectorUtils.getStyle())
            .setImageEngine(PictureImageEngine)
            .setCropEngine(UCropFileEngine(context))
            .setEditMediaInterceptListener(
                MediaEditInterceptListener(PictureSelectorUtils.getCropOutputDir(), PictureSelectorUtils.createCropOptions(context)),
            )
            .setCameraInterceptListener(CameraXInterceptListener())
            .setSandboxFileEngine(SandboxUriTransformEngine())
            .setPreviewInterceptListener(PsPreviewInterceptListener())
            .setPermissionDescriptionListener(PermissionDescriptionListener())
            .setPermissionDeniedListener(PermissionDeniedDialogListener())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayCamera(true)
            .setOutputCameraDir(PictureSelectorUtils.getCameraOutputDir())
            .setOutputAudioDir(PictureSelectorUtils.getAudioOutputDir())
            .forResult(ProfileEditPictureCallback(this))
    }

    /** The selector's pictures load through the app's image loader. */
    private object PictureImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url)

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
            ImageLoader.load(imageView, url, maxWidth, maxHeight)

        /**
         * Album covers load at 180 by 180 and grid cells at 200 by 200; the other two loads pass
         * their sizes on unchanged.
         */
        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url, 180, 180)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url, 200, 200)

        override fun pauseRequests(context: Context) = Unit

        override fun resumeRequests(context: Context) = Unit
    }

    /**
     * Inner, so that a row tap can reach the fragment's onItemClick.
     */
    private inner class EditAdapter : BasePagingAdapter<ProfileEditItem, RecyclerView.ViewHolder>(ProfileEditItem.DiffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Sizes are given in dp and multiplied by the display density. At density 3, the 56 dp
            // minimum height becomes 168 px and the 16 dp side padding becomes 48 px.
            val density = parent.resources.displayMetrics.density
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                minimumHeight = (56 * density).toInt()
                setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), (8 * density).toInt())
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Child 0 is always the title, and onBindViewHolder reads it by that index. In
                // text rows the weights 1 and 2 give the title a third of the width and the
                // content two thirds.
                addView(TextView(parent.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // The avatar row shows the picture, the others the field's text.
                if (viewType == Type.ICON.ordinal) {
                    addView(ImageView(parent.context), LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
                } else {
                    addView(TextView(parent.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f))
                }
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        /**
         * peek reads an item without making the pager load more. A placeholder (null) gets view
         * type 0, which builds an avatar row only if Type.ICON is the first constant.
         */
        override fun getItemViewType(position: Int): Int = peek(position)?.type?.ordinal ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Unlike peek, getItem also tells the pager that this position was reached. A
            // placeholder binds nothing.
            val item = getItem(position) ?: return
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).text = item.title
            val content = row.getChildAt(1)
            // The view type decided the child's class, so an ImageView here means the avatar row.
            // An empty URL leaves the image untouched.
            if (content is ImageView) {
                if (item.content.isNotEmpty()) ImageLoader.load(content, item.content)
                row.setOnClickListener { onItemClick(item) }
                return
            }
            // The signature is stored as HTML.
            (content as TextView).text =
                if (item.type == Type.SIGNATURE) item.content.toHtmlSpanned() else item.content
            row.setOnClickListener { onItemClick(item) }
        }
    }

    /**
     * A static lookup, so that RegionConfirmHandler can reach the same activity-scoped model when
     * all it holds is the fragment.
     */
    companion object {
        /** The profile model shared by the activity's screens (the profile tab's header follows it). */
        fun profileViewModelOf(edit: Fragment): ProfileViewModel =
            ViewModelProvider(edit.requireActivity())[ProfileViewModel::class.java]
    }
}
