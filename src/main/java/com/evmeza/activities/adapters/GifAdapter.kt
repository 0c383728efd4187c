/*
 * Shows GIF categories as tiles, each with a name and a thumbnail loaded by Glide, and opens
 * GifSeeAllImageActivity for the tapped tile. The tile's adapter position and appData go to that
 * screen inside a Bundle under the extra key "bundle", using the keys "position" and "appData".
 * While the real thumbnail loads, the placeholder drawable is shown through a Glide thumbnail
 * request.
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
import com.evmeza.activities.GifSeeAllImageActivity
import com.bumptech.glide.Glide

class GifAdapter(gifData: List<Category>, private val appData: AppData, private val activity: Activity, private val screenWidth: Int) : RecyclerView.Adapter<GifAdapter.GifViewHolder>() {
    private var gifs: List<Category>
    init {
        gifs = gifData
    }

    class GifViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * With a screenWidth of 1080, a tile is 486 px wide (45%) and 540 px tall (50%).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.extra_category_view, parent, false)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = screenWidth*45/100
        layoutParams.height = screenWidth*50/100
        view.layoutParams = layoutParams
        return GifViewHolder(view)
    }

    /**
     * One fewer tile is shown than there are gifs entries. Five entries give four tiles, and the
     * last entry is never bound.
     */
    override fun getItemCount(): Int =gifs.size-1

    /**
     * Each position is its own view type, so holders are reused only at the same position.
     */
    override fun getItemViewType(position: Int): Int =position

    override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
        holder.itemView.run {
            this.findViewById<AppCompatTextView>(R.id.tvCategoryName).text=gifs[position].name
            // The label comes from gifs but the thumbnail name comes from
            // appData.gifData.category, so both lists must line up by index. The thumbnail is
            // file "0" of that category's folder.
            Glide.with(activity).load(appData.baseUrl+appData.gifData.url+
                    appData.gifData.category[position].name+"/0"+appData.gifData.extension).
                    thumbnail(Glide.with(activity).load(R.drawable.placholder)).
                    into(this.findViewById<AppCompatImageView>(R.id.ivCategoryImage))


            this.findViewById<AppCompatImageView>(R.id.ivCategoryImage).setOnClickListener {
                val intent = Intent(activity,GifSeeAllImageActivity::class.java)
                val bundle = Bundle()
                // adapterPosition is read when the click happens, so it reflects the tile's
                // current place in the adapter.
                bundle.putInt("position",holder.adapterPosition)
                bundle.putParcelable("appData",appData)
                intent.putExtra("bundle",bundle)
                activity.startActivity(intent)

            }
        }
    }

    /**
     * Clears any running view animation before the tile is reused.
     */
    override fun onViewRecycled(holder: GifViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.clearAnimation()
    }
}
