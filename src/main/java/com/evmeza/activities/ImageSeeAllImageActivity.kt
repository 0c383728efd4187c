/*
 * Shows one image category from the AppData passed in the "bundle" extra as a two-column grid,
 * titled with the category name. onCreate stores applicationGlobal, sets the layout and installs
 * the toolbar before calling setupFromIntent, which needs all three. The flow matches the GIF
 * screen but reads imageData and uses SingleImageAdapter.
 */
package com.evmeza.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.R
import com.evmeza.activities.adapters.SingleImageAdapter
import com.evmeza.common.ApplicationGlobal

class ImageSeeAllImageActivity : BaseActivity() {
    private lateinit var rvHomeGifActivity: RecyclerView
    private lateinit var applicationGlobal: ApplicationGlobal

    private fun setupFromIntent() {
        // With no "bundle" extra, getBundleExtra returns null and the !! throws.
        val intent = intent.getBundleExtra("bundle")!!
        val appData: AppData? = intent.getParcelable("appData")
        // A missing position or -1 selects the last category
        val pos = if(intent.containsKey("position")){
            // For example, three image categories and -1 select index 2, and any other value is
            // used directly as the index.
            if(intent.getInt("position") == -1){
                (appData!!.imageData.category.size-1)
            }else{
                intent.getInt("position")
            }
        }else{
            (appData!!.imageData.category.size-1)
        }
        // A "Mix" category is titled "Image Collection" instead of "Mix".
        supportActionBar!!.title = if(appData!!.imageData.category[pos].name == "Mix"){
            "Image Collection"
        }else{
            appData.imageData.category[pos].name
        }
        rvHomeGifActivity = findViewById(R.id.rvHomeGifActivity)
        rvHomeGifActivity.layoutManager = GridLayoutManager(applicationContext, 2)
        rvHomeGifActivity.setItemViewCacheSize(appData.imageData.category.size)
        val category = appData.imageData.category[pos]
        // The adapter gets the selected category, the full AppData, this activity and the screen
        // width from applicationGlobal.
        rvHomeGifActivity.adapter = SingleImageAdapter(category, appData, this,applicationGlobal.getScreenWidth())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationGlobal = applicationContext as ApplicationGlobal
        setContentView(R.layout.activity_see_all_image)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupFromIntent()
    }
}
