/*
 * A bottom sheet for email registration, set up like the login sheet: init sets window features,
 * inflates and attaches the binding, sets a two-thirds peek height, prefills the account passed in
 * and builds the agreement text with two link spans. EmailRegisterClickListener handles the code
 * button as 0 and the register button as 1. The resend cooldown lives in the countdown field and
 * updateCountdown, which reposts itself once a second on a main-looper Handler while the dialog
 * shows.
 */
package com.selrevik.video.fragment.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.databinding.DialogEmailRegisterBinding
import com.selrevik.video.viewmodel.login.LoginViewModel
import app.dialog.listeners.LoadingDialog
import kotlin.jvm.internal.Ref
import app.login.listeners.EmailRegisterClickListener
import app.login.listeners.RegisterAgreementLinkLambda
import app.login.listeners.RegisterCheckListener
import app.login.listeners.RegisterSheetCallback
import app.store.SettingStore
import qa.HtmlTextUtils
import qa.LinkMovementHandler

open class EmailRegisterSheetDialog(context: Context, private val account: String?) :
    BottomSheetDialog(context) {

    /**
     * The handler is bound to the main looper, so each delayed countdown step updates the button
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    internal val totalCountdown = 60
    /**
     * Holds the remaining cooldown seconds; zero means the code button is enabled, and each
     * reposted step decrements it before the call.
     */
    var countdown: Int = 0

    @JvmField
    val loginViewModel: LoginViewModel = LoginViewModel()

    @JvmField
    val loadingDialog: LoadingDialog = LoadingDialog(context)
    internal val binding: DialogEmailRegisterBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_email_register,
            null,
            false,
        )
    }
    private lateinit var mDialogBehavior: BottomSheetBehavior<*>

    init {

        // requestFeature is only accepted before content is set, so this block comes before
        // setContentView; a failure is printed and construction continues.
        try {
            window?.let {
                it.requestFeature(Window.FEATURE_NO_TITLE)
                it.setBackgroundDrawableResource(R.color.transparent)
                it.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(binding.root)
        mDialogBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        val screenHeight = context.resources.displayMetrics.heightPixels
        val height = screenHeight - screenHeight / 3
        mDialogBehavior.setPeekHeight(height)
        mDialogBehavior.setSkipCollapsed(false)
        // Unlike addBottomSheetCallback in the login sheet, this replaces any callback already set
        // on the behavior.
        mDialogBehavior.setBottomSheetCallback(RegisterSheetCallback(this))
        binding.codeButton.setOnClickListener(EmailRegisterClickListener(0, this))
        binding.registerButton.setOnClickListener(EmailRegisterClickListener(1, this))
        // A null account leaves the field empty.
        binding.accountInput.setText(account)
        binding.accountInput.requestFocus()
        binding.agreeCheckBox.isChecked =
            SettingStore.prefs.getBoolean("read_agreement", false)
        binding.agreeCheckBox.setOnCheckedChangeListener(RegisterCheckListener)
        binding.messageText.movementMethod = LinkMovementHandler.getInstance()
        val message = context.getString(R.string.read_user_agreement)
        val terms = Ref.ObjectRef<String?>()
        terms.element = context.getString(R.string.user_agreement)
        val privacy = Ref.ObjectRef<String?>()
        privacy.element = context.getString(R.string.privacy_policy)
        // Each range covers a phrase from its first index to that index plus its length; for
        // example, index 12 and length 8 give 12 to 20.
        val spannableStr = HtmlTextUtils.buildSpannable(
            message,
            mutableListOf(
                Range(
                    message.indexOf(terms.element!!),
                    message.indexOf(terms.element!!) + terms.element!!.length,
                ),
                Range(
                    message.indexOf(privacy.element!!),
                    message.indexOf(privacy.element!!) + privacy.element!!.length,
                ),
            ),
            context.resources.getColor(R.color.spannable_span_color),
            RegisterAgreementLinkLambda(terms, privacy, this),
        )
        binding.messageText.setText(spannableStr, TextView.BufferType.SPANNABLE)
    }

    override fun show() {
        super.show()
        // The container exists only after super.show, so the !! throws if the sheet layout lacks
        // it. Reassigning layoutParams below requests a layout at the MATCH_PARENT height.
        val bottomSheet =
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // By now content is already set, so an exception from requestFeature skips the remaining
        // calls in the block and is silently ignored.
        try {
            window?.let {
                it.requestFeature(Window.FEATURE_NO_TITLE)
                it.setBackgroundDrawableResource(R.color.transparent)
                it.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            }
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        super.dismiss()
        loadingDialog.dismiss()
    }

    /**
     * Stops as soon as the dialog is no longer showing, so no more callbacks are posted after
     * dismissal. A zero counter re-enables the button. Otherwise the button is disabled, labelled
     * with the given seconds, and the method reposts itself one second later with the counter
     * decremented.
     */
    fun updateCountdown(i: Int) {
        if (!isShowing) return
        if (countdown == 0) {
            binding.codeButton.text = context.getString(R.string.ResendCode)
            binding.codeButton.isEnabled = true // 恢复可点击状态
        } else {
            // The label shows i while the branch reads the field, so the first call should pass
            // the current value of countdown. Reposted calls keep both equal because --countdown
            // decrements before passing.
            binding.codeButton.text = "${i}s"
            binding.codeButton.isEnabled = false // 冷却期间禁止点击
            // With countdown 3, the button shows 3s, then 2s and 1s a second apart. The call with
            // 0 then restores the ResendCode label and enables the button.
            handler.postDelayed({ updateCountdown(--countdown) }, 1000L)
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
