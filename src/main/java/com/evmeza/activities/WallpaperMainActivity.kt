/*
 * Shows the wallpapers of one category in a two-column grid. setupRecyclerView reads the app data
 * and a category index from the "bundle" extra, then picks the category and sets the toolbar
 * title. It passes the category, the app data and the screen width to WallpaperAdapter. onCreate
 * must install the toolbar as the action bar before calling setupRecyclerView, which sets the
 * title through supportActionBar!!.
 */
package com.evmeza.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.R
import com.evmeza.activities.adapters.WallpaperAdapter
import com.evmeza.common.ApplicationGlobal

class WallpaperMainActivity : BaseActivity() {
    private lateinit var applicationGlobal: ApplicationGlobal
    private lateinit var rvHomeGifActivity: RecyclerView
    private fun setupRecyclerView() {
        val bundle = intent.getBundleExtra("bundle")
        val appData = bundle!!.getParcelable<AppData>("appData")
        // A missing key or a value of -1 both select the last category. For example, with 4
        // categories the index is 3.
        val position: Int = if (bundle.containsKey("position")) {
            if (bundle.getInt("position") != -1) {
                bundle.getInt("position")
            } else {
                appData!!.wallpaperData.category.size - 1
            }
        } else {
            appData!!.wallpaperData.category.size - 1
        }
        val category = appData!!.wallpaperData.category[position]
        // A category named "Mix" gets a general title instead of its own name.
        supportActionBar!!.title = if (category.name == "Mix") "Wallpaper Collection" else category.name
        rvHomeGifActivity = findViewById(R.id.rvHomeGifActivity)
        rvHomeGifActivity.layoutManager = GridLayoutManager(applicationContext, 2)
        rvHomeGifActivity.setItemViewCacheSize(appData.wallpaperData.category.size)
        rvHomeGifActivity.adapter = WallpaperAdapter(category, appData, this, applicationGlobal.getScreenWidth())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationGlobal = applicationContext as ApplicationGlobal
        setContentView(R.layout.activity_see_all_image)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupRecyclerView()
    }
}
