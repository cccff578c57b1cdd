/*
 * Keeps the signed-in user as JSON under "userInfo" in the "session" store, mirrored in a
 * LockHolder cache that is seeded from storage when the object is created. setUserInfo is the
 * single write path: it updates the analytics user property, then storage, then the cache.
 * userInfoFlow shares the cache's flow with collectors, and logout clears the user through
 * setUserInfo only after the remote logout call returns.
 */
package app.store

import com.flurry.android.FlurryAgent
import com.selrevik.video.bean.parcel.UserInfo
import com.tencent.mars.xlog.Log
import json.gson.GsonHelper
import dispatch.AppDispatchers
import api.ApiService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import analytics.Analytics
import state.LockHolder
import serialization.GsonHolder
import scope.CoroutineScopeFactory

object SessionStore {
    val store: KeyValueStore = MmkvStoreRegistry.open("session")

    val instance: SessionStore get() = this

    /**
     * The JvmName annotations give Java callers userInfo(), userId() and loggedIn() as accessor
     * names.
     */
    var userInfo: UserInfo?
        @JvmName("userInfo") get() = getUserInfo()
        @JvmName("userInfo") set(value) = setUserInfo(value)

    val userId: Int @JvmName("userId") get() = getUserId()

    val isLoggedIn: Boolean @JvmName("loggedIn") get() = isLoggedIn()

    private val userInfoCache = LockHolder<UserInfo?>(storedUserInfo())

    fun isLoggedIn(): Boolean {
        // A null user or a null or empty key counts as logged out.
        return !getUserInfo()?.key.orEmpty().isEmpty()
    }

    fun getUserId(): Int {
        // Returns 0 when no user is stored.
        return getUserInfo()?.userId ?: 0
    }

    fun getUserInfo(): UserInfo? {
        // When the cache holds null, the store is parsed again; after setUserInfo(null) that read
        // also finds nothing and returns null.
        return userInfoCache.value ?: storedUserInfo()
    }

    private fun storedUserInfo(): UserInfo? =
        store.getString("userInfo")?.let { GsonHelper.fromJson(it, UserInfo::class.java, GsonHolder.gson) }

    /**
     * Runs on the io dispatcher; if logoutRemote throws, the error is logged and the stored user
     * stays in place.
     */
    fun logout() {
        CoroutineScopeFactory.create(AppDispatchers.io).launch {
            try {
                ApiService.logoutRemote()
                setUserInfo(null)
            } catch (e: Exception) {
                Log.printErrStackTrace("SessionPref", e, "log out failed.")
            }
        }
    }

    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            val userId = userInfo.userId.toString()
            // Before analytics is initialized, the id is queued in pendingUserProperties;
            // afterwards it is sent to each enabled backend.
            if (!Analytics.initialized.get()) {
                Analytics.pendingUserProperties["user"] = userId
            } else {
                Analytics.ensureInit()
                if (Analytics.firebaseEnabled) Analytics.firebaseAnalytics.setUserProperty("user", userId)
                if (Analytics.flurryEnabled) FlurryAgent.UserProperties.add("user", userId)
            }
        } else {
            // Clearing the user drops the queued property or unsets it on the enabled backends.
            if (!Analytics.initialized.get()) {
                Analytics.pendingUserProperties.remove("user")
            } else {
                Analytics.ensureInit()
                if (Analytics.firebaseEnabled) Analytics.firebaseAnalytics.setUserProperty("user", null)
                if (Analytics.flurryEnabled) FlurryAgent.UserProperties.remove("user")
            }
        }
        // A null user removes the stored JSON instead of writing a null value.
        if (userInfo == null) {
            store.remove("userInfo")
        } else {
            store.putString("userInfo", GsonHelper.toJson(userInfo, GsonHolder.gson))
        }
        userInfoCache.setValue(userInfo)
    }

    /**
     * Starts sharing on the first collector and stops at once when the last one leaves; with
     * replay 1 and a replay expiration of Long.MAX_VALUE, a new collector still gets the latest
     * value.
     */
    val userInfoFlow: Flow<UserInfo?> = userInfoCache.flow.shareIn(
        GlobalScope,
        SharingStarted.WhileSubscribed(0, Long.MAX_VALUE),
        1
    )
}
