/*
 * Lists the app's top-level categories as fixed-size rows and opens a matching screen when a row's
 * open button is tapped. Row labels and the row count come from CategoryStore.instance.categories,
 * while the tapped row's adapter position picks one of five activities. Each launch puts the
 * shared appData as a Parcelable inside a Bundle, stored under the extra key "bundle". The target
 * activity must read it back with those same two keys.
 */
package com.evmeza.activities.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import com.evmeza.R
import com.evmeza.activities.GifSeeAllImageActivity
import com.evmeza.activities.ImageSeeAllImageActivity
import com.evmeza.activities.WallpaperMainActivity
import com.evmeza.common.CategoryStore
import com.evmeza.stickerPack.EntryActivity
import com.evmeza.video.VideoActivity

class CategoryAdapter(val appData: AppData, val activity: Activity ,private val screenWidth: Int) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Row size is a share of screenWidth. With 1080 px, each row is 972 px wide (90%) and 216 px
     * tall (20%), and integer division drops any fraction.
     */
    override fun onCreateViewHolder(viewHolder: ViewGroup, viewType: Int): CategoryViewHolder {
        val view= LayoutInflater.from(viewHolder.context).inflate(R.layout.adapter_view_categories, viewHolder, false)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth*90/100
        layoutParams.height = screenWidth*20/100
        view.layoutParams = layoutParams
        return CategoryViewHolder(view)
    }

    /**
     * The row count comes from CategoryStore.instance.categories, not appData, so the names must stay in
     * the same order as the screen choice below.
     */
    override fun getItemCount(): Int =CategoryStore.instance.categories.size

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int =position

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.itemView.run {
            findViewById<AppCompatTextView>(R.id.tvCategoryName).text=CategoryStore.instance.categories[position]
            findViewById<AppCompatButton>(R.id.tvOpen).setOnClickListener {
                // The value of holder.adapterPosition picks the screen: 0 to 4 map to these five
                // activities in this order.
                val intent = when (holder.adapterPosition) {
                    0 -> Intent(activity, GifSeeAllImageActivity::class.java)
                    1 -> Intent(activity, ImageSeeAllImageActivity::class.java)
                    2 -> Intent(activity, WallpaperMainActivity::class.java)
                    3 -> Intent(activity, EntryActivity::class.java)
                    4 -> Intent(activity, VideoActivity::class.java)
                    else -> null
                }
                // The receiving screen finds appData under the key "appData" inside the "bundle"
                // extra, not as a direct extra.
                val bundle = Bundle()
                bundle.putParcelable("appData", appData)
                intent!!.putExtra("bundle", bundle)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Stops any view animation still running on the row before the row is reused.
     */
    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }
}
