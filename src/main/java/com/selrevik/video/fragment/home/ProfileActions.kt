package com.selrevik.video.fragment.home

import app.store.SessionStore
import com.selrevik.video.activity.MainActivity
import java.io.File

/** Logout confirmed on the profile tab: remote logout and cleared session, then home on tab 0. */
class LogoutDialogCallback(private val fragment: HomeProfile) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        SessionStore.logout()
        MainActivity.startWithTab(activity, 0)
    }
}

/** The help dialog's confirm: the dialog closes itself, nothing else happens. */
class ConfirmClickListener private constructor() : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val INSTANCE = ConfirmClickListener()
    }
}

/** Clear-cache confirmed: deletes everything in the app's cache folders. */
class ClearCacheConfirmListener private constructor() : () -> Unit {
    override fun invoke() {
        val context = app.AppContextHolder.context
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach(File::deleteRecursively)
        }
    }

    companion object {
        val INSTANCE = ClearCacheConfirmListener()
    }
}
