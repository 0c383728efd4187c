package com.evmeza.video;

/**
 * One video of the list: its url, whether it is the row playing, and its thumbnail's url.
 */
public class VideoItem {
    private final String url;
    /**
     * The only mutable field. VideoAdapter sets it on play, clears it on stop and reads it when
     * binding.
     */
    private boolean playing;
    private final String thumbUrl;

    public VideoItem(String url, boolean playing, String thumbUrl) {
        this.url = url;
        this.playing = playing;
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
