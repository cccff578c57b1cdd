/*
 * Settings screen that binds each row to a listener and sets its visibility and checked state from
 * stored settings. Clickable rows share SettingClickListener and switches share
 * SettingCheckedListener, each told apart by an index. Debug builds show extra decoder and host
 * rows, while other builds hide them and use fixed defaults. An install-permission result with
 * request code 1002 retries installing the downloaded update.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.flurry.android.ParamMap
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.databinding.ActivitySettingBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.util.PackageManager
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.launch

import app.listeners.SettingClickListener
import listeners.SettingStaticClickListener
import app.listeners.SettingCheckedListener
import listeners.RegionCancelAction
import app.listeners.SettingRepeatLambda
import app.listeners.launchUpdateFlows

import toast.ToastUtils
import common.AppSettings

import app.store.SettingStore

import app.update.UpdateChecker

import base.BackPressHandler

import app.AppContextHolder

class SettingActivity : FSBaseActivity(), BackPressHandler {

    val binding by lazy { bindContentView<ActivitySettingBinding>(2114781218) }
    var loginDialog: EmailLoginSheetDialog? = null

    override fun pageParams(): Map<String, String> {
        return ParamMap.of("page", "SETTINGS")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1002 is handled; every other code goes no further than super.
        if (requestCode == 1002) {
            Log.w(logTag(), "install setting activity result.")
            // Below Android O nothing more happens for this result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    ToastUtils.show("没有赋予安装权限，更新失败")
                } else {
                    // Installs only when UpdateChecker holds a file, and a null value skips
                    // silently.
                    UpdateChecker.updateApk?.let {
                        PackageManager.install(this, it.absolutePath, true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the version check with argument false each time the screen is created.
        UpdateChecker.checkVersion(false)
        binding.clAccount.setOnClickListener(SettingClickListener(this, 0))
        binding.clAbout.setOnClickListener(SettingStaticClickListener.INSTANCE)
        binding.tvVersion.text =
            "${getText(R.string.versionName)}(${AppContextHolder.appVersion()})"
        binding.clVersion.setOnClickListener(SettingClickListener(this, 1))
        binding.clClearCache.setOnClickListener(SettingClickListener(this, 2))
        // The midnight row and its divider show only when midnight_setting is nonzero, and each
        // line reads the store separately.
        binding.clMidnight.visibility = if (0 != AppSettings.keyValueStore.getInt("midnight_setting", 0)) View.VISIBLE else View.GONE
        binding.splitMidnight.visibility = if (0 != AppSettings.keyValueStore.getInt("midnight_setting", 0)) View.VISIBLE else View.GONE
        val c2 = SettingStore.cat2Handle
        // A cat2Handle of -1 or 1 turns the switch on; any other value, such as 0, leaves it off.
        binding.switchCat2.isChecked = c2 == -1 || c2 == 1
        // The listener is attached after the initial state is set, so setting isChecked above does
        // not trigger it.
        binding.switchCat2.setOnCheckedChangeListener(SettingCheckedListener(this, 0))
        binding.clFeedback.setOnClickListener(SettingClickListener(this, 3))
        // STARTED is the minimum lifecycle state passed to SettingRepeatLambda; the check rejects
        // only INITIALIZED and DESTROYED.
        val state = Lifecycle.State.STARTED
        if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        lifecycleScope.launch { SettingRepeatLambda(this@SettingActivity, state, this@SettingActivity) }
        // launchWhenCreated pauses launchUpdateFlows while the lifecycle is below CREATED and
        // cancels it on destroy.
        lifecycleScope.launchWhenCreated { launchUpdateFlows(this) }
        // Debug-only rows and their dividers are hidden in all other builds.
        binding.clMediaCodecOnly.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE
        binding.splitMediaCodecOnly.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE
        binding.clTestHost.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE
        binding.splitTestHost.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE

        binding.clPreferSoftware.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE
        binding.splitPreferSoftware.visibility = if (AppContextHolder.isDebug()) View.VISIBLE else View.GONE

        // Outside debug builds decoder_mode is not read and is treated as 0.
        val decoderMode = if (AppContextHolder.isDebug()) SettingStore.prefs.getInt("decoder_mode", 0) else 0
        // A value of 0 checks the first box and 2 checks the second; any other value, such as 1,
        // leaves both unchecked.
        binding.cbMediaCodecOnly.isChecked = decoderMode == 0
        binding.cbPreferSoftware.isChecked = decoderMode == 2

        // The listeners are attached after the initial checks, so restoring the state does not
        // fire them.
        binding.cbMediaCodecOnly.setOnCheckedChangeListener(SettingCheckedListener(this, 1))
        binding.cbPreferSoftware.setOnCheckedChangeListener(SettingCheckedListener(this, 2))

        // test_host defaults to false and is read only in debug builds.
        binding.cbTestHost.isChecked = if (AppContextHolder.isDebug()) SettingStore.prefs.getBoolean("test_host", false) else false
        binding.cbTestHost.setOnCheckedChangeListener(RegionCancelAction.INSTANCE)
    }

    /**
     * Closes the login dialog, if one is open, when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginDialog?.dismiss()
    }

    /**
     * Returns true on every call after goBack.
     */
    override fun handleBackPressed(): Boolean {
        goBack()
        return true
    }
}
