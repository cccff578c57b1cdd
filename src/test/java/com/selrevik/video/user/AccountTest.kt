/*
 * Checks the sign-in and account flows under Robolectric against TestServer's data. These are
 * email login through EmailLoginTask, the login and register sheets, QR login codes scanned from
 * the profile tab, and the profile tab's header, menu, unread badge, row routing and logout. Login
 * results come through a MutableLiveData that the task fills and that is read via awaitMain; sheet
 * tests drive the dialogs' views directly and read outcomes from the latest toast or from
 * SessionStore. Profile tests build a MainActivity, switch the bottom navigation to the third tab
 * and reach the HomeProfile fragment through the page's nested NavHostFragment. After each test,
 * activities are closed through TestServer and the session is cleared.
 */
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
import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.navigation.fragment.findNavController
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import common.AppSettings
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class AccountTest {
    /**
     * Closes any activities a test opened, through TestServer.
     */
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server

    @After
    fun logout() {
        // Clears the session after every test, whether or not it signed in.
        SessionStore.setUserInfo(null)
    }

    private fun login(email: String, password: String): ResultState<LoginResponse> {
        // The task reports its outcome into this LiveData instead of returning it.
        val live = MutableLiveData<ResultState<LoginResponse>>()
        // runBlocking waits for invoke to return; awaitMain then waits on the main looper until
        // the result is in live.
        runBlocking { EmailLoginTask(live, email, password, null).invoke(GlobalScope) }
        return awaitMain { live.value }
    }

    @Test
    fun emailLoginStoresTheSessionAndTheLastAccount() {
        val result = login("ana@example.com", "secret1")
        assertTrue(result is SuccessState)
        assertTrue(SessionStore.isLoggedIn())
        // The account maps to user 1001, and its email is kept as last_account, which the login
        // sheet later prefills.
        assertEquals(1001, SessionStore.getUserId())
        assertEquals("ana@example.com", SessionStore.store.getString("last_account"))
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndKeepsTheSessionEmpty() {
        val result = login("ana@example.com", "nope")
        // The server's message passes unchanged into the ErrorState.
        assertEquals("wrong email or password", (result as ErrorState).message)
        assertFalse(SessionStore.isLoggedIn())
        assertNull(SessionStore.getUserInfo())
    }

    /** The login sheet, shown over a plain activity. */
    private fun loginSheet(): Pair<FragmentActivity, EmailLoginSheetDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is set before the sheet is built, so its views inflate with the app's
        // styles.
        activity.setTheme(R.style.AppTheme)
        // The sheet is shown at once; callers read its views by id.
        return Pair(activity, EmailLoginSheetDialog(activity).apply { show() })
    }

    @Test
    fun loginSheetPrefillsAndRefusesEmptyFieldsAndAnUncheckedAgreementThenLogsIn() {
        // Seeds last_account so the sheet opens with the email already filled in.
        SessionStore.store.putString("last_account", "ana@example.com")
        val (activity, dialog) = loginSheet()
        val email = dialog.findViewById<EditText>(R.id.emailInput)!!
        val password = dialog.findViewById<EditText>(R.id.etPassword)!!
        val agree = dialog.findViewById<CheckBox>(R.id.agreeCheckBox)!!
        val login = dialog.findViewById<TextView>(R.id.loginButton)!!
        assertEquals("ana@example.com", email.text.toString())

        // With the password empty, the first click only shows the account-and-password tip.
        login.performClick()
        assertEquals(activity.getString(R.string.tips_login_account_pwd), ShadowToast.getTextOfLatestToast())
        password.setText("secret1")
        // With an unchecked agreement, a click shows the agreement tip and no login happens.
        agree.isChecked = false
        login.performClick()
        assertEquals(activity.getString(R.string.tips_agreement), ShadowToast.getTextOfLatestToast())
        assertFalse(SessionStore.isLoggedIn())

        agree.isChecked = true
        login.performClick()
        // Returns null until the session exists and the sheet has closed, which keeps awaitMain
        // waiting.
        awaitMain { if (SessionStore.isLoggedIn() && !dialog.isShowing) true else null }
        assertEquals(activity.getString(R.string.LoginSuccessTip), ShadowToast.getTextOfLatestToast())
    }

    private fun loginOf(code: String) =
        server.data.getAsJsonArray("scanLogins")?.map { it.asJsonObject }?.firstOrNull { it["codeId"].asString == code }

    /** The profile tab's page of a started MainActivity. */
    private lateinit var main: ActivityController<MainActivity>

    private fun openProfile(): Pair<MainActivity, HomeProfile> {
        // Kept in main so that the logout test can deliver a new intent to the same activity.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        // Lets the pager switch to the selected tab before its page fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.findPageFragment(activity.supportFragmentManager, activity.binding.viewPager.currentItem) as HomeHolderPage
        val host = page.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
        // A second idle lets the nav host create its start destination, which is the last child
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(activity, host.childFragmentManager.fragments.last() as HomeProfile)
    }

    /** Starts the QR scanner from the profile and hands [text] back as what the camera read. */
    private fun scan(activity: MainActivity, profile: HomeProfile, text: String): Intent {
        // Clicks through the profile's own listener on its root view, which starts the scanner for
        // result.
        HomeProfileClickListener(profile, 2).onClick(profile.requireView())
        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        // The scanner's result carries the read text in SCAN_RESULT.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        shadowOf(Looper.getMainLooper()).idle()
        // The scanner intent is returned so that callers can check its extras.
        return scanner
    }

    @Test
    fun aScannedLoginCodeWaitsForTheLoginSheetThenLogsTheOtherDeviceIn() {
        val (activity, profile) = openProfile()
        val scanner = scan(activity, profile, "https://tv.example/login?code_id=c1&code_market_id=m1&code_device_code=d1")
        // The scanner is asked for QR codes only, with the login prompt.
        assertEquals("QR_CODE", scanner.getStringExtra("SCAN_FORMATS"))
        assertEquals(activity.getString(R.string.scan_to_login), scanner.getStringExtra("PROMPT_MESSAGE"))
        // Logged out: nothing reaches the server, the login sheet comes first.
        assertNull(loginOf("c1"))
        assertTrue(ShadowDialog.getLatestDialog() is EmailLoginSheetDialog && ShadowDialog.getLatestDialog().isShowing)

        // Signing in after the scan sends the pending code, and the server records it with codeId
        // c1 and user 1001.
        login("ana@example.com", "secret1")
        val done = awaitMain { loginOf("c1") }
        assertEquals("c1", done["codeId"].asString)
        assertEquals(1001, done["userId"].asInt)
    }

    @Test
    fun aScannedTextThatIsNoLoginCodeOpensInTheBrowser() {
        val (activity, profile) = openProfile()
        scan(activity, profile, "https://example.com/page")
        // Text that is not a login code opens as an ACTION_VIEW intent for the same Uri.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/page"), opened.data)
    }

    /**
     * The !! fails the test at once when the id is missing from the dialog.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The register sheet, opened from the login sheet with [email] typed there. */
    private fun registerSheet(email: String): EmailRegisterSheetDialog {
        val (_, login) = loginSheet()
        // The email is typed into the login sheet; the help text click closes that sheet and the
        // register sheet becomes the latest dialog.
        login.text(R.id.emailInput).setText(email)
        login.text(R.id.helpText).performClick()
        assertFalse(login.isShowing)
        return ShadowDialog.getLatestDialog() as EmailRegisterSheetDialog
    }

    @Test
    fun theRegisterSheetMailsACodeCountsDownAndRegistersAnAccountThatLogsIn() {
        val sheet = registerSheet("cy@example.com")
        // The email typed in the login sheet carries over to the register sheet.
        assertEquals("cy@example.com", sheet.text(R.id.accountInput).text.toString())
        val send = sheet.text(R.id.codeButton)
        send.performClick()
        // The stand-in server keeps the mailed code in its state (and prints it to its log).
        val code = awaitMain { server.list("emailCodes").lastOrNull { it.asJsonObject["email"].asString == "cy@example.com" } }
        // The countdown starts at 60s, with the button disabled.
        awaitMain { send.text.toString().takeIf { it == "60s" } }
        assertFalse(send.isEnabled)
        idleFor(1)
        assertEquals("59s", send.text.toString())
        // A second at a time, as the button's own reposts run.
        repeat(58) { idleFor(1) }
        // After 1 + 58 seconds the button reads 1s; one more second brings back the resend text
        // and re-enables it.
        assertEquals("1s", send.text.toString())
        idleFor(1)
        assertEquals(sheet.context.getString(R.string.ResendCode), send.text.toString())
        assertTrue(send.isEnabled)

        sheet.text(R.id.etPassword).setText("pw-cy")
        // The server's own code is entered, so registration succeeds and the sheet closes.
        sheet.text(R.id.etVcode).setText(code.asJsonObject["code"].asString)
        sheet.findViewById<CheckBox>(R.id.agreeCheckBox)!!.isChecked = true
        sheet.text(R.id.registerButton).performClick()
        awaitMain { true.takeIf { !sheet.isShowing } }
        assertEquals(sheet.context.getString(R.string.register_success), ShadowToast.getTextOfLatestToast())
        // The new account's email and password log in.
        assertTrue(login("cy@example.com", "pw-cy") is SuccessState)
    }

    @Test
    fun theRegisterSheetRefusesAMissingEmailOrCodeAnUncheckedAgreementAndAWrongCode() {
        // Opened with an empty email, so the code button refuses with the enter-username tip.
        val sheet = registerSheet("")
        val tip = { res: Int -> assertEquals(sheet.context.getString(res), ShadowToast.getTextOfLatestToast()) }
        sheet.text(R.id.codeButton).performClick()
        tip(R.string.tips_input_username)
        val register = sheet.text(R.id.registerButton)
        sheet.text(R.id.accountInput).setText("dee@example.com")
        sheet.text(R.id.etPassword).setText("pw-dee")
        // With no code entered, registration shows the account-and-password tip.
        register.performClick()
        tip(R.string.tips_login_account_pwd)
        // A code the server never mailed.
        sheet.text(R.id.etVcode).setText("0000000")
        val agree = sheet.findViewById<CheckBox>(R.id.agreeCheckBox)!!
        agree.isChecked = false
        register.performClick()
        tip(R.string.tips_agreement)
        agree.isChecked = true
        register.performClick()
        // The server's refusal shows as a toast, the sheet stays open and no account exists
        // afterwards.
        awaitMain { ShadowToast.getTextOfLatestToast().takeIf { it == "wrong verification code" } }
        assertTrue(sheet.isShowing)
        assertTrue(login("dee@example.com", "pw-dee") is ErrorState)
    }

    @Test
    fun forgotPasswordOpensItsPageInTheBrowser() {
        val (activity, login) = loginSheet()
        // The title text opens the forgot-password page as an ACTION_VIEW intent.
        login.text(R.id.titleText).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://m.video.example/loginreg.html?type=2", opened.dataString)
    }

    /**
     * Returns the server's live record for user 1001, so changing it changes the server's data.
     */
    private fun serverUser() = server.list("users").map { it.asJsonObject }.first { it["userId"].asInt == 1001 }

    /** The menu rows of the profile tab, laid out, by title. */
    private fun HomeProfile.rows(): Map<String, ProfileAdapter.ViewHolder> {
        // Measuring 320 by 4000 exactly lets every row be laid out and bound; associateBy keeps
        // the last row per title, in insertion order.
        val list = recyclerView.apply { requestLayout() }
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? ProfileAdapter.ViewHolder }
            .associateBy { it.title.text.toString() }
    }

    private fun HomeProfile.confirmDialogs(): List<ConfirmDialog> {
        // Idles first so that pending fragment transactions commit before the dialogs are listed.
        shadowOf(Looper.getMainLooper()).idle()
        return childFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
    }

    @Test
    fun theProfileTabShowsTheUserTheMenuAndTheUnreadCountRoutesItsRowsAndAsksForALoginWhenLoggedOut() {
        // Gives user 1001 a balance of 12 on the server, which the header must show.
        serverUser().addProperty("coin", 12)
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        // The unread count is asked for at most once in two minutes of the device's uptime.
        idleFor(180)
        val (activity, profile) = openProfile()
        val header = profile.binding
        awaitMain { header.tvCoin.text.toString().takeIf { it == "Coins : 12" } }
        assertEquals("Ana", header.tvNick.text.toString())
        assertEquals(View.VISIBLE, header.groupMedal.visibility)
        // The expected badge is counted from the server's unread messages for user 1001.
        val unread = server.list("messages").map { it.asJsonObject }.count { it["userId"].asInt == 1001 && !it["read"].asBoolean }
        // The third menu item carries the unread count once it has arrived.
        val items = awaitMain { profile.adapter.snapshot().items.takeIf { it.getOrNull(2)?.number == unread } }
        assertEquals(3, (profile.recyclerView.layoutManager as GridLayoutManager).spanCount)
        assertEquals(
            listOf("Account", "Messages", "Favorites", "Likes", "Downloads", "Wallet", "Daily tasks", "Share",
                "Customer service", "Help", "About", "Clear cache", "Settings", "Log out"),
            items.mapNotNull { it.title?.takeIf(String::isNotEmpty) },
        )
        val rows = profile.rows()
        assertEquals("$unread", rows.getValue("Messages").badge.text.toString())

        // Waits for the global config before clicking the rows that open pages.
        awaitMain { AppSettings.globalConfigResponse }
        rows.getValue("About").itemView.performClick()
        assertEquals(server.baseUrl() + "pages/contact.html", shadowOf(activity).nextStartedActivity.dataString)
        rows.getValue("Settings").itemView.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        rows.getValue("Share").itemView.performClick()
        val share = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, share.requestCode)
        assertEquals(
            "Series and films, free to watch \n ${server.baseUrl()}pages/share.html?srcTrackId=track-1001&utm_source=android_share",
            share.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT),
        )
        rows.getValue("Help").itemView.performClick()
        // Help opens exactly one confirm dialog with the help text.
        assertEquals(activity.getString(R.string.help_message), profile.confirmDialogs().single().message)
        // Clearing the cache asks first.
        val cached = File(activity.cacheDir, "old").apply { writeText("x") }
        rows.getValue("Clear cache").itemView.performClick()
        profile.confirmDialogs().last().dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertFalse(cached.exists())

        // Logged out, the header says so with its avatar shown, and a guarded row only opens the
        // login sheet.
        SessionStore.setUserInfo(null)
        awaitMain { header.tvNick.text.toString().takeIf { it == activity.getString(R.string.not_login) } }
        assertEquals(View.GONE, header.tvCoin.visibility)
        assertEquals(View.VISIBLE, header.dvAvatar.visibility)
        // Once logged out, the menu holds no item with the logout icon.
        awaitMain { profile.adapter.snapshot().items.takeIf { it.none { item -> item.icon == R.drawable.ic_logout } } }
        profile.rows().getValue("Favorites").itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is EmailLoginSheetDialog && ShadowDialog.getLatestDialog().isShowing)
        // A guarded row only opens the login sheet and does not navigate.
        assertEquals(R.id.home_profile_fragment, profile.findNavController().currentDestination!!.id)
    }

    @Test
    fun loggingInFromTheProfileTabShowsTheLoggedInRowsWhenTheUnreadCountFollows() {
        // The unread count is asked for at most once in two minutes of the device's uptime.
        idleFor(180)
        // Logged out, as the splash screen leaves the session at a start.
        SessionStore.setUserInfo(null)
        val (_, profile) = openProfile()
        // Logged out, the menu offers a Log in row, which opens the login sheet.
        awaitMain { profile.rows()["Log in"] }.itemView.performClick()
        val sheet = ShadowDialog.getLatestDialog() as EmailLoginSheetDialog
        sheet.text(R.id.emailInput).setText("ana@example.com")
        sheet.text(R.id.etPassword).setText("secret1")
        sheet.findViewById<CheckBox>(R.id.agreeCheckBox)!!.isChecked = true
        sheet.text(R.id.loginButton).performClick()
        // The menu takes the login's user, then the unread count that the login asks for.
        val unread = server.list("messages").map { it.asJsonObject }.count { it["userId"].asInt == 1001 && !it["read"].asBoolean }
        awaitMain { profile.adapter.snapshot().items.getOrNull(2)?.number?.takeIf { it == unread } }
        assertEquals("Ana", profile.binding.tvNick.text.toString())
        assertEquals(
            listOf("Account", "Messages", "Favorites", "Likes", "Downloads", "Wallet", "Daily tasks", "Share",
                "Customer service", "Help", "About", "Clear cache", "Settings", "Log out"),
            profile.rows().keys.filter(String::isNotEmpty),
        )
    }

    @Test
    fun loggedInTheProfileRowsOpenCustomerServiceFavoritesDownloadsAndTheOwnUserPage() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val (activity, profile) = openProfile()
        awaitMain { AppSettings.globalConfigResponse }
        // Customer service opens the same contact page as About.
        awaitMain { profile.rows()["Customer service"] }.itemView.performClick()
        assertEquals(server.baseUrl() + "pages/contact.html", shadowOf(activity).nextStartedActivity.dataString)
        val nav = profile.findNavController()
        // Account comes last because it is the only screen not popped, and its user_id argument is
        // checked there.
        for ((title, screen) in listOf("Favorites" to R.id.favorite_fragment, "Downloads" to R.id.downloadListFragment, "Account" to R.id.user_fragment)) {
            awaitMain { profile.rows()[title] }.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The title is the assertion message, naming the row that failed.
            assertEquals(title, screen, nav.currentDestination!!.id)
            if (title == "Account") assertEquals(1001, nav.currentBackStackEntry!!.arguments!!.getInt("user_id"))
            else nav.popBackStack()
        }
    }

    @Test
    fun logoutFromTheProfileMenuEndsTheSessionOnTheServerAndReturnsHomeToTheFirstTab() {
        // The live server record; its key is saved before logout clears it.
        val user = serverUser()
        val key = user["key"].asString
        SessionStore.setUserInfo(UserInfo(key, 1001, "track-1001", "", "Ana"))
        // The finally puts the key back, so later tests still find user 1001 with a key.
        try {
            val (activity, profile) = openProfile()
            awaitMain { profile.rows()["Log out"] }.itemView.performClick()
            val confirm = profile.confirmDialogs().single()
            assertEquals(activity.getString(R.string.logout), confirm.message)
            confirm.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
            awaitMain { true.takeIf { !SessionStore.isLoggedIn() } }
            // Logout clears the key on the server's record.
            assertTrue(user["key"].isJsonNull)
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            // Delivers the restart intent to the same activity, which brings the pager back to the
            // first tab.
            main.newIntent(home)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, activity.binding.viewPager.currentItem)
        } finally {
            user.addProperty("key", key)
        }
    }
}
