/*
 * Handles results on the register sheet for action 0, a code request, or any other action, a
 * registration. Each update dismisses the loading dialog, then an error toasts its message and a
 * loading state toasts a loading tip. A sent code resets countdown to totalCountdown and passes it
 * to updateCountdown, while a completed registration toasts success and closes the sheet.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import com.selrevik.video.R
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import toast.ToastUtils

internal class EmailRegisterResultObserver(
    private val action: Int,
    private val dialog: EmailRegisterSheetDialog,
) : Observer<ResultState<Any>> {
    override fun onChanged(rs: ResultState<Any>) {
        when (action) {
            0 ->
                dialog.run {
                    loadingDialog.dismiss()
                    when (rs) {
                        is SuccessState<*> -> {
                            ToastUtils.showSuccess(R.string.send_code_success)
                            // countdown is set before the call, so updateCountdown receives the
                            // full totalCountdown value.
                            countdown = totalCountdown
                            updateCountdown(countdown)
                        }

                        is ErrorState -> ToastUtils.showText(rs.message)
                        is LoadingState -> ToastUtils.showMessage(R.string.common_loading)
                        else -> Unit
                    }
                }

            else ->
                dialog.run {
                    loadingDialog.dismiss()
                    when (rs) {
                        is SuccessState<*> -> {
                            ToastUtils.showSuccess(R.string.register_success)
                            dismiss()
                        }

                        is ErrorState -> ToastUtils.showText(rs.message)
                        is LoadingState -> ToastUtils.showMessage(R.string.common_loading)
                        else -> Unit
                    }
                }
        }
    }
}
