/*
 * Binds each VideoItem to a row and plays at most one row's video, on a player taken from
 * PlayerManager. A tap on play first stops the row now playing. It then registers this adapter as
 * the player's listener, gives the player to the tapped row's PlayerView and starts that item's
 * URL. playingHolder and each item's playing flag record which row that is, so a rebind keeps the
 * thumbnail hidden. Player state changes toggle that row's buffering ripple, and an error shows a
 * toast and stops playback. The share button passes the item's URL to
 * ApplicationGlobal.downloadVideo.
 */
package com.evmeza.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmeza.R;
import com.evmeza.common.ApplicationGlobal;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * One row per VideoItem: thumbnail, player view, play and share controls, and a ripple while the
 * player buffers. One row plays at a time, on the one player that PlayerManager holds.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> implements PlayerListener {

    private final Activity activity;
    private final List<VideoItem> videoItems;
    /**
     * The player last returned by attachListener. It is set on the first play, and stopPlayback
     * reads it only while playingHolder is set.
     */
    private SimpleExoPlayer player;
    /**
     * The row now showing the player, or null when nothing plays; stopPlayback and the listener
     * callbacks act only on this row.
     */
    private VideoViewHolder playingHolder;

    public VideoAdapter(Activity activity, List<VideoItem> videoItems) {
        this.activity = activity;
        this.videoItems = videoItems;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem videoItem = videoItems.get(position);
        Glide.with(activity).load(videoItem.getThumbUrl()).thumbnail(Glide.with(activity).load(R.drawable.placholder)).into(holder.thumbnail);
        // A recycled holder takes on the shown state of its new item, so an item flagged as
        // playing keeps its thumbnail and play button hidden.
        holder.showPlaying(videoItem.isPlaying());
        holder.play.setOnClickListener(view -> play(holder));
        holder.share.setOnClickListener(view ->
                ((ApplicationGlobal) activity.getApplicationContext()).downloadVideo(activity, videoItem.getUrl()));
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }

    private void play(VideoViewHolder holder) {
        // Stopping first keeps a single playing row; without it, the old row would keep its player
        // view attached and its item flagged as playing.
        stopPlayback();
        PlayerManager playerManager = PlayerManager.getInstance(activity);
        playerManager.initPlayer();
        player = playerManager.attachListener(this);
        // The position is read at tap time rather than captured at bind time, so the item is
        // looked up where the row stands now.
        VideoItem videoItem = videoItems.get(holder.getAdapterPosition());
        videoItem.setPlaying(true);
        playingHolder = holder;
        holder.showPlaying(true);
        holder.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(videoItem.getUrl()));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Stops the player and turns the playing row back to its thumbnail.
     */
    public void stopPlayback() {
        if (playingHolder == null) {
            return;
        }
        VideoViewHolder holder = playingHolder;
        // Cleared before the player is touched, so any state callback after this point finds no
        // row, and a second stopPlayback returns at once.
        playingHolder = null;
        player.stop();
        holder.playerView.setPlayer(null);
        holder.showRipple(false);
        videoItems.get(holder.getAdapterPosition()).setPlaying(false);
        holder.showPlaying(false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playingHolder != null) {
            // Only the buffering state shows the ripple; ready, ended and idle all hide it.
            playingHolder.showRipple(playbackState == Player.STATE_BUFFERING);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Toast.makeText(activity, "This video could not be played.", Toast.LENGTH_SHORT).show();
        stopPlayback();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final PlayerView playerView;
        final RippleBackground rippleBackground;
        final View play;
        final View share;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivThumbnail);
            playerView = itemView.findViewById(R.id.playerView);
            rippleBackground = itemView.findViewById(R.id.rippleBackground);
            play = itemView.findViewById(R.id.btnPlay);
            share = itemView.findViewById(R.id.btnShareVideo);
        }

        void showPlaying(boolean playing) {
            thumbnail.setVisibility(playing ? View.GONE : View.VISIBLE);
            play.setVisibility(playing ? View.GONE : View.VISIBLE);
        }

        void showRipple(boolean buffering) {
            rippleBackground.setVisibility(buffering ? View.VISIBLE : View.GONE);
            if (buffering) {
                rippleBackground.startRipples();
            } else {
                rippleBackground.stopRipples();
            }
        }
    }
}
