/*
 * Robolectric tests of the video screen, run against the stub content server that each test starts
 * first. Each test builds the activity from an intent carrying the feed's AppData, reaches a
 * laid-out row through TestContent.cell, and clicks its buttons. It then runs the main looper with
 * idleUntil while the player and download threads work. After each test the server is shut down,
 * and the process-wide PlayerManager is released and cleared by reflection.
 */
package com.evmeza

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.common.ApplicationGlobal
import com.evmeza.video.PlayerManager
import com.evmeza.video.RippleBackground
import com.evmeza.video.VideoActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private lateinit var server: MockWebServer
    private val controller by lazy { Robolectric.buildActivity(VideoActivity::class.java, TestContent.bundleIntent(VideoActivity::class.java)).setup() }
    private val videos by lazy { controller.get() }

    @Before
    fun startServer() {
        server = TestContent.start()
        // As MainActivity does at start: the download folders exist
        (RuntimeEnvironment.getApplication() as ApplicationGlobal).prepareLogFile()
    }

    @After
    fun stopServerAndPlayer() {
        server.shutdown()
        // Each test is a new app process: the process-wide player goes with it
        val instance = PlayerManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as PlayerManager?)?.let { PlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }.get(it) as Player? }?.release()
        // Clearing the static lets the next test's PlayerManager build a fresh player instead of
        // reusing a released one.
        instance.set(null, null)
    }

    private fun row(position: Int) = TestContent.cell(videos, R.id.video_recyclerView, position)

    @Test
    fun listsTheFirstCategoryAndSharesAVideo() {
        assertEquals("Video Collection", (videos as AppCompatActivity).supportActionBar!!.title)
        assertEquals(2, videos.findViewById<RecyclerView>(R.id.video_recyclerView).adapter!!.itemCount)
        row(1).findViewById<View>(R.id.btnShareVideo).performClick()
        TestContent.assertShares(videos, "NewData/Data/Video/Party/1.mp4")
    }

    @Test
    fun playsOneRowWithTheRippleWhileBufferingAndPausesOnLeaving() {
        val row = row(0)
        val ripple = row.findViewById<RippleBackground>(R.id.rippleBackground)
        row.findViewById<View>(R.id.btnPlay).performClick()
        val player = row.findViewById<PlayerView>(R.id.playerView).player!!
        assertEquals(View.GONE, row.findViewById<View>(R.id.ivThumbnail).visibility)
        // Checked right after the click, before the looper runs, so the player cannot have loaded
        // anything yet.
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        assert(ripple.isRunning && ripple.visibility == View.VISIBLE)
        // idleUntil waits for a non-null value, so takeIf maps false to null to keep waiting; the
        // comparison accepts READY (3) or ENDED (4).
        TestContent.idleUntil { (player.playbackState >= Player.STATE_READY).takeIf { it } }
        assertFalse(ripple.isRunning)
        // Recorded paths keep their leading slash, unlike the stub paths given to TestContent.
        assertEquals("/NewData/Data/Video/Party/0.mp4", server.takeRequest().path)
        controller.pause()
        assertFalse(player.playWhenReady)
        assertNull(row.findViewById<PlayerView>(R.id.playerView).player)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivThumbnail).visibility)
        // Leaving the screen lets the player go: the screen opened next plays on a new one
        controller.stop().destroy()
        // A second activity built from its own intent; assertNotSame shows the released player was
        // not handed back.
        val again = Robolectric.buildActivity(VideoActivity::class.java, TestContent.bundleIntent(VideoActivity::class.java)).setup().get()
        val rowAgain = TestContent.cell(again, R.id.video_recyclerView, 0)
        rowAgain.findViewById<View>(R.id.btnPlay).performClick()
        assertNotSame(player, rowAgain.findViewById<PlayerView>(R.id.playerView).player)
    }

    @Test
    fun aVideoThatFailsToPlayTellsTheUser() {
        // Replacing the dispatcher makes every later request fail, for both playback and the share
        // download.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        row(0).findViewById<View>(R.id.btnPlay).performClick()
        assertEquals("This video could not be played.", TestContent.idleUntil { ShadowToast.getTextOfLatestToast() })
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.btnPlay).visibility)
        // A download that fails closes its progress dialog and shares nothing
        row(0).findViewById<View>(R.id.btnShareVideo).performClick()
        // Taken right after the share click, so the latest dialog is the download's progress
        // dialog.
        val progress = ShadowDialog.getLatestDialog()
        assert(progress.isShowing)
        TestContent.idleUntil { (!progress.isShowing).takeIf { it } }
        assertNull(shadowOf(videos).nextStartedActivity)
    }
}
