/*
 * Shows a row or grid of category tiles, each with the category's name and a preview image fetched
 * with Glide from a URL built out of the AppData settings. Both the names list and AppData are
 * fixed at construction. Tile size comes from the screen width passed in. Tapping a tile's image
 * opens ImageSeeAllImageActivity with the tile's current position and the whole AppData packed in
 * a bundle.
 */
package com.evmeza.activities.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppData
import app.model.Category
import com.evmeza.R
import com.evmeza.activities.ImageSeeAllImageActivity
import com.bumptech.glide.Glide

class CategoryAdapter2(
    imageData: List<Category>,
    appData: AppData,
    private val activity: Activity,
    private val screenWidth: Int
) : RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {

    private val categories = imageData
    private val appConfig = appData

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The count is the list size minus one, so the list's last entry is never bound.
     */
    override fun getItemCount() = categories.size - 1

    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        // Stops any animation still running on the item view before the holder goes back to the
        // pool.
        holder.itemView.clearAnimation()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvCategoryName)
            .apply { text = categories[position].name }

        // The preview of each category is its first image (index 0)
        val baseImageUrl = appConfig.baseUrl + appConfig.imageData.url + appConfig.imageData.category[position].name
        // For example, with baseUrl "b/", url "img/", category "cars" and extension ".jpg", this
        // gives "b/img/cars/0.jpg".
        val finalImageUrl = baseImageUrl + "/" + 0 + appConfig.imageData.extension
        // Names are taken from categories, but the image URL indexes
        // appConfig.imageData.category by the same position, so both lists must stay in the same
        // order.
        val imageLoader = Glide.with(activity)
        val imageRequest = imageLoader.load(finalImageUrl)
        // The placeholder drawable is requested as the thumbnail, shown until the full image
        // arrives.
        imageRequest.thumbnail(Glide.with(activity).load(R.drawable.placholder))
        imageRequest.into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivCategoryImage))

        holder.itemView.findViewById<AppCompatImageView>(R.id.ivCategoryImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val intent = Intent(activity, ImageSeeAllImageActivity::class.java)
                val newBundle = Bundle()
                // Read when the click happens, not when the view was bound, so it is the holder's
                // current position; RecyclerView reports -1 if the item is no longer in the
                // adapter.
                newBundle.putInt("position", holder.adapterPosition)
                // putParcelable requires AppData to be Parcelable; the receiving activity reads it
                // back under the "appData" key inside "bundle".
                newBundle.putParcelable("appData", appConfig)
                intent.putExtra("bundle", newBundle)
                activity.startActivity(intent)
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.extra_category_view, viewGroup, false)
        // The cast works because the view is inflated against the RecyclerView with attachToRoot
        // false, which gives it RecyclerView layout params.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth * 45 / 100
        // Tiles are 45% of the screen width wide and 50% tall; with a 1080 px screen that is 486 x
        // 540.
        layoutParams.height = screenWidth * 50 / 100
        itemView.layoutParams = layoutParams
        return CategoryViewHolder(itemView)
    }
    /**
     * Holds no view references, so each bind looks its views up with findViewById.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
