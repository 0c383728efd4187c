package com.evmeza

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * The stand-in content server for tests: a MockWebServer that serves stubs/content at the address
 * ApiClient is pointed at (one port for the whole run), with the feed's baseUrl pointing back at it.
 */
object TestContent {
    const val FEED = "NewData/Account/GifCollectionStore/com.evmeza/1.1.7.json"
    private const val STUB_BASE_URL = "http://127.0.0.1:8765/"
    val root = File("stubs/content")

    /**
     * Resolved once per JVM. The first test picks a free port and records it in system properties,
     * so every test in the run serves on the same port, and evmeza.baseUrl carries the matching
     * address.
     */
    private val port: Int by lazy {
        System.getProperty("evmeza.testPort")?.toInt() ?: ServerSocket(0).use { it.localPort }.also {
            System.setProperty("evmeza.testPort", "$it")
            System.setProperty("evmeza.baseUrl", "http://127.0.0.1:$it/")
        }
    }

    /** FileProvider keeps the first test's storage root in a static cache; each test has its own. */
    fun clearFileProviderCache() =
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

    fun start(): MockWebServer {
        clearFileProviderCache()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Drops the leading slash so the path resolves under root.
                val path = request.path.substring(1)
                // Any path that is not a stub file, a directory included, answers 404.
                if (!File(root, path).isFile) return MockResponse().setResponseCode(404)
                // Written as bytes, so binary stubs reach the client unchanged.
                return MockResponse().setBody(Buffer().write(body(path)))
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server
    }

    /** A stub file's bytes as the test server sends them. */
    fun body(path: String): ByteArray {
        val bytes = File(root, path).readBytes()
        return if (path.endsWith(".json")) String(bytes).replace(STUB_BASE_URL, "http://127.0.0.1:$port/").toByteArray() else bytes
    }

    /**
     * Parsed from the same rewritten bytes the server sends, so it matches what the app parses.
     */
    fun appData(): AppData = Gson().fromJson(String(body(FEED)), AppData::class.java)

    fun bundleIntent(target: Class<*>, position: Int? = null) = Intent(RuntimeEnvironment.getApplication(), target)
        .putExtra("bundle", Bundle().apply {
            putParcelable("appData", appData())
            // With no position, the key is left out of the bundle entirely.
            if (position != null) putInt("position", position)
        })

    /** Runs the main looper until [done] holds, while other threads (HTTP, downloads, player) work. */
    fun <T> idleUntil(done: () -> T?): T {
        // At most 3000 rounds of 10 ms looper time plus 5 ms real sleep, about 15 s of real
        // waiting before it fails.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The first non-null result ends the wait and is returned.
            done()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /** Waits for [activity] to start the share chooser, and checks it shares the stub file's bytes. */
    fun assertShares(activity: Activity, path: String) {
        val chooser = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.evmeza.provider", "${uri.scheme}://${uri.authority}")
        assertArrayEquals(body(path), RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    /** The item view at [position] of the list [listId], laid out. */
    fun cell(activity: Activity, listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        // The holder stays null until the list lays out at the new position, which happens on the
        // looper.
        list.scrollToPosition(position)
        return idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView }
    }
}
