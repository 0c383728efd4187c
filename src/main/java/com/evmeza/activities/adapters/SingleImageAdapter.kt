/*
 * Shows every image of one category in a grid of square cells, and puts a banner ad in place of
 * some of the images. An item's position is also its image index in the URL. Every seventh cell
 * except the first shows a banner ad, so images 7, 14, 21 and so on are never loaded. Tapping an
 * image passes its URL and the activity to ApplicationGlobal.downloadImage.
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.bumptech.glide.Glide

class SingleImageAdapter(
    data: Category,
    appData: AppData,
    private val activity: Activity,
    private val screenWidth: Int
) : RecyclerView.Adapter<SingleImageAdapter.SingleImageViewHolder>() {

    private val data: Category
    private val appConfig = appData

    init {
        this.data = data
    }

    /**
     * One view type per position keeps an ad holder from being reused at an image position. The
     * image branch never sets back the visibilities that the ad branch changes.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * There is one item per image index, from 0 to count - 1, ad cells included.
     */
    override fun getItemCount(): Int = data.count

    override fun onViewRecycled(holder: SingleImageViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }

    override fun onBindViewHolder(holder: SingleImageViewHolder, position: Int) {
        // Every seventh cell (except the first) shows a banner ad instead of an image
        if (position % 7 == 0 && position != 0) {

            holder.itemView.findViewById<AppCompatImageView>(R.id.ivSingleImage).visibility = View.GONE
            holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).visibility = View.VISIBLE
            // A new AdView is created and added on the first bind of an ad cell; a rebound ad cell
            // keeps the ad it already holds.
            if (holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).childCount > 0) return
            val mAdView = AdView(activity)
            // Both sides come from the same integer resource, so the banner is square; AdSize
            // reads them as dp.
            mAdView.setAdSize(
                AdSize(
                    activity.resources.getInteger(R.integer.bannerAdsRectangle),
                    activity.resources.getInteger(R.integer.bannerAdsRectangle)
                )
            )

            mAdView.setAdUnitId(activity.resources.getString(R.string.admobBannerId))
            val adRequest = AdRequest.Builder().build()
            // The request runs asynchronously, and the AdView fills in once it returns.
            mAdView.loadAd(adRequest)
            val llparams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // MATCH_PARENT makes the ad fill the container that replaced the image view.
            holder.itemView.findViewById<LinearLayoutCompat>(R.id.adContainer).addView(mAdView, llparams)
        } else {
            val baseImageUrl = (appConfig.baseUrl + appConfig.imageData.url + data.name) + "/"
            // For example, position 3 with category "cars" and extension ".jpg" gives
            // ".../cars/3.jpg".
            val finalImageUrl = baseImageUrl + position + appConfig.imageData.extension
            val imageLoader = Glide.with(activity)
            val imageRequest = imageLoader.load(finalImageUrl)
            imageRequest.thumbnail(Glide.with(activity).load(R.drawable.placholder))
            imageRequest.into(holder.itemView.findViewById(R.id.ivSingleImage) as AppCompatImageView)
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivSingleImage).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val mainApplication = activity.applicationContext as ApplicationGlobal
                    // This rebuilds the same URL the cell displays, using the position captured at
                    // bind time.
                    val baseUrl =
                        (appConfig.baseUrl + appConfig.imageData.url + data.name) + "/" + position + appConfig.imageData.extension
                    mainApplication.downloadImage(baseUrl, activity)
                }
            })
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SingleImageViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.gif_singal_image_adapter_view, viewGroup, false)
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth * 50 / 100
        // Cells are square at half the screen width, so 540 x 540 on a 1080 px screen.
        layoutParams.height = screenWidth * 50 / 100
        itemView.layoutParams = layoutParams
        return SingleImageViewHolder(itemView)
    }

    class SingleImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
