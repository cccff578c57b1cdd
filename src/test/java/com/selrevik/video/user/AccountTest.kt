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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.R
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import result.ErrorState
import result.ResultState
import result.SuccessState
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.episode.HomeProfileClickListener
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class AccountTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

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

    private fun loginOf(code: String) =
        server.data.getAsJsonArray("scanLogins")?.map { it.asJsonObject }?.firstOrNull { it["codeId"].asString == code }

    /** The profile tab's page of a started MainActivity. */
    private fun openProfile(): Pair<MainActivity, HomeProfile> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.findPageFragment(activity.supportFragmentManager, activity.binding.viewPager.currentItem) as HomeHolderPage
        val host = page.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(activity, host.childFragmentManager.fragments.last() as HomeProfile)
    }

    /** Starts the QR scanner from the profile and hands [text] back as what the camera read. */
    private fun scan(activity: MainActivity, profile: HomeProfile, text: String): Intent {
        HomeProfileClickListener(profile, 2).onClick(profile.requireView())
        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        shadowOf(Looper.getMainLooper()).idle()
        return scanner
    }

    @Test
    fun aScannedLoginCodeWaitsForTheLoginSheetThenLogsTheOtherDeviceIn() {
        val (activity, profile) = openProfile()
        val scanner = scan(activity, profile, "https://tv.example/login?code_id=c1&code_market_id=m1&code_device_code=d1")
        assertEquals("QR_CODE", scanner.getStringExtra("SCAN_FORMATS"))
        assertEquals(activity.getString(R.string.scan_to_login), scanner.getStringExtra("PROMPT_MESSAGE"))
        // Logged out: nothing reaches the server, the login sheet comes first.
        assertNull(loginOf("c1"))
        assertTrue(ShadowDialog.getLatestDialog() is EmailLoginSheetDialog && ShadowDialog.getLatestDialog().isShowing)

        login("ana@example.com", "secret1")
        val done = awaitMain { loginOf("c1") }
        assertEquals("c1", done["codeId"].asString)
        assertEquals(1001, done["userId"].asInt)
    }

    @Test
    fun aScannedTextThatIsNoLoginCodeOpensInTheBrowser() {
        val (activity, profile) = openProfile()
        scan(activity, profile, "https://example.com/page")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/page"), opened.data)
    }
}
