/*
 * Hands out working folders for the media picker, builds one shared look for its screens, adds a
 * permission explanation banner to a layout and assembles image-crop settings. Every folder sits
 * under one root in the app's private files directory, and each getter creates its folder on
 * demand. The style is built on first use and then reused, and createCropOptions reads it through
 * getStyle to color the crop screen. The crop screen's output path comes from getCropOutputDir, so
 * asking for crop options also creates that folder.
 */
package app.picker

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.AppContextHolder
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.StyleUtils
import com.luck.picture.lib.widget.MediumBoldTextView
import com.selrevik.video.R
import com.yalantis.ucrop.UCrop
import java.io.File

object PictureSelectorUtils {

    /**
     * Evaluated once when the object is first touched, so AppContextHolder.context must already be
     * set by then; the root itself is not created here, mkdirs in the getters below creates it
     * along with the subfolder.
     */
    private val rootDir = File(AppContextHolder.context.filesDir, "pic-selector")

    /**
     * Creates the camera subfolder if needed and returns its absolute path with a trailing
     * separator, so callers can append a file name directly; the mkdirs result is ignored, so the
     * path is returned even if creation failed.
     */
    fun getCameraOutputDir(): String {
        val file = File(rootDir, "camera")
        if (!file.exists()) file.mkdirs()
        return file.absolutePath + File.separator
    }

    /**
     * Same pattern for the crop subfolder; createCropOptions hands this path to the cropper.
     */
    fun getCropOutputDir(): String {
        val file = File(rootDir, "crop")
        if (!file.exists()) file.mkdirs()
        return file.absolutePath + File.separator
    }

    /**
     * Same pattern for the audio-output subfolder.
     */
    fun getAudioOutputDir(): String {
        val file = File(rootDir, "audio-output")
        if (!file.exists()) file.mkdirs()
        return file.absolutePath + File.separator
    }

