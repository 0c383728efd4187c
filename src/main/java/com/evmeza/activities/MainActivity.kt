package com.evmeza.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.R
import com.evmeza.activities.adapters.CategoryAdapter
import com.evmeza.activities.adapters.CategoryAdapter2
import com.evmeza.activities.adapters.GifAdapter
import com.evmeza.activities.adapters.ImageAdapter
import com.evmeza.common.ApplicationGlobal

/**
 * Home screen, opened by SplashActivity with "appData" inside the "bundle" extra: the category
 * rows, the GIF and image category grids, the quotes of the last quotes category and a banner.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.title = getString(R.string.appName)
        // The cast fails unless the manifest's application class is ApplicationGlobal.
        val applicationGlobal = applicationContext as ApplicationGlobal
        // Makes the app's folders, so the Image and Video folders exist before the first download.
        applicationGlobal.prepareLogFile()
        // Both !! fail at once if the screen is opened without the "bundle" extra or without
        // "appData" inside it.
        val appData = intent.getBundleExtra("bundle")!!.getParcelable<AppData>("appData")!!
        val screenWidth = applicationGlobal.getScreenWidth()
        findViewById<RecyclerView>(R.id.rvCategories).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = CategoryAdapter(appData, this@MainActivity, screenWidth)
        }
        findViewById<RecyclerView>(R.id.rvGifCategories).apply {
            // Two columns, the same as the image category grid below.
            layoutManager = GridLayoutManager(this@MainActivity, 2)
            adapter = GifAdapter(appData.gifData.category, appData, this@MainActivity, screenWidth)
        }
        findViewById<RecyclerView>(R.id.rvImageCategories).apply {
            layoutManager = GridLayoutManager(this@MainActivity, 2)
            adapter = CategoryAdapter2(appData.imageData.category, appData, this@MainActivity, screenWidth)
        }
        findViewById<RecyclerView>(R.id.rvQuotes).apply {
            layoutManager = LinearLayoutManager(this@MainActivity, LinearLayoutManager.HORIZONTAL, false)
            // last() throws NoSuchElementException if the quotes feed has no categories, so at
            // least one is required.
            adapter = ImageAdapter(appData.quotesData.category.last(), appData, this@MainActivity, screenWidth)
        }
        applicationGlobal.addBannerAd(findViewById(R.id.bannerContainer), 50)
    }
}
