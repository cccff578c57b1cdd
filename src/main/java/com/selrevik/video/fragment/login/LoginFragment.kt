package com.selrevik.video.fragment.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.login.listeners.EmailLoginDismissListener

/** The email login sheet as the destination of action_global_LoginFragment (the own user page's login icon). */
class LoginFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = EmailLoginSheetDialog(requireContext())

    // The fragment takes the sheet's dismiss listener for itself, so the sheet's own runs from here.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EmailLoginDismissListener(dialog as EmailLoginSheetDialog).onDismiss(dialog)
    }
}
