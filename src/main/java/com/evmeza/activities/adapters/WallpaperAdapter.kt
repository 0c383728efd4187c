/*
 * Shows one category's wallpapers as a grid of tall tiles. Each position is also the wallpaper
 * index in a URL built from AppData's wallpaper settings. Glide loads each image with a
 * placeholder thumbnail. Tapping a tile opens WallpaperActivity with AppData, the tapped position
 * and the category name in a bundle, then asks ApplicationGlobal for a slide transition.
 */
package com.evmeza.activities.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import app.model.Category
import com.evmeza.R
import com.evmeza.activities.WallpaperActivity
import com.evmeza.common.ApplicationGlobal
import com.bumptech.glide.Glide

class WallpaperAdapter(
    data: Category,
    appData: AppData,
    private val activity: Activity,
    private val screenWidth: Int
) : RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>() {

    private val data = data
    private val appConfig = appData

    /**
     * Per-position view types mean a holder is reused only for the position it was created for.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount() = data.count

    override fun onViewRecycled(holder: WallpaperViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {

        val baseImageUrl = (appConfig.baseUrl + appConfig.wallpaperData.url+ data.name )+"/"
        // For example, category "sea", position 5 and extension ".png" give ".../sea/5.png".
        val finalImageUrl = baseImageUrl+position+appConfig.wallpaperData.extension
        val imageLoader = Glide.with(activity)
        val imageRequest = imageLoader.load(finalImageUrl)
        imageRequest.thumbnail(Glide.with(activity).load(R.drawable.placholder))
        imageRequest.into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivSingleImage))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSingleImage).setOnClickListener {
            val application = activity.applicationContext as ApplicationGlobal
            val intent = Intent(activity, WallpaperActivity::class.java)
            val newBundle = Bundle()
            newBundle.putParcelable("appData", appConfig)
            // Taken at click time; WallpaperActivity receives it together with the category name,
            // so it can rebuild the same index-based URL.
            newBundle.putInt("position", holder.adapterPosition)
            newBundle.putString("category", data.name)
            intent.putExtra("bundle", newBundle)
            activity.startActivity(intent)
            // Runs after startActivity, once the new activity has been launched.
            application.applySlideTransition(activity)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WallpaperViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.gif_singal_image_adapter_view, viewGroup, false)
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth * 50 / 100
        // Tiles are half the screen width wide and 70% of it tall, so 540 x 756 on a 1080 px
        // screen.
        layoutParams.height = screenWidth * 70 / 100
        itemView.layoutParams = layoutParams
        return WallpaperViewHolder(itemView)
    }

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
