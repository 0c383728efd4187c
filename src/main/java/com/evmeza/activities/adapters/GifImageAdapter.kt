/*
 * Shows the GIFs of one category as square cells, mixes in banner ads, and downloads a GIF when
 * its image is tapped. Each image URL joins appData.baseUrl, appData.gifData.url, the category
 * name, "/", the position and appData.gifData.extension, so position n loads file n of that
 * folder. Ad cells hide the image and fill adContainer with an AdView that is built once per
 * holder. Downloads go through ApplicationGlobal.downloadImage with the same URL that was
 * displayed.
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

class GifImageAdapter(private var data: Category, private val appData: AppData,private val activity: Activity ,private val screenWidth: Int) : RecyclerView.Adapter<GifImageAdapter.GifImageViewHolder>() {

    class GifImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * With a screenWidth of 1080, each cell is 540 by 540 px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifImageViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.gif_singal_image_adapter_view, parent, false)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth*50/100
        layoutParams.height = screenWidth*50/100
        view.layoutParams = layoutParams
        return GifImageViewHolder(view)
    }

    /**
     * The row count is data.count, and ad cells take slots from it. With a count of 15, positions
     * 7 and 14 show ads, thirteen GIFs appear, and files 7 and 14 are never loaded.
     */
    override fun getItemCount(): Int =data.count

    /**
     * Because the view type equals the position, an ad holder is only reused for its own position,
     * which is what lets the childCount check keep an existing ad.
     */
    override fun getItemViewType(position: Int): Int =position

    override fun onBindViewHolder(holder: GifImageViewHolder, position: Int) {
        holder.itemView.run {
            // every seventh item, except the first, shows a banner ad instead of an image
            if (position%7==0&&position!=0){
                findViewById<AppCompatImageView>(R.id.ivSingleImage).visibility=View.GONE
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).visibility= View.VISIBLE
                // A rebound ad cell keeps the ad it already holds.
                if (holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).childCount > 0) return@run
                // A new AdView is built and loaded on the first such bind. Width and height both
                // use bannerAdsRectangle, so the ad is square.
                val admobBannerAds = AdView(activity)
                admobBannerAds.setAdSize(AdSize(activity.resources.getInteger(R.integer.bannerAdsRectangle),activity.resources.getInteger(R.integer.bannerAdsRectangle)))
                admobBannerAds.setAdUnitId(activity.resources.getString(R.string.admobBannerId))
                val adRequest = AdRequest.Builder().build()
                admobBannerAds.loadAd(adRequest)
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).addView(admobBannerAds, LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.FILL_PARENT, LinearLayoutCompat.LayoutParams.FILL_PARENT))
            }else{
                Glide.with(activity).load(appData.baseUrl+appData.gifData.url+
                        data.name+"/"+position+appData.gifData.extension).
                        thumbnail(Glide.with(activity).load(R.drawable.placholder)).
                        into(findViewById<AppCompatImageView>(R.id.ivSingleImage))


                findViewById<AppCompatImageView>(R.id.ivSingleImage).setOnClickListener {
                    // The application context must be an ApplicationGlobal, or this cast throws
                    // ClassCastException.
                    val global = activity.applicationContext as ApplicationGlobal
                    global.downloadImage(appData.baseUrl+appData.gifData.url+
                            data.name+"/"+position+appData.gifData.extension,activity)
                }
            }

        }
    }

    /**
     * Clears any running view animation before the cell is reused.
     */
    override fun onViewRecycled(holder: GifImageViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }
}
