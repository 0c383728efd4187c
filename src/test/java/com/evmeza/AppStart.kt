/*
 * Runs the app's launch under Robolectric and prints the first real screen, with no assertions. It
 * builds SplashActivity from the package's launch intent and idles until the splash starts another
 * screen or shows a toast. It then builds the started screen from that same intent and idles about
 * a second. Finally it walks the view tree, printing each RecyclerView's id name, row count and a
 * one-line text form of each child.
 */
package com.evmeza

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app's start in its host here, Robolectric (not one of the tests: ./start runs it): launches
 * SplashActivity as a phone's launcher would, lets the feed load from the server that ApiClient is
 * pointed at, follows the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.evmeza")!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        TestContent.idleUntil { shadowOf(splash).peekNextStartedActivity() ?: ShadowToast.getLatestToast() }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        // Nothing started means the splash stayed up, so the run ends after printing that.
        val next = shadowOf(splash).nextStartedActivity ?: return println("Screen: SplashActivity (stays)")
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Lets the images load
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep gives image loads on other threads time to finish, while the looper
            // advances ten virtual milliseconds each turn.
            Thread.sleep(10)
        }
        println("Screen: ${screen.javaClass.simpleName}")
        println("Title: ${(screen as AppCompatActivity).supportActionBar?.title ?: screen.title}")
        printLists(screen.window.decorView)
    }

    private fun printLists(view: View) {
        if (view is RecyclerView) {
            println("List ${view.resources.getResourceEntryName(view.id)} (${view.adapter!!.itemCount} rows):")
            for (i in 0 until view.childCount) println("  ${describe(view.getChildAt(i))}")
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) printLists(view.getChildAt(i))
        }
    }

    /**
     * Hidden views and views of no known kind give an empty string, which the ViewGroup branch
     * drops. A row therefore reads as its visible texts and image markers joined by bars. An
     * AdView is matched by its class name.
     */
    private fun describe(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view.javaClass.simpleName == "AdView" -> "[ad]"
        view is TextView -> view.text.toString()
        view is ImageView -> if (view.drawable != null) "[image]" else "[no image]"
        view is ViewGroup -> (0 until view.childCount).map { describe(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" | ")
        else -> ""
    }
}
