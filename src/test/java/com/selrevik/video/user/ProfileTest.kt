/*
 * Tests profile editing, the profile validators and following, logged in as user 1001 against
 * TestServer's shared JSON data. The view-model tests drive ProfileViewModel, FollowersViewModel
 * and StoryViewModel directly and then read the server's users and follows back. The UI tests add
 * a ProfileEdit fragment to one lazily built MainActivity and tap one of its six rows to open a
 * sheet. They fill in the sheet, confirm it, and poll the server user for the saved value. The
 * avatar tests grant the media permissions and replay the picture selector's started intent as a
 * real activity. They feed it either a picture from the Gallery provider or a faked camera result.
 */
package com.selrevik.video.user

import app.store.SessionStore
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.fragment.home.NicknameValidator
import com.selrevik.video.fragment.home.SignatureValidator
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.maxkeppeler.sheets.core.Sheet
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.ProfileEdit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class ProfileTest {
    private val server = TestServer.server

    @Before
    fun login() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
    }

    @After
    fun logout() {
        // An activity left open would keep its keyboard layout listener for the next test's start.
        if (controller.isInitialized()) controller.value.pause().stop().destroy()
        SessionStore.setUserInfo(null)
    }

    /**
     * The returned object lives inside the server's data, so writes to it change what the server
     * serves.
     */
    private fun serverUser() = server.data.getAsJsonArray("users").first { it.asJsonObject["userId"].asInt == 1001 }.asJsonObject

    @Test
    fun anEditSendsOnlyTheChangedFieldAndKeepsTheOthers() {
        // The signature is stored as HTML markup.
        serverUser().addProperty("signature", "<b>hi</b>")
        val vm = ProfileViewModel()
        val user = runBlocking { vm.userFlow.first() }
        assertEquals("<b>hi</b>", user.signature)
        // What the profile editor and the city sheet's handler do: start from a copy of the
        // loaded user, change one field on the edited user and post a copy of it.
        vm.userState.post(copy(user))
        // The edited copy is changed in place and then posted again as a fresh copy; the params
        // assertion below shows that only the changed area is sent.
        vm.userState.currentValue()!!.let {
            it.area = "Berlin"
            vm.userState.post(it.copy())
        }
        // UNDISPATCHED runs the collector on this thread until its first suspension, so it is
        // already waiting when the update result is emitted; awaitMain then polls until the
        // Deferred completes.
        val result = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { vm.updateUserResult.first() }
        val (params, response) = awaitMain { if (result.isCompleted) result.getCompleted() else null }
        assertEquals(mapOf("area" to "Berlin"), params)
        assertTrue(response.isSucceed)
        assertEquals("Berlin", serverUser()["area"].asString)
        assertEquals("<b>hi</b>", serverUser()["signature"].asString)
    }

    @Test
    fun validatorsTakeOneToThirtyAndOneToHundredCharacters() {
        // Boundaries checked: an empty nickname is invalid, 30 characters pass and 31 fail; 100
        // signature characters pass and 101 fail.
        assertFalse(NicknameValidator("").valid)
        assertTrue(NicknameValidator("a".repeat(30)).valid)
        assertFalse(NicknameValidator("a".repeat(31)).valid)
        assertTrue(SignatureValidator("a".repeat(100)).valid)
        assertFalse(SignatureValidator("a".repeat(101)).valid)
    }

    @Test
    fun followThenUnfollowChangesTheFollowStateSeenOnTheUserPage() {
        val follow = FollowersViewModel(SavedStateHandle(mapOf("user_id" to 1002)))
        // A false second argument follows user 1002, which adds a follows entry from 1001; true
        // later removes every such entry.
        follow.updateFollow(1002, false)
        awaitMain { server.data.getAsJsonArray("follows").firstOrNull { it.asJsonObject["from"].asInt == 1001 } }
        val page = StoryViewModel(SavedStateHandle(mapOf("user_id" to 1002)))
        // The same UNDISPATCHED pattern, so the user page's first emission is caught.
        val loaded = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { page.userFlow.first() }
        val user = awaitMain { if (loaded.isCompleted) loaded.getCompleted() else null }
        // Bo already follows Ana, so following back makes it mutual.
        assertEquals(3, user.followState)
        follow.updateFollow(1002, true)
        // Maps "no follows from 1001 remain" to true and anything else to null, so awaitMain keeps
        // polling until the unfollow is stored.
        awaitMain { if (server.data.getAsJsonArray("follows").none { it.asJsonObject["from"].asInt == 1001 }) true else null }
    }

    /**
     * Lazy, so tests that need no UI never build the activity; logout checks isInitialized before
     * tearing it down.
     */
    private val controller = lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { controller.value.get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private inline fun <reified T : View> View.all(): List<T> = all(T::class.java)

    /**
     * Collects this view and all its descendants of the given type, depth first, with each parent
     * before its children.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: listOf())

    /** The edit screen once its six rows show; row [index] tapped, the sheet it opens. */
    private fun openRow(index: Int): View {
        val edit = ProfileEdit()
        // commitNow attaches the editor at once, so its view exists before the polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, edit).commitNow()
        val rows = awaitMain {
            val list = edit.requireView() as RecyclerView
            // measure(0, 0) is an unspecified measure in both directions; a fixed 1000×5000 layout
            // then gives the list its rows, retried until all six exist.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 6 }
        }
        rows[index].performClick()
        idle()
        // Rows that open no sheet, such as the avatar row, which starts an activity, return the
        // tapped row itself.
        return activity.supportFragmentManager.fragments.filterIsInstance<Sheet>().lastOrNull()?.requireView() ?: rows[index]
    }

    private fun View.confirm() {
        val buttons = findViewById<ViewGroup>(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)
        // Clicks the last child of the sheets library's positive-button container.
        buttons.getChildAt(buttons.childCount - 1).performClick()
        idle()
    }

    private fun awaitServer(key: String, value: String) = awaitMain { serverUser()[key]?.asString?.takeIf { it == value } }

    /** A JPEG of varied pixels, so that it is over the selector's 1 KB floor for gallery pictures. */
    private fun picture(file: File, width: Int, height: Int): File = file.apply {
        val pixels = IntArray(width * height) { 0xff000000.toInt() or ((it * 2654435761L).toInt() and 0xffffff) }
        outputStream().use { Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The device's media store holding one picture, queried a page at a time by the selector. */
    class Gallery : ContentProvider() {
        /**
         * The same gallery.jpg in filesDir that the gallery test writes with picture().
         */
        private val picture get() = File(context!!.filesDir, "gallery.jpg")

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, args: Bundle?, cancel: CancellationSignal?) = MatrixCursor(projection).apply {
            val row = mapOf("_id" to 1, "_data" to picture.path, "mime_type" to "image/jpeg", "_size" to picture.length())
            // Only a page whose SQL limit ends in " offset 0" gets the row, so the selector sees
            // one picture and an empty second page; columns the projection asks for that the map
            // lacks come back as null.
            if (args?.getString("android:query-arg-sql-limit")?.endsWith(" offset 0") == true) addRow(projection!!.map { row[it] })
        }

        /**
         * The selection-string form of query answers null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = null
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The picture selector that the avatar row opens, its permissions allowed. */
    private fun openSelector(): Activity {
        // Permissions are granted before the row is tapped, so the selector opens without asking.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        openRow(0)
        // Robolectric records the start request without running it, so the selector is built from
        // that intent.
        val started = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, started).setup().get()
    }

    /** "Completed" tapped: the picture is cropped square, uploaded and becomes the avatar. */
    private fun completeAndAwaitTheAvatar(selector: Activity) {
        selector.findViewById<View>(R.id.ps_complete_select).performClick()
        val url = awaitMain { serverUser()["avatar"].asString.takeIf { it.contains("files/avatar/") } }
        // The uploaded bytes are stored under "avatar/" plus the last path segment of the new
        // avatar URL.
        val sent = server.blobs["avatar/" + url.substringAfterLast('/')]!!
        val cropped = BitmapFactory.decodeByteArray(sent, 0, sent.size)
        assertEquals(cropped.height, cropped.width)
        // Both the edited user state and the loaded user must take the new URL.
        val vm = ProfileEdit.profileViewModelOf(activity.supportFragmentManager.fragments.last())
        awaitMain { vm.userState.value?.avatar?.takeIf { it == url } }
        awaitMain { vm.user?.avatar?.takeIf { it == url } }
    }

    @Test
    fun aGalleryPictureIsCroppedUploadedAndBecomesTheAvatar() {
        // A 200×150 source is not square, so a square upload shows that the picture was cropped.
        picture(File(activity.filesDir, "gallery.jpg"), 200, 150)
        // "media" is the MediaStore authority, so the selector's queries reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val selector = openSelector()
        // Checking the single gallery item selects it before completing.
        awaitMain { selector.findViewById<View>(R.id.btnCheck) }.performClick()
        completeAndAwaitTheAvatar(selector)
    }

    @Test
    fun aCameraShotIsCroppedUploadedAndBecomesTheAvatar() {
        val selector = openSelector()
        // The selector takes a tap within 0.6 s of the clock's start for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (awaitMain { selector.findViewById<View>(R.id.tvCamera) }.parent as View).performClick()
        idle()
        // The camera app writes its shot into the folder it is given and returns the file.
        val camera = shadowOf(selector).nextStartedActivityForResult.intent
        // The shot is written into the directory that the selector's camera intent names in its
        // OutputPathDir extra.
        val shot = picture(File(camera.getStringExtra("com.luck.lib.camerax.OutputPathDir"), "shot.jpg"), 64, 48)
        // RESULT_OK with EXTRA_OUTPUT pointing at the file stands for the camera's return.
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot)))
        idle()
        completeAndAwaitTheAvatar(selector)
    }

    @Test
    fun aNicknameIsCheckedAndSaved() {
        val sheet = openRow(1)
        val input = sheet.all<EditText>().single()
        // 31 characters is one over the nickname limit, so the layout shows nick_validate until
        // valid text replaces it.
        input.setText("a".repeat(31))
        idle()
        assertEquals(activity.getString(R.string.nick_validate), sheet.all<TextInputLayout>().single().error.toString())
        input.setText("Nova")
        idle()
        sheet.confirm()
        awaitServer("nick", "Nova")
    }

    @Test
    fun theSignatureIsEditedAsTextAndSaved() {
        serverUser().addProperty("signature", "<b>hi</b>")
        // Row 5 is the signature, row 1 the nickname, row 2 the sex, row 3 the region and row 4
        // the city.
        val sheet = openRow(5)
        val input = sheet.all<EditText>().single()
        // The stored HTML is edited as the text it reads as.
        assertEquals("hi", input.text.toString())
        input.setText("hello there")
        idle()
        sheet.confirm()
        awaitServer("signature", "hello there")
    }

    @Test
    fun theChosenSexIsSaved() {
        val sheet = openRow(2)
        // The third radio button is stored on the server as sex "2".
        sheet.all<RadioButton>()[2].performClick()
        idle()
        sheet.confirm()
        awaitServer("sex", "2")
    }

    @Test
    fun anEmptyCityIsRefusedAndAnotherSaved() {
        val sheet = openRow(4)
        val input = sheet.all<EditText>().single()
        // An empty city sets the city_validate error on the input layout.
        input.setText("")
        idle()
        assertEquals(activity.getString(R.string.city_validate), sheet.all<TextInputLayout>().single().error.toString())
        input.setText("Kyoto")
        idle()
        sheet.confirm()
        awaitServer("area", "Kyoto")
    }

    @Test
    fun theRegionSheetOpensOnTheUsersRegionAndSavesAnother() {
        // Gives the user the second region of the first continent entry, France.
        serverUser().add("region", server.list("regions")[0].asJsonObject.getAsJsonArray("regions")[1])
        val sheet = openRow(3)
        fun rows() = sheet.all<RecyclerView>().map { it.all<TextView>() }
        // Continents beside France's continent's regions; Europe and France selected.
        assertEquals(listOf(listOf("Europe", "Asia"), listOf("Germany", "France")), rows().map { r -> r.map { it.text.toString() } })
        assertEquals(listOf(listOf(true, false), listOf(false, true)), rows().map { r -> r.map { it.isSelected } })
        // Tapping Asia switches the right-hand column to Asia's regions; its first entry is then
        // saved as Japan.
        rows()[0][1].performClick()
        idle()
        rows()[1][0].performClick()
        idle()
        sheet.confirm()
        awaitMain { serverUser()["region"]?.asJsonObject?.get("name")?.asString?.takeIf { it == "Japan" } }
    }
}
