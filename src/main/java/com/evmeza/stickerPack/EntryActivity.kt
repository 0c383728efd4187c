package com.evmeza.stickerPack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evmeza.R
import com.evmeza.activities.BaseActivity

/**
 * The sticker screen, which works offline: a grid of the stickers the app ships in assets/stickers.
 */
class EntryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all_image)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.title = "Sticker Pack"
        // assets.list gives names relative to the folder, so the prefix is what makes each one a
        // URL Glide can load; an empty folder gives an empty grid.
        val stickers = assets.list("stickers")!!.map { "file:///android_asset/stickers/$it" }
        findViewById<RecyclerView>(R.id.rvHomeGifActivity).apply {
            layoutManager = GridLayoutManager(this@EntryActivity, 3)
            adapter = StickerAdapter(stickers)
        }
    }

    private class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class StickerAdapter(private val stickers: List<String>) : RecyclerView.Adapter<StickerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gif_singal_image_adapter_view, parent, false)
            // Square cells, three to a row
            view.layoutParams.height = parent.resources.displayMetrics.widthPixels / 3
            return StickerViewHolder(view)
        }

        override fun getItemCount(): Int = stickers.size

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            Glide.with(holder.itemView).load(stickers[position])
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivSingleImage))
        }
    }
}
