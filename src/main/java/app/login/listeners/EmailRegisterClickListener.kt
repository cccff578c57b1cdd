/*
 * Routes taps in the email register sheet by action code: 0 requests a verification code for the
 * typed account, and any other value submits a registration. Empty fields or an unchecked
 * agreement box stop with a toast. Otherwise the loading dialog is shown, the matching task runs
 * on the IO dispatcher in the view model's scope, and an EmailRegisterResultObserver with the same
 * action code receives its results.
 */
package app.login.listeners

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrevik.video.R
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import auth.EmailRegisterTask
import auth.SendEmailCodeTask
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import result.ResultState
import util.StringUtils
import toast.ToastUtils

// EmailRegisterClickListener.kt — verification-code send and registration submit.

internal class EmailRegisterClickListener(
    private val action: Int,
    private val dialog: EmailRegisterSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val userName = dialog.binding.accountInput.text.toString()
                if (StringUtils.isEmpty(userName)) {
                    ToastUtils.showMessage(R.string.tips_input_username)
                } else {
                    dialog.loadingDialog.show()
                    val result = MutableLiveData<ResultState<Any>>()
                    dialog.loginViewModel.viewModelScope.launch(
                        AppDispatchers.io,
                        block = SendEmailCodeTask(result, userName, null),
                    )
                    // Neither result nor its observer is stored, so the observer stays attached to
                    // this LiveData, and each tap creates a separate pair.
                    result.observeForever(EmailRegisterResultObserver(0, dialog))
                }
            }

            else -> {
                val userName = dialog.binding.accountInput.text.toString()
                val pwd = dialog.binding.etPassword.text.toString()
                val vCode = dialog.binding.etVcode.text.toString()
                // All three fields are required, and the account-and-password tip is shown even
                // when only the code is empty.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(vCode)) {
                    ToastUtils.showMessage(R.string.tips_login_account_pwd)
                } else if (!dialog.binding.agreeCheckBox.isChecked) {
                    ToastUtils.showMessage(R.string.tips_agreement)
                } else {
                    dialog.loadingDialog.show()
                    val result = MutableLiveData<ResultState<Any>>()
                    dialog.loginViewModel.viewModelScope.launch(
                        AppDispatchers.io,
                        block = EmailRegisterTask(result, userName, pwd, vCode, null),
                    )
                    result.observeForever(EmailRegisterResultObserver(1, dialog))
                }
            }
        }
    }
}