    /**
     * Built once on the first getStyle call and shared afterwards; all colors are resolved through
     * the application context at that moment and never re-read.
     */
    private val styleLazy = lazy {
        PictureSelectorStyle().apply {
            // The picker screen enters with the library's upward slide and leaves with its
            // downward slide.
            windowAnimationStyle = PictureWindowAnimationStyle().apply {
                setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in)
                setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out)
            }
            titleBarStyle = TitleBarStyle().apply {
                // This color id is given as a raw integer rather than an R reference, and the same
                // id is reused for the selected preview text, the status bar and the select text
                // color below.
                setTitleBackgroundColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        2114322483
                    )
                )
            }
            bottomBarStyle = BottomNavBarStyle().apply {
                setBottomPreviewNormalTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        R.color.ps_color_9b
                    )
                )
                setBottomPreviewSelectTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        2114322483
                    )
                )
                setBottomNarBarBackgroundColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        R.color.ps_color_white
                    )
                )
                // Drawable for the selection count badge on the bottom bar.
                setBottomSelectNumResources(R.drawable.ps_demo_blue_num_selector)
                setBottomEditorTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        com.luck.picture.lib.R.color.ps_color_53575e
                    )
                )
                setBottomOriginalTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        com.luck.picture.lib.R.color.ps_color_53575e
                    )
                )
            }
            selectMainStyle = SelectMainStyle().apply {
                statusBarColor =
                    ContextCompat.getColor(AppContextHolder.context, 2114322483)
                // Turns on the number selection style for the grid, and the next line does the
                // same for the preview.
                isSelectNumberStyle = true
                setPreviewSelectNumberStyle(true)
                // Background resource given as a raw integer id, like the color id above.
                setSelectBackground(2114454020)
                setMainListBackgroundColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        R.color.ps_color_white
                    )
                )
                setPreviewSelectBackground(R.drawable.ps_default_edit_text_cursor_drawable)
                setSelectNormalTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context,
                        R.color.ps_color_9b
                    )
                )
                selectTextColor =
                    ContextCompat.getColor(AppContextHolder.context, 2114322483)
                setSelectText(AppContextHolder.context.getString(R.string.ps_completed))
            }
        }
    }

    /**
     * The lazy block always yields a style, so this never returns null even though the type allows
     * it.
     */
    fun getStyle(): PictureSelectorStyle? = styleLazy.value

    /**
     * Builds a TextView tagged "TAG_EXPLAIN_VIEW" that explains a permission request and adds it
     * to parentView. Only permissions[0] picks the text, so an empty array throws. isMixed changes
     * both the audio wording and the layout: a top margin equal to the status bar height, or a
     * constraint below title_bar.
     */
    fun addExplainView(isMixed: Boolean, parentView: ViewGroup, permissions: Array<String>) {
        // create TextView
        val padding10 = DensityUtil.dip2px(parentView.context, 10f)
        val padding15 = DensityUtil.dip2px(parentView.context, 15f)
        val explainView: TextView = MediumBoldTextView(parentView.context)
        explainView.tag = "TAG_EXPLAIN_VIEW"
        explainView.textSize = 14f
        explainView.setTextColor(Color.parseColor("#333333"))
        explainView.setPadding(padding10, padding15, padding10, padding15)
        // checked explain content info
        val explain: String
        val explainContent: String
        // Camera is matched first, then RECORD_AUDIO; any other first permission falls through to
        // the storage wording.
        if (TextUtils.equals(permissions[0], PermissionConfig.CAMERA[0])) {
            explain = "相机权限使用说明"
            explainContent = "相机权限使用说明\n用户app用于拍照/录视频"
        } else if (TextUtils.equals(permissions[0], Manifest.permission.RECORD_AUDIO)) {
            // When mixed, the audio wording is the one for recording sound with video; otherwise
            // it is the one for plain sound capture.
            if (isMixed) {
                explain = "麦克风权限使用说明"
                explainContent = "麦克风权限使用说明\n用户app用于录视频时采集声音"
            } else {
                explain = "录音权限使用说明"
                explainContent = "录音权限使用说明\n用户app用于采集声音"
            }
        } else {
            explain = "存储权限使用说明"
            explainContent = "存储权限使用说明\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息"
        }
        // setting explain content info
        val lengthLeft = 0
        // Each explainContent starts with its explain string, so the span range [0,
        // explain.length) covers exactly the heading line; e.g. an 8-character heading gets spans
        // over 0..8, while the newline and body keep the view's 14 sp size and color.
        val lengthRight = lengthLeft + explain.length
        val builder = SpannableStringBuilder(explainContent)
        // AbsoluteSizeSpan takes pixels here, so the heading is drawn at 16 dp converted for the
        // current density.
        builder.setSpan(
            AbsoluteSizeSpan(DensityUtil.dip2px(parentView.context, 16f)),
            lengthLeft,
            lengthRight,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // SPAN_INCLUSIVE_EXCLUSIVE extends the style to text inserted at the heading's start but
        // not to text inserted at its end.
        builder.setSpan(
            ForegroundColorSpan(-0xcccccd),
            lengthLeft,
            lengthRight,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        explainView.text = builder
        explainView.background = ContextCompat.getDrawable(
            parentView.context,
            R.drawable.ps_demo_explain_bg
        ) // setting explain view background
        // show explain view layout
        if (isMixed) {
            val layoutParams =
                RelativeLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // Pushes the banner below the status bar, with 10 dp side margins.
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(parentView.context)
            layoutParams.leftMargin = padding10
            layoutParams.rightMargin = padding10
            parentView.addView(explainView, layoutParams)
        } else {
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // Resolves only if a view with id title_bar is a child of parentView; horizontally
            // only the left edge is tied to the parent.
            layoutParams.topToBottom = R.id.title_bar
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftMargin = padding10
            layoutParams.rightMargin = padding10
            parentView.addView(explainView, layoutParams)
        }
    }

    /**
     * Returns settings for a fixed square crop with frame and grid shown, writing into the crop
     * folder. Bar colors come from the shared style when its status bar color is non-zero, with
     * grey bars and white toolbar widgets as the fallback.
     */
    fun createCropOptions(context: Context): UCrop.Options {
        val options = UCrop.Options()
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(true)
        options.setShowCropGrid(true)
        options.setCircleDimmedLayer(false)
        // Square ratio; since free-style cropping is off above, the user cannot change the frame's
        // shape.
        options.withAspectRatio(1f, 1f)
        options.setCropOutputPathDir(getCropOutputDir())
        options.isCropDragSmoothToCenter(false)
        options.isUseCustomLoaderBitmap(false)
        options.setSkipCropMimeType(null)
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(false)
        options.setMaxScaleMultiplier(100f)
        // getStyle never returns null, so this branch depends only on whether statusBarColor is
        // non-zero.
        if (getStyle() != null && getStyle()!!.selectMainStyle.statusBarColor != 0) {
            val mainStyle = getStyle()!!.selectMainStyle
            val isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack
            val statusBarColor = mainStyle.statusBarColor
            options.isDarkStatusBarBlack(isDarkStatusBarBlack)
            // Whenever the library's validity check rejects the status bar color, grey is used for
            // both the status bar and the toolbar.
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor)
                options.setToolbarColor(statusBarColor)
            } else {
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
                options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
            }
            val titleBarStyle = getStyle()!!.titleBarStyle
            // titleTextColor is not set in styleLazy, so this checks TitleBarStyle's own value; if
            // the check rejects it, toolbar text and icons are white.
            if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor)) {
                options.setToolbarWidgetColor(titleBarStyle.titleTextColor)
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
            options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
            options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
        }

        return options
    }
}
