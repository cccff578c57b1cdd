package tools

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import qa.HtmlTextUtils
import toast.ToastUtils

/** Shows this text as a toast. */
fun String?.show() = ToastUtils.show(this)

/** Shows the string [res] as a toast. */
fun Fragment.showToast(@StringRes res: Int) = ToastUtils.show(res)

/** This text with HTML's special characters escaped, as comments are sent. */
fun String.escapeHtml(): CharSequence = HtmlTextUtils.escape(this)
