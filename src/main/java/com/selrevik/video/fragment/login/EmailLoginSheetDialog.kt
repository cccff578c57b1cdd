/*
 * A bottom sheet for email login. Init inflates the binding, attaches it as content, obtains the
 * sheet's BottomSheetBehavior, prefills the last stored account, restores the agreement checkbox
 * and builds the agreement text with two colored link spans. Clicks go to EmailLoginClickListener
 * instances told apart by an integer code. A login result reaches loginObserver through
 * loginResult, and the observer detaches after one emission. show stretches and expands the sheet,
 * and dismiss also closes the loading dialog.
 */
package com.selrevik.video.fragment.login

import android.content.Context
import android.util.Range
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.http.response.login.LoginResponse
import com.selrevik.video.databinding.DialogEmailLoginBinding
import com.selrevik.video.viewmodel.login.LoginViewModel
import app.dialog.listeners.LoadingDialog
import kotlin.jvm.internal.Ref
import app.login.listeners.AgreementCheckListener
import app.login.listeners.EmailLoginClickListener
import app.login.listeners.EmailLoginDismissListener
import app.login.listeners.LoginAgreementLinkLambda
import result.ErrorState
import result.LoadingState as FailureState
import result.ResultState
import result.SuccessState
import app.store.SessionStore
import app.store.SettingStore
import qa.HtmlTextUtils
import qa.LinkMovementHandler
import toast.ToastUtils

open class EmailLoginSheetDialog(context: Context) : BottomSheetDialog(context) {

    @JvmField
    val loginViewModel: LoginViewModel = LoginViewModel()

    @JvmField
    val loadingDialog: LoadingDialog = LoadingDialog(context)

    /**
     * When a result arrives, loginObserver detaches from whatever LiveData is held here; if this
     * is null at that moment, removeObserver is skipped and the observer stays registered on its
     * source.
     */
    @JvmField
    var loginResult: LiveData<ResultState<LoginResponse>>? = null
    internal val binding: DialogEmailLoginBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_email_login,
            null,
            false,
        )
    }

    /**
     * Each registration handles one emission: the loading dialog is hidden and the observer
     * removed before the result is shown, so a later emission on the same LiveData does not toast
     * again. Success shows a toast and closes the sheet, an error shows its message, and the state
     * imported as FailureState shows an error toast with the Loading string.
     */
    internal val loginObserver: Observer<ResultState<LoginResponse>> =
        object : Observer<ResultState<LoginResponse>> {
            override fun onChanged(result: ResultState<LoginResponse>) {
                loadingDialog.dismiss()
                loginResult?.removeObserver(this)
                when (result) {
                    is SuccessState -> {
                        ToastUtils.showSuccess(R.string.LoginSuccessTip)
                        this@EmailLoginSheetDialog.dismiss()
                    }
                    is ErrorState -> {
                        ToastUtils.showMessage(result.message)
                    }
                    is FailureState -> {
                        ToastUtils.showError(R.string.Loading)
                    }
                }
            }
        }

    internal val sheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet closes the dialog, and the behavior is set back to collapsed so
                // it is not left in STATE_HIDDEN for the next show.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    this@EmailLoginSheetDialog.dismiss()
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }
    private lateinit var mDialogBehavior: BottomSheetBehavior<*>

    init {
        setContentView(binding.root)
        // This must follow setContentView, because only then does the root have the
        // design_bottom_sheet parent, and BottomSheetBehavior.from throws if that parent carries
        // no such behavior.
        mDialogBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        val container =
            delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        container?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        setOnDismissListener(EmailLoginDismissListener(this))
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Peek height is two thirds of the screen using integer division; for example, a 2400 px
        // screen gives 2400 - 800 = 1600 px.
        val height = screenHeight - screenHeight / 3
        mDialogBehavior.setPeekHeight(height)
        mDialogBehavior.setSkipCollapsed(false)
        mDialogBehavior.addBottomSheetCallback(sheetCallback)
        binding.emailInput.setText(SessionStore.store.getString("last_account") ?: "")
        // The integer tells the shared listener class which view fired: 1 for the help text, 0 for
        // the login button and 2 for the title.
        binding.helpText.setOnClickListener(EmailLoginClickListener(1, this))
        binding.loginButton.setOnClickListener(EmailLoginClickListener(0, this))
        binding.titleText.setOnClickListener(EmailLoginClickListener(2, this))
        val lastAccount = SessionStore.store.getString("last_account") ?: ""
        binding.emailInput.setText(lastAccount)
        binding.emailInput.requestFocus()
        binding.agreeCheckBox.isChecked = SettingStore.prefs.getBoolean("read_agreement", false)
        binding.agreeCheckBox.setOnCheckedChangeListener(AgreementCheckListener)
        binding.messageText.movementMethod = LinkMovementHandler.getInstance()
        val message = context.getString(R.string.read_user_agreement)
        // Ref holders let LoginAgreementLinkLambda receive the same terms and privacy strings that
        // the ranges below are computed from.
        val terms = Ref.ObjectRef<String?>()
        terms.element = context.getString(R.string.user_agreement)
        val privacy = Ref.ObjectRef<String?>()
        privacy.element = context.getString(R.string.privacy_policy)
        // Each range spans from a phrase's first index in message to that index plus its length;
        // for example, a phrase at 12 of length 8 gives 12 to 20. indexOf yields -1 when the
        // phrase is absent.
        val spannableStr = HtmlTextUtils.buildSpannable(
            message,
            mutableListOf<Range<Int>?>(
                Range<Int>(
                    message.indexOf(terms.element!!),
                    message.indexOf(terms.element!!) + terms.element!!.length,
                ),
                Range<Int>(
                    message.indexOf(
                        privacy.element!!,
                    ),
                    message.indexOf(privacy.element!!) + privacy.element!!.length,
                ),
            ),
            context.resources.getColor(R.color.spannable_span_color),
            LoginAgreementLinkLambda(terms, privacy, this),
        )
        binding.messageText.setText(spannableStr, TextView.BufferType.SPANNABLE)
    }

    /**
     * The container view exists only after super.show. It is stretched to full height (-1 is
     * MATCH_PARENT) and the sheet opened fully.
     */
    override fun show() {
        super.show()
        val bottomSheet =
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = -1
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun dismiss() {
        // Closing the loading dialog here covers every exit path, including the hidden-state
        // callback and the success branch.
        super.dismiss()
        loadingDialog.dismiss()
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
