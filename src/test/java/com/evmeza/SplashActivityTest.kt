/*
 * Robolectric tests of SplashActivity's outcomes and of ApiClient's cache headers, each run
 * against the MockWebServer from TestContent.start. Online, the splash fetches the feed and opens
 * MainActivity with the parsed AppData. Offline, with no active network, it shows a toast and
 * opens EntryActivity without any request. A failed request or a 404 also falls back to
 * EntryActivity. startAnswering swaps the server's dispatcher so that every request gets one fixed
 * response, then returns the class of the screen the splash opened.
 */
package com.evmeza

import android.net.ConnectivityManager
import android.os.Looper
import app.model.AppData
import com.evmeza.activities.MainActivity
import com.evmeza.activities.SplashActivity
import com.evmeza.common.ApiClient
import com.evmeza.stickerPack.EntryActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: MockWebServer

    @Before
    fun startServer() {
        server = TestContent.start()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun goOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    @Test
    fun onlineStartOpensHomeWithTheParsedFeed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The started intent is awaited, since the fetch finishes only after setup returns.
        val next = TestContent.idleUntil { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(TestContent.appData(), next.getBundleExtra("bundle")!!.getParcelable<AppData>("appData"))
        // The single request the splash made asks for the feed path at the server's root.
        assertEquals("/" + TestContent.FEED, server.takeRequest().path)
    }

    @Test
    fun offlineStartToastsAndOpensStickers() {
        goOffline()
        // create alone is enough: the offline branch has already started EntryActivity by the time
        // onCreate returns.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create()
        assertEquals(EntryActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assert(ShadowToast.getTextOfLatestToast().startsWith("You are using this app in offline mode"))
        assertEquals(0, server.requestCount)
        // Finished in onCreate, so the system destroys it without starting it
        assert(controller.get().isFinishing)
        controller.destroy()
    }

    /** Starts the splash against a server that gives [answer], and returns the screen it opens. */
    private fun startAnswering(answer: MockResponse): String {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = answer
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = TestContent.idleUntil { shadowOf(splash).nextStartedActivity }
        // Each fallback finishes the splash as well as starting the next screen.
        assert(splash.isFinishing)
        return next.component!!.className
    }

    @Test
    fun failedRequestToastsAndOpensStickers() {
        assertEquals(EntryActivity::class.java.name, startAnswering(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)))
        assertEquals("Some Error occured....Please try after some time.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingFeedOpensStickers() {
        assertEquals(EntryActivity::class.java.name, startAnswering(MockResponse().setResponseCode(404)))
        // A 404 is not retried: exactly one request reaches the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun cacheInterceptorsRewriteTheHeaders() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse()
                .setBody(String(TestContent.body(TestContent.FEED))).addHeader("Pragma", "no-cache").addHeader("Cache-Control", "no-store")
        }
        goOffline()
        // The call is synchronous, so the request and the response can be checked right after it.
        val response = ApiClient.instance.api.appData.execute()
        // Offline: the request asks for a copy up to 15 days stale
        assertEquals("max-stale=1296000", server.takeRequest().getHeader("Cache-Control"))
        // From the network: the response is cacheable for 2 seconds and loses Pragma
        assertEquals("max-age=2", response.raw().networkResponse()!!.header("Cache-Control"))
        assertNull(response.raw().networkResponse()!!.header("Pragma"))
        // Idling the main looper runs anything the call posted there before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
