/*
 * Shows a vertical list of videos from the first category of the AppData passed in the launching
 * intent, and ties the shared player's lifetime to this screen. onCreate reads AppData, sets up
 * the toolbar and builds the list. onPause pauses the player and the adapter's playback, and
 * onDestroy releases the player.
 */
package com.evmeza.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeza.R;
import com.evmeza.activities.BaseActivity;

import app.model.AppData;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity implements VideoMarker, View.OnClickListener {

    private AppData appData;
    private VideoAdapter adapter;
    private ArrayList<VideoItem> videoItems;

    /**
     * Creates one item per video counted in the first category only, and also stores the list in
     * videoItems for setupRecyclerView.
     */
    private ArrayList<VideoItem> buildVideoItems() {

        videoItems = new ArrayList<>();

        int count = appData.getVideoData().getCategory().get(0).getCount();

        // A count of 0 or less leaves the list empty.
        if (count > 0) {
            for (int j = 0; j < appData.getVideoData().getCategory().get(0).getCount(); j++) {

                // The URL joins the base URL, the video path, the category name, "/", the index
                // and the extension. For index 2 it ends in "<name>/2<extension>".
                String url = appData.getBaseUrl() + appData.getVideoData().getUrl() + appData.getVideoData().getCategory().get(0).getName() + "/" + j + appData.getVideoData().getExtension();
                // Every item shares the same thumbnail image
                VideoItem videoItem = new VideoItem(url,
                        false, "http://www.content.example/NewData/Data/SpecialCollection/Birthday/Image/Balloon/0.jpg");
                videoItems.add(videoItem);
            }
        }

        return videoItems;
    }

    private void setupRecyclerView() {

        RecyclerView listView = findViewById(R.id.video_recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this,
               DividerItemDecoration.VERTICAL));
        adapter = new VideoAdapter(this, buildVideoItems());
        // Sizing the cache to the item count keeps every off-screen row cached instead of
        // rebinding it. This needs videoItems, which buildVideoItems assigns in the line above.
        listView.setItemViewCacheSize(videoItems.size());
        listView.setAdapter(adapter);
    }


    /**
     * If no manager exists yet, getInstance builds one holding this Activity, and releasePlayer
     * clears it again at once.
     */
    @Override
    protected void onDestroy() {
        // The shared player and the Activity it was built with are let go with this screen.
        PlayerManager.getInstance(this).releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // AppData must be read before setupRecyclerView, which builds the items from it.
        appData = getIntent().getBundleExtra("bundle").getParcelable("appData");
         Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Video Collection");
        toolbar.setTitleTextColor(Color.BLACK);

        setupRecyclerView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the shared player loaded, so it can resume when the screen returns.
        PlayerManager.getInstance(this).pausePlayer();

        // adapter is set only in setupRecyclerView, so it is null if onCreate did not reach it.
        if (this.adapter != null)
            this.adapter.stopPlayback();
    }

    @Override
    public void onClick( View view ) {
    }

}
