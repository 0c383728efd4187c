/*
 * Robolectric tests of the sticker screen, the options menu reached from it, and
 * ApplicationGlobal's log and crash handling. menu clicks an item on the sticker screen and
 * returns the next started intent. resolve registers a fake app for an intent so the package
 * manager finds a handler. crash logs an error while the sticker screen is up, then builds the
 * ExceptionActivity it started and returns it with the dialog it shows. Each dialog button must
 * finish both screens, and the positive one first mails the log.
 */
package com.evmeza

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.activities.PrivacyPolicyActivity
import com.evmeza.activities.exception.ExceptionActivity
import com.evmeza.common.ApplicationGlobal
import com.evmeza.common.LogType
import com.evmeza.stickerPack.EntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScreensMenuAndLogTest {
    private val app = RuntimeEnvironment.getApplication() as ApplicationGlobal
    /**
     * by lazy builds the activity only in tests that touch it, and since JUnit makes a new
     * instance for each test, each test gets its own.
     */
    private val stickers by lazy { Robolectric.buildActivity(EntryActivity::class.java).setup().get() }

    @Before
    fun clearFileProviderCache() = TestContent.clearFileProviderCache()

    private fun menu(id: Int): Intent? {
        shadowOf(stickers).clickMenuItem(id)
        // This is null when the item starts nothing, which the feedback test expects before a mail
        // app is registered.
        return shadowOf(stickers).nextStartedActivity
    }

    private fun resolve(intent: Intent, packageName: String) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" } })

    @Test
    fun stickerScreenShowsTheShippedStickers() {
        assertEquals("Sticker Pack", (stickers as AppCompatActivity).supportActionBar!!.title)
        assertEquals(app.assets.list("stickers")!!.size, stickers.findViewById<RecyclerView>(R.id.rvHomeGifActivity).adapter!!.itemCount)
        TestContent.idleUntil { TestContent.cell(stickers, R.id.rvHomeGifActivity, 2).findViewById<ImageView>(R.id.ivSingleImage).drawable }
    }

    @Test
    fun rateUsOpensTheStoreOrElseTheWebPage() {
        assertEquals(Uri.parse("market://details?id=com.evmeza"), menu(R.id.idRateUs)!!.data)
        // No store app answers the market link: the web page opens
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evmeza"))
        resolve(web, "com.android.browser")
        assertEquals(web.data, menu(R.id.idRateUs)!!.data)
    }

    @Test
    fun shareAppAndPrivacyPolicy() {
        val share = menu(R.id.idShareApp)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.rateShare), share.getStringExtra(Intent.EXTRA_TEXT))
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, menu(R.id.idPrivacyPolicy)).setup().get()
        assertEquals("Privacy Policy", policy.supportActionBar!!.title)
        assertEquals(app.getString(R.string.privacyPolicyUrl), shadowOf(policy.findViewById<android.webkit.WebView>(R.id.wvPrivacyPolicy)).lastLoadedUrl)
    }

    @Test
    fun feedbackMailsOnlyThroughGmail() {
        // The mail goes only to Gmail's package, so until an app of that package resolves a
        // text/html send, the item starts nothing.
        assertNull(menu(R.id.idFeedback))
        resolve(Intent(Intent.ACTION_SEND).setType("text/html"), "com.google.android.gm")
        val mail = menu(R.id.idFeedback)!!
        assertEquals("com.google.android.gm", mail.component!!.packageName)
        assertEquals(app.getString(R.string.mailId), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun upAndBackClose() {
        // android.R.id.home is the toolbar's up button; both it and back must finish the screen.
        shadowOf(stickers).clickMenuItem(android.R.id.home)
        assertTrue(stickers.isFinishing)
        val other = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun logDebugWritesTheDaysLogFile() {
        app.logDebug(this, "logTest", false, "nothing wrong", LogType.VERBOSE_LOG)
        // The log file is named by today's date as day_month_year, with no leading zero on the
        // day, inside Android/Data/com.evmeza/Logs on external storage.
        val name = SimpleDateFormat("d_MM_yyyy", Locale.US).format(Date()) + ".txt"
        val text = File(Environment.getExternalStorageDirectory(), "Android/Data/com.evmeza/Logs/$name").readText()
        assertTrue(text, text.contains("Class:ScreensMenuAndLogTest:\nMethod: logTest:\nMessage: nothing wrong"))
        // A log that is not an error must not open the crash screen.
        assertNull(shadowOf(stickers).nextStartedActivity)
    }

    /** A crash logged while [stickers] is on screen: the crash screen with its dialog. */
    private fun crash(): Pair<ExceptionActivity, AlertDialog> {
        // Reading the lazy property first makes the sticker screen exist before logging, so the
        // error has a screen to start the crash screen from.
        val shown = stickers
        app.logDebug(this, "crashTest", true, "broken", LogType.ERROR_LOG)
        val report = shadowOf(shown).nextStartedActivity
        assertTrue(report.getStringExtra("ERRMSG")!!.contains("broken"))
        val screen = Robolectric.buildActivity(ExceptionActivity::class.java, report).setup().get()
        return screen to ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun crashDialogExitFinishesEveryScreen() {
        val (screen, dialog) = crash()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling runs any work the button posted before the checks are made.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(stickers.isFinishing && screen.isFinishing)
    }

    @Test
    fun crashDialogUpdateMailsTheLogFile() {
        val (screen, dialog) = crash()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent carries the mail as its EXTRA_INTENT, with the log attached as
        // EXTRA_STREAM.
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        // The stream URI is read through the content resolver, so the log must be reachable by
        // URI, not only as a file path.
        val log = app.contentResolver.openInputStream(mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { String(it.readBytes()) }
        assertTrue(log.contains("Message: broken"))
        assertTrue(stickers.isFinishing && screen.isFinishing)
    }
}
