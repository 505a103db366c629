// Stand-in for Volcengine's video player TTVideoEngine. It plays nothing: play() reports prepared and playing to its
// listener, pause() and stop() report their states, and completion comes when playToEnd() asks for it (a looping
// engine starts over instead). The reports are posted on the main looper, as the real player's are. The preload
// strategy only keeps the sources it is given, and the data loader (the real player's download cache) is not run.
// play() on an engine given no video id reports ERROR_NO_SOURCE to its listener instead.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.ttvideoengine.source.VidPlayAuthTokenSource;
import com.ss.ttvideoengine.strategy.EngineStrategyListener;

import java.util.ArrayList;
import java.util.List;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int ERROR_NO_SOURCE = -1;

    private static final List<VidPlayAuthTokenSource> strategySources = new ArrayList<>();
    private static EngineStrategyListener strategyListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoEngineListener listener;
    private boolean looping;
    private boolean prepared;
    private String videoId;
    private int playbackState = PLAYBACK_STATE_STOPPED;

    public TTVideoEngine(Context context, int type) {
    }

    public static void startDataLoader(Context context) {
    }

    public static void enableEngineStrategy(int strategyType, int scene) {
    }

    public static void setEngineStrategyListener(EngineStrategyListener listener) {
        strategyListener = listener;
    }

    public static synchronized void setStrategySources(List<? extends VidPlayAuthTokenSource> sources) {
        strategySources.clear();
        strategySources.addAll(sources);
    }

    public static synchronized void addStrategySources(List<? extends VidPlayAuthTokenSource> sources) {
        strategySources.addAll(sources);
    }

    public void setVideoEngineListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setIntOption(int key, int value) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsMute(boolean mute) {
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public void play() {
        handler.post(() -> {
            if (videoId == null || videoId.isEmpty()) {
                if (listener != null) listener.onError(this, ERROR_NO_SOURCE);
                return;
            }
            if (!prepared) {
                prepared = true;
                if (listener != null) listener.onPrepared(this);
            }
            setState(PLAYBACK_STATE_PLAYING);
        });
    }

    public void pause() {
        handler.post(() -> setState(PLAYBACK_STATE_PAUSED));
    }

    public void stop() {
        handler.post(() -> setState(PLAYBACK_STATE_STOPPED));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** Stand-in hook: the video has played to its end. */
    public void playToEnd() {
        handler.post(() -> {
            if (playbackState != PLAYBACK_STATE_PLAYING || looping) return;
            setState(PLAYBACK_STATE_STOPPED);
            if (listener != null) listener.onCompletion(this);
        });
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        if (listener != null) listener.onPlaybackStateChanged(this, state);
    }
}
