/*
 * Shows the quote images of one category as wide cards, puts a banner ad in every seventh slot
 * after the first, and downloads an image when its card is tapped. URLs use appData.quotesData
 * rather than gifData. They join appData.baseUrl, quotesData.url, the category name, "/", the
 * position and quotesData.extension, so position 3 loads file 3 of that folder. The ad and image
 * branches work as in GifImageAdapter, except that the tap listener sits on the whole card.
 */
package com.evmeza.activities.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import app.model.Category
import com.evmeza.R
import com.evmeza.common.ApplicationGlobal
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class ImageAdapter(singleCategoryData: Category, private val appData: AppData?, val activity: Activity, private val screenWidth: Int): RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var categoryData: Category

    init {
        categoryData = singleCategoryData
    }

    /**
     * With a screenWidth of 1080, a card is 864 px wide (80%) and 540 px tall (50%).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.adapter_view_image, parent, false)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth*80/100
        layoutParams.height = screenWidth*50/100
        view.layoutParams = layoutParams
        return ImageViewHolder(view)
    }

    /**
     * categoryData.count sets the number of slots, ads included. Positions 7, 14, 21 and so on
     * show ads, so the image files at those positions are not loaded.
     */
    override fun getItemCount(): Int =categoryData.count

    /**
     * Since each position is its own view type, an ad holder only ever comes back to the same
     * position.
     */
    override fun getItemViewType(position: Int): Int =position

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.itemView.run {
            // every seventh item, except the first, shows a banner ad instead of an image
            if (position%7==0&&position!=0){
                findViewById<AppCompatImageView>(R.id.itemImage).visibility=View.GONE
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).visibility=View.VISIBLE
                // A new AdView is created, loaded and added to adContainer on the first bind of an
                // ad position; a rebound ad cell keeps the ad it already holds.
                if (holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).childCount > 0) return@run
                val admobBannerAds = AdView(activity)
                admobBannerAds.setAdSize(AdSize(activity.resources.getInteger(R.integer.bannerAdsRectangle),activity.resources.getInteger(R.integer.bannerAdsRectangle)))
                admobBannerAds.setAdUnitId(activity.resources.getString(R.string.admobBannerId))
                val adRequest = AdRequest.Builder().build()
                admobBannerAds.loadAd(adRequest)
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).addView(admobBannerAds, LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.FILL_PARENT,LinearLayoutCompat.LayoutParams.FILL_PARENT))

            }else{
                // The this@ImageAdapter labels make clear these are the adapter's fields, since
                // this inside run is the item view.
                Glide.with(activity).load(this@ImageAdapter.appData!!.baseUrl+
                        this@ImageAdapter.appData.quotesData.url+
                        this@ImageAdapter.categoryData.name+"/"+position+this@ImageAdapter.appData.quotesData.extension).
                        thumbnail(Glide.with(activity).load(R.drawable.placholder)).
                        into(findViewById<AppCompatImageView>(R.id.itemImage))
                holder.itemView.setOnClickListener {
                    // The cast needs the application class to be ApplicationGlobal. The download
                    // URL is the same one shown on the card.
                    val global = activity.applicationContext as ApplicationGlobal
                    global.downloadImage(this@ImageAdapter.appData!!.baseUrl+
                            this@ImageAdapter.appData.quotesData.url+
                            this@ImageAdapter.categoryData.name+"/"+position+this@ImageAdapter.appData.quotesData.extension,activity)
                }

            }

        }
    }

    /**
     * Any animation still running on the card is cleared before the card is reused.
     */
    override fun onViewRecycled(holder: ImageViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }



}
