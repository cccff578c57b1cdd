package com.selrevik.video.user

import androidx.lifecycle.MutableLiveData
import app.store.SessionStore
import auth.EmailLoginTask
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.http.response.login.LoginResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.R
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import result.ErrorState
import result.ResultState
import result.SuccessState

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class AccountTest {
    private val server = TestServer.server

    @After
    fun logout() {
        SessionStore.setUserInfo(null)
    }

    private fun login(email: String, password: String): ResultState<LoginResponse> {
        val live = MutableLiveData<ResultState<LoginResponse>>()
        runBlocking { EmailLoginTask(live, email, password, null).invoke(GlobalScope) }
        return awaitMain { live.value }
    }

    @Test
    fun emailLoginStoresTheSessionAndTheLastAccount() {
        val result = login("ana@example.com", "secret1")
        assertTrue(result is SuccessState)
        assertTrue(SessionStore.isLoggedIn())
        assertEquals(1001, SessionStore.getUserId())
        assertEquals("ana@example.com", SessionStore.store.getString("last_account"))
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndKeepsTheSessionEmpty() {
        val result = login("ana@example.com", "nope")
        assertEquals("wrong email or password", (result as ErrorState).message)
        assertFalse(SessionStore.isLoggedIn())
        assertNull(SessionStore.getUserInfo())
    }

    // Needs androidx.databinding.DataBinderMapperImpl in the build (the sheet inflates its binding).
    @Ignore("DataBinderMapperImpl is still excluded")
    @Test
    fun loginSheetPrefillsAndRefusesEmptyFieldsAndAnUncheckedAgreementThenLogsIn() {
        SessionStore.store.putString("last_account", "ana@example.com")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val dialog = EmailLoginSheetDialog(activity)
        dialog.show()
        val email = dialog.findViewById<EditText>(R.id.emailInput)!!
        val password = dialog.findViewById<EditText>(R.id.etPassword)!!
        val agree = dialog.findViewById<CheckBox>(R.id.agreeCheckBox)!!
        val login = dialog.findViewById<TextView>(R.id.loginButton)!!
        assertEquals("ana@example.com", email.text.toString())

        login.performClick()
        assertEquals(activity.getString(R.string.tips_login_account_pwd), ShadowToast.getTextOfLatestToast())
        password.setText("secret1")
        agree.isChecked = false
        login.performClick()
        assertEquals(activity.getString(R.string.tips_agreement), ShadowToast.getTextOfLatestToast())
        assertFalse(SessionStore.isLoggedIn())

        agree.isChecked = true
        login.performClick()
        awaitMain { if (SessionStore.isLoggedIn() && !dialog.isShowing) true else null }
        assertEquals(activity.getString(R.string.LoginSuccessTip), ShadowToast.getTextOfLatestToast())
    }
}
