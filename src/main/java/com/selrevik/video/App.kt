package com.selrevik.video

import android.app.Application
import app.AppContextHolder
import app.context.ContextProvider
import app.store.MmkvStoreRegistry
import common.SurfaceBinder
import component.Components
import analytics.Analytics
import com.tencent.mars.xlog.Log
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * Sets up what the start chain reads: the context holders, the log, the key-value stores,
 * analytics and the emoji set that the emoji text views draw from; then marks the components
 * ready for the splash screen.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.context = this
        ContextProvider.contextSupplier = { this }
        Log.appenderOpen(SurfaceBinder.xlogDir, "app")
        MmkvStoreRegistry.ensureInitialized()
        Analytics.ensureInit()
        EmojiManager.install(GoogleEmojiProvider())
        Components.initialized = true
    }
}
