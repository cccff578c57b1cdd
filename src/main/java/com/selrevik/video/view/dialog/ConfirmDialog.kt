/*
 * A DialogFragment that shows a confirmation message with up to three buttons and an optional
 * checkbox. The text, colours and callbacks are set through the constructors or properties before
 * the dialog is shown. onCreateDialog builds the view from these fields. Button taps and checkbox
 * changes go to ConfirmClickListener and CheckedChangeListener, which get this fragment. The text
 * fields, the confirm and cancel colours and autoDismiss are written to the bundle in
 * onSaveInstanceState and read back in onCreate.
 */
package com.selrevik.video.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.selrevik.video.R
import app.dialog.listeners.CheckedChangeListener
import app.dialog.listeners.ConfirmClickListener
import app.context.Framework
import i9.ResourceIds
import util.StringUtils
import app.search.nav.BrowserLauncher
import qa.HtmlTextUtils
import qa.LinkMovementHandler

class ConfirmDialog() : DialogFragment() {
    var message: String = ""
    var confirmText: String = ResourceIds.getString(R.string.confirm)
    var cancelText: String? = null
    var centerText: String? = null
    var checkBoxTips: String? = null
    var confirmTextColor: Int = ResourceIds.getColor(R.color.red)
    var cancelTextColor: Int = ResourceIds.getColor(R.color.grey_100)
    var centerTextColor: Int = ResourceIds.getColor(R.color.grey_100)
    var autoDismiss: Boolean = true
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(
        @StringRes messageRes: Int,
        @StringRes confirmRes: Int,
        @StringRes cancelRes: Int,
        onConfirm: (() -> Unit)?
    ) : this(
        Framework.context.getString(messageRes),
        Framework.context.getString(confirmRes),
        Framework.context.getString(cancelRes),
        onConfirm,
        {}
    )

    /**
     * Passes an empty cancel text. onCreateDialog checks it with StringUtils.isEmpty to decide
     * whether the cancel button is shown.
     */
    constructor(
        @StringRes messageRes: Int,
        @StringRes confirmRes: Int,
        onConfirm: (() -> Unit)?
    ) : this(
        Framework.context.getString(messageRes),
        Framework.context.getString(confirmRes),
        "",
        onConfirm,
        {}
    )

    constructor(
        message: String,
        confirmText: String = Framework.context.getString(R.string.confirm),
        cancelText: String? = Framework.context.getString(R.string.cancel),
        onConfirm: (() -> Unit)?
    ) : this(message, confirmText, cancelText, onConfirm, {})

    /**
     * Every other constructor ends here, and this one calls the no-argument constructor so the
     * framework can still recreate the fragment. The property defaults are set first, then
     * overwritten by these arguments.
     */
    constructor(
        message: String,
        confirmText: String,
        cancelText: String?,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) : this() {
        this.message = message
        this.confirmText = confirmText
        this.cancelText = cancelText
        this.onConfirm = onConfirm
        this.onCancel = onCancel
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a bundle. The keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message") ?: ""
            confirmText = savedInstanceState.getString("confirmText")
                ?: Framework.context.getString(R.string.confirm)
            cancelText = savedInstanceState.getString("cancelText")
            centerText = savedInstanceState.getString("centerText")
            confirmTextColor = savedInstanceState.getInt("confirmTextColor")
            cancelTextColor = savedInstanceState.getInt("cancelTextColor")
            // autoDismiss is stored as an Int, 1 for true and 0 for false, so only 1 restores it
            // as true.
            autoDismiss = savedInstanceState.getInt("autoDismiss") == 1
            checkBoxTips = savedInstanceState.getString("checkBoxTips")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val messageView = View.inflate(requireContext(), R.layout.dialog_confirm, null)
        val tvMsg = messageView.findViewById<TextView>(R.id.tv_message)
        val tvConfirm = messageView.findViewById<TextView>(R.id.tv_confirm)
        val tvCancel = messageView.findViewById<TextView>(R.id.tv_cancel)
        val tvCenter = messageView.findViewById<TextView>(R.id.tv_center)
        val cbDontShow = messageView.findViewById<CheckBox>(R.id.cb_dont_show)

        // The message is trimmed, turned into HTML and then into a spannable. Any link tapped in
        // it is opened with BrowserLauncher.
        val content = HtmlTextUtils.textToHtml(message.trim()).toString()
        val textSpan = HtmlTextUtils.htmlToSpannable(content) { url ->
            BrowserLauncher.open(requireContext(), url)
        }

        tvMsg.setText(textSpan, TextView.BufferType.SPANNABLE)
        // Links in the spannable only respond to taps once a movement method is set on the
        // TextView.
        tvMsg.movementMethod = LinkMovementHandler.getInstance()
        tvConfirm.text = confirmText

        // Each optional button and the checkbox is hidden when its text is null or empty, and
        // shown with that text otherwise.
        if (StringUtils.isEmpty(cancelText)) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = cancelText
        }

        if (StringUtils.isEmpty(centerText)) {
            tvCenter.visibility = View.GONE
        } else {
            tvCenter.visibility = View.VISIBLE
            tvCenter.text = centerText
        }

        if (StringUtils.isEmpty(checkBoxTips)) {
            cbDontShow.visibility = View.GONE
        } else {
            cbDontShow.visibility = View.VISIBLE
            cbDontShow.text = checkBoxTips
        }

        // The listener is attached before the box is checked, so it receives this first change
        // whenever the layout starts the box unchecked.
        cbDontShow.setOnCheckedChangeListener(CheckedChangeListener(this))
        cbDontShow.isChecked = true

        tvConfirm.setTextColor(confirmTextColor)
        tvCancel.setTextColor(cancelTextColor)
        tvCenter.setTextColor(centerTextColor)

        // The dialog must exist before the click listeners are created, because each listener is
        // given it.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(messageView).create()
        // The third argument tells the shared listener class which button was tapped: 0 for
        // confirm, 1 for cancel, 2 for center.
        tvConfirm.setOnClickListener(ConfirmClickListener(this, dialog, 0))
        tvCancel.setOnClickListener(ConfirmClickListener(this, dialog, 1))
        tvCenter.setOnClickListener(ConfirmClickListener(this, dialog, 2))
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
        outState.putString("centerText", centerText)
        outState.putInt("confirmTextColor", confirmTextColor)
        outState.putInt("cancelTextColor", cancelTextColor)
        outState.putInt("autoDismiss", if (autoDismiss) 1 else 0)
        outState.putString("checkBoxTips", checkBoxTips)
    }
}
