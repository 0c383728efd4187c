package com.evmeza

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.model.AppData
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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

    private val port: Int by lazy {
        System.getProperty("evmeza.testPort")?.toInt() ?: ServerSocket(0).use { it.localPort }.also {
            System.setProperty("evmeza.testPort", "$it")
            System.setProperty("evmeza.baseUrl", "http://127.0.0.1:$it/")
        }
    }

    fun start(): MockWebServer {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = File(root, request.path.substring(1))
                if (!file.isFile) return MockResponse().setResponseCode(404)
                return MockResponse().setBody(Buffer().write(body(file.path.removePrefix("${root.path}/"))))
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

    fun appData(): AppData = Gson().fromJson(String(body(FEED)), AppData::class.java)

    fun bundleIntent(target: Class<*>, position: Int? = null) = Intent(RuntimeEnvironment.getApplication(), target)
        .putExtra("bundle", Bundle().apply {
            putParcelable("appData", appData())
            if (position != null) putInt("position", position)
        })

    /** Runs the main looper until [done] holds, while other threads (HTTP, downloads, player) work. */
    fun <T> idleUntil(done: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            done()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    fun read(uri: Uri): ByteArray =
        RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
}
