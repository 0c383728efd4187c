/*
 * Shows one GIF category from the AppData passed in the "bundle" extra as a two-column grid, with
 * the category name as the toolbar title. onCreate must store applicationGlobal and set up the
 * layout and toolbar before setupFromIntent runs, because that method reads the screen width and
 * sets the action bar title.
 */
package com.evmeza.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.R
import com.evmeza.activities.adapters.GifImageAdapter
import com.evmeza.common.ApplicationGlobal

class GifSeeAllImageActivity : BaseActivity() {
    private lateinit var rvHomeGifActivity: RecyclerView
    private lateinit var applicationGlobal: ApplicationGlobal

    private fun setupFromIntent() {
        // getBundleExtra returns null when the intent has no "bundle" extra, so the !! throws at
        // this point.
        val intent = intent.getBundleExtra("bundle")!!
        val appData: AppData? = intent.getParcelable("appData")
        // A missing position or -1 selects the last category
        val pos = if(intent.containsKey("position")){
            // For example, with four GIF categories, -1 gives pos 3, while 2 is used unchanged as
            // an index.
            if(intent.getInt("position") == -1){
                (appData!!.gifData.category.size-1)
            }else{
                intent.getInt("position")
            }
        }else{
            (appData!!.gifData.category.size-1)
        }
        // A category named "Mix" gets a generic title instead of its own name.
        supportActionBar!!.title = if(appData!!.gifData.category[pos].name == "Mix"){
            "Gif Collection"
        }else{
            appData.gifData.category[pos].name
        }
        rvHomeGifActivity = findViewById(R.id.rvHomeGifActivity)
        rvHomeGifActivity.layoutManager = GridLayoutManager(applicationContext, 2)
        // The cache size comes from the number of categories, not from the item count of the
        // chosen category.
        rvHomeGifActivity.setItemViewCacheSize(appData.gifData.category.size)
        val category = appData.gifData.category[pos]
        rvHomeGifActivity.adapter = GifImageAdapter(category, appData, this,applicationGlobal.getScreenWidth())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the app's Application class is ApplicationGlobal.
        applicationGlobal = applicationContext as ApplicationGlobal
        setContentView(R.layout.activity_see_all_image)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupFromIntent()
    }
}
