/*
 * Robolectric tests of the home screen and the collection screens it leads to, each run against
 * the MockWebServer from TestContent.start. Activities are built from TestContent.bundleIntent.
 * The tests check that home rows and category cells open the expected screen with the feed's
 * AppData or a position, and that taps on quotes, GIFs, images and wallpapers share the file from
 * the matching feed path. They also check that a missing or -1 position picks the last category's
 * title, that ad cells hide their image and keep one AdView when rebound, and that the wallpaper
 * screen shares, sets and closes.
 */
package com.evmeza

import android.app.Activity
import android.app.WallpaperManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.activities.GifSeeAllImageActivity
import com.evmeza.activities.ImageSeeAllImageActivity
import com.evmeza.activities.MainActivity
import com.evmeza.activities.WallpaperActivity
import com.evmeza.activities.WallpaperMainActivity
import com.evmeza.activities.adapters.GifImageAdapter
import com.evmeza.activities.adapters.ImageAdapter
import com.evmeza.activities.adapters.SingleImageAdapter
import com.evmeza.common.ApplicationGlobal
import com.evmeza.stickerPack.EntryActivity
import com.evmeza.video.VideoActivity
import com.google.android.gms.ads.AdView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeAndCollectionsTest {
    private lateinit var server: MockWebServer

    @Before
    fun startServer() {
        server = TestContent.start()
        // As MainActivity does at start: the download folders exist
        (RuntimeEnvironment.getApplication() as ApplicationGlobal).prepareLogFile()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * position is passed through to TestContent.bundleIntent; the last-category test treats
     * leaving it null as a missing position.
     */
    private fun <T : Activity> open(screen: Class<T>, position: Int? = null): T =
        Robolectric.buildActivity(screen, TestContent.bundleIntent(screen, position)).setup().get()

    private fun title(activity: Activity) = (activity as AppCompatActivity).supportActionBar!!.title

    @Test
    fun eachHomeRowOpensItsScreenWithTheBundle() {
        val home = open(MainActivity::class.java)
        assertEquals("Birthday Wishes", title(home))
        assertTrue(home.findViewById<ViewGroup>(R.id.bannerContainer).getChildAt(0) is AdView)
        // The list follows the order of rows in rvCategories, from row 0 for the GIF collection to
        // row 4 for videos. Each started intent is taken off the shadow's queue, so the next row's
        // check sees only its own intent.
        listOf(GifSeeAllImageActivity::class.java, ImageSeeAllImageActivity::class.java, WallpaperMainActivity::class.java,
            EntryActivity::class.java, VideoActivity::class.java).forEachIndexed { row, screen ->
            TestContent.cell(home, R.id.rvCategories, row).findViewById<View>(R.id.tvOpen).performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // AppData is compared by value, so the parcelled copy must equal a freshly parsed
            // feed.
            assertEquals(TestContent.appData(), intent.getBundleExtra("bundle")!!.getParcelable<AppData>("appData"))
        }
    }

    @Test
    fun categoryCellsOpenTheCollectionAtThatCategory() {
        val home = open(MainActivity::class.java)
        // The grids leave out the last category, "Mix", which the rows open
        assertEquals(2, home.findViewById<RecyclerView>(R.id.rvGifCategories).adapter!!.itemCount)
        // Tapping cell 1 in each grid must put 1 in the bundle, so the cell index maps straight to
        // the category index.
        mapOf(R.id.rvGifCategories to GifSeeAllImageActivity::class.java, R.id.rvImageCategories to ImageSeeAllImageActivity::class.java)
            .forEach { (list, screen) ->
                TestContent.cell(home, list, 1).findViewById<View>(R.id.ivCategoryImage).performClick()
                val intent = shadowOf(home).nextStartedActivity
                assertEquals(screen.name, intent.component!!.className)
                assertEquals(1, intent.getBundleExtra("bundle")!!.getInt("position"))
            }
    }

    @Test
    fun quoteTapSharesTheDownloadedQuote() {
        val home = open(MainActivity::class.java)
        TestContent.cell(home, R.id.rvQuotes, 1).performClick()
        // The shared path shows that cell 1 of rvQuotes is item 1 of the last quotes category,
        // Mix.
        TestContent.assertShares(home, "NewData/Data/Quotes/Mix/1.png")
    }

    @Test
    fun gifTapSharesTheDownloadedGif() {
        val gifs = open(GifSeeAllImageActivity::class.java, 0)
        assertEquals("Cake", title(gifs))
        assertEquals(2, (gifs.findViewById<RecyclerView>(R.id.rvHomeGifActivity).layoutManager as GridLayoutManager).spanCount)
        TestContent.cell(gifs, R.id.rvHomeGifActivity, 1).findViewById<View>(R.id.ivSingleImage).performClick()
        TestContent.assertShares(gifs, "NewData/Data/Gif/Cake/1.gif")
    }

    @Test
    fun imageTapSharesTheDownloadedImage() {
        val images = open(ImageSeeAllImageActivity::class.java, 0)
        assertEquals("Flowers", title(images))
        TestContent.cell(images, R.id.rvHomeGifActivity, 1).findViewById<View>(R.id.ivSingleImage).performClick()
        TestContent.assertShares(images, "NewData/Data/Image/Flowers/1.png")
    }

    @Test
    fun missingOrMinusOnePositionGivesTheLastCategory() {
        // Both -1 and an absent position fall to the last category, which is titled with the
        // collection's general name; position 0 names the first category instead.
        assertEquals("Gif Collection", title(open(GifSeeAllImageActivity::class.java, -1)))
        assertEquals("Image Collection", title(open(ImageSeeAllImageActivity::class.java)))
        assertEquals("Wallpaper Collection", title(open(WallpaperMainActivity::class.java, -1)))
        assertEquals("Nature", title(open(WallpaperMainActivity::class.java, 0)))
    }

    @Test
    fun adCellsCarryNoImage() {
        val gifs = open(GifSeeAllImageActivity::class.java)
        // Cells 6 and 7 of the last GIF category: only 7 is an ad cell, so cell 6 keeps its image,
        // and its ad container is hidden or holds no AdView.
        for (position in listOf(6, 7)) {
            val cell = TestContent.cell(gifs, R.id.rvHomeGifActivity, position)
            val ad = cell.findViewById<ViewGroup>(R.id.adContainer)
            assertEquals(position == 7, cell.findViewById<View>(R.id.ivSingleImage).visibility == View.GONE)
            assertEquals(position == 7, ad.visibility == View.VISIBLE && ad.getChildAt(0) is AdView)
        }
        // An ad cell bound again keeps its one ad, in each grid that shows ads
        val data = TestContent.appData()
        val eight = data.gifData.category.last()
        // Each adapter is built on the last GIF category, whose count of 8 ModelsTest asserts,
        // with a width of 1080 pixels.
        for (adapter in listOf(GifImageAdapter(eight, data, gifs, 1080), SingleImageAdapter(eight, data, gifs, 1080), ImageAdapter(eight, data, gifs, 1080))) {
            @Suppress("UNCHECKED_CAST")
            val ads = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // One holder is bound twice at position 7, checking that a rebind keeps a single ad in
            // the container rather than adding a second.
            val holder = ads.createViewHolder(gifs.findViewById(R.id.rvHomeGifActivity), 7)
            repeat(2) { ads.bindViewHolder(holder, 7) }
            assertEquals(1, holder.itemView.findViewById<ViewGroup>(R.id.adContainer).childCount)
        }
    }

    @Test
    fun wallpaperOpensFullAndSharesSetsAndCancels() {
        val grid = open(WallpaperMainActivity::class.java)
        TestContent.cell(grid, R.id.rvHomeGifActivity, 2).findViewById<View>(R.id.ivSingleImage).performClick()
        val wallpaper = Robolectric.buildActivity(WallpaperActivity::class.java, shadowOf(grid).nextStartedActivity).setup().get()
        // The full image is the tapped one, of the grid's category
        TestContent.idleUntil { server.takeRequest().path.takeIf { it == "/NewData/Data/Wallpaper/Mix/2.png" } }
        wallpaper.findViewById<View>(R.id.btnShare).performClick()
        TestContent.assertShares(wallpaper, "NewData/Data/Wallpaper/Mix/2.png")
        wallpaper.findViewById<View>(R.id.btnSetAs).performClick()
        // The toast is awaited with idleUntil; after it appears, the shadow WallpaperManager must
        // hold a system bitmap.
        assertEquals("Wallpaper set successfully.", TestContent.idleUntil { ShadowToast.getTextOfLatestToast() })
        assertNotNull(shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        wallpaper.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(wallpaper.isFinishing)
    }
}
