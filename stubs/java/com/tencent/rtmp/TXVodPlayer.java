// Stand-in for the Tencent LiteAV SDK: the video-on-demand player. It decodes nothing; a clock on the main thread
// plays the video's length, reporting progress (2005) about once a second and the end (2006). The length of a local
// file is what MediaMetadataRetriever reports; when it knows none (or for a network address) a fixed 10 s is used.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    private static final int DEFAULT_DURATION_MS = 10 * 1000;
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean playing;
    private int durationMs;
    private int progressMs;
    private float rate = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // One tick of wall time moves the video on by the playback rate.
            progressMs = Math.min(durationMs, progressMs + Math.round(TICK_MS * rate));
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PLAY_PROGRESS_MS", progressMs);
            bundle.putInt("EVT_PLAY_DURATION_MS", durationMs);
            listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_PROGRESS, bundle);
            if (progressMs >= durationMs) {
                // Stopped before reporting the end, so a listener may start the next play from it.
                playing = false;
                listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_END, new Bundle());
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        // No frames are decoded, so there is nothing to draw into the view.
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        // Fill or fit only matters for drawn frames; none are drawn.
    }

    public int startVodPlay(String playUrl) {
        handler.removeCallbacks(tick);
        durationMs = durationOf(playUrl);
        progressMs = 0;
        playing = true;
        handler.postDelayed(tick, TICK_MS);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        playing = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacks(tick);
        progressMs = 0;
        return 0;
    }

    public void seek(int seconds) {
        progressMs = Math.min(durationMs, seconds * 1000);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    private static int durationOf(String playUrl) {
        if (playUrl.startsWith("http")) {
            return DEFAULT_DURATION_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(playUrl);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : DEFAULT_DURATION_MS;
        } catch (RuntimeException e) {
            // The retriever throws for a file it cannot read.
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
