/*
 * Routes taps in the email login sheet by action code: 0 submits a login, 1 swaps to the register
 * sheet carrying the typed email, and any other value opens the password reset page in a browser.
 * A login needs a non-empty account and password and a checked agreement box, and each failed
 * check shows its own toast. It then shows the loading dialog, launches EmailLoginTask on the IO
 * dispatcher in the login view model's scope, and feeds its results to the dialog's login
 * observer.
 */
package app.login.listeners

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrevik.video.R
import com.selrevik.video.http.response.login.LoginResponse
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import app.search.nav.BrowserLauncher
import auth.EmailLoginTask
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import result.ResultState
import util.StringUtils
import toast.ToastUtils

// EmailLoginClickListener.kt — email/password login submit and navigation.

internal class EmailLoginClickListener(
    private val action: Int,
    private val dialog: EmailLoginSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> doLogin(dialog)
            1 -> doRegister(dialog)
            else -> doForget(dialog)
        }
    }

    private fun doLogin(dialog: EmailLoginSheetDialog) {
        val userName = dialog.binding.emailInput.text.toString()
        val pwd = dialog.binding.etPassword.text.toString()

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)) {
            ToastUtils.showMessage(R.string.tips_login_account_pwd)
            return
        }

        if (!dialog.binding.agreeCheckBox.isChecked) {
            ToastUtils.showMessage(R.string.tips_agreement)
            return
        }

        dialog.loadingDialog.show()
        // The LiveData is kept on the dialog so its dismiss listener can detach the forever
        // observer, and a later tap replaces the field with a new one.
        dialog.loginResult =
            MutableLiveData<ResultState<LoginResponse>>().also {
                dialog.loginViewModel.viewModelScope.launch(
                    AppDispatchers.io,
                    block = EmailLoginTask(it, userName, pwd, null),
                )
                it.observeForever(dialog.loginObserver)
            }
    }

    private fun doForget(dialog: EmailLoginSheetDialog) {
        val url = "https://m.video.example/loginreg.html?type=2"
        BrowserLauncher.open(dialog.context, url)
    }

    private fun doRegister(dialog: EmailLoginSheetDialog) {
        EmailRegisterSheetDialog(
            dialog.context,
            dialog.binding.emailInput.text?.toString(),
        ).show()
        dialog.dismiss()
    }
}
