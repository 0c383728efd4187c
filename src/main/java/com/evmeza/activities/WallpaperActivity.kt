/*
 * Shows one wallpaper full screen and lets the user share it, set it as the device wallpaper, or
 * close the screen. onCreate reads the app data, the image number and the category from the
 * "bundle" extra. It builds the image URL from the base URL, the wallpaper path, the category, the
 * number and the extension, then loads it with a placeholder thumbnail. The click handler rebuilds
 * the same URL for the share and set-as actions.
 */
package com.evmeza.activities

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import app.model.AppData
import com.evmeza.R
import com.evmeza.common.ApplicationGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class WallpaperActivity : BaseActivity() {
    private lateinit var applicationGlobal: ApplicationGlobal
    private var appData: AppData? = null
    // Holds the image number within the grid's category; the file name is this number plus the file
    // extension.
    private var position: Int? = 0
    private var category: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationGlobal = applicationContext as ApplicationGlobal
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setContentView(R.layout.activity_wallpaper)
        val bundle = intent.getBundleExtra("bundle")
        appData = bundle!!.getParcelable("appData")
        // getInt returns 0 when the key is missing, so the screen then shows image 0 of the
        // category.
        position = bundle.getInt("position")
        category = bundle.getString("category")
        // For example, base "B", path "P", category "Cars", position 3 and extension ".jpg" give
        // "BPCars/3.jpg".
        val url = appData!!.baseUrl + appData!!.wallpaperData.url + category + "/" + position + appData!!.wallpaperData.extension
        val requestBuilder = Glide.with(this).load(url)
        // The placeholder drawable is shown as a thumbnail until the full image has loaded.
        requestBuilder.thumbnail(Glide.with(this).load(R.drawable.placholder))
        requestBuilder.into(findViewById<ImageView>(R.id.ivFullImage))
    }

    /**
     * Dispatches on the clicked view's id. Ids other than the three handled here do nothing.
     */
    fun onClickWallpaperhActivity(view: View) {
        try {
            when (view.id) {
                R.id.btnShare -> {
                    val url = appData!!.baseUrl + appData!!.wallpaperData.url + category + "/" + position + appData!!.wallpaperData.extension
                    applicationGlobal.downloadImage(url, this@WallpaperActivity)
                }
                R.id.btnSetAs -> {
                    val bitmapRequestBuilder: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
                    val url = appData!!.baseUrl + appData!!.wallpaperData.url + category + "/" + position + appData!!.wallpaperData.extension
                    // The bitmap is decoded asynchronously. The wallpaper is set and the toast
                    // shown only when loading finishes, which is after this handler has returned,
                    // so the surrounding try does not cover onResourceReady.
                    bitmapRequestBuilder.load(url).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            val wallpaperManager = WallpaperManager.getInstance(this@WallpaperActivity)
                            wallpaperManager.setBitmap(bitmap)
                            Toast.makeText(this@WallpaperActivity, "Wallpaper set successfully.", Toast.LENGTH_SHORT).show()
                        }

                        // No reference to the bitmap is kept, so there is nothing to release when
                        // the load is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }
                R.id.btnCancel -> applicationGlobal.closeActivity(this@WallpaperActivity)
            }
        } catch (e: Exception) {
            // Exceptions are only printed, and the screen stays open.
            e.printStackTrace()
        }
    }
}
