// Stand-in for TTVideoEngine's VideoEngineListener: the player states that the stand-in reports.
package com.ss.ttvideoengine;

public interface VideoEngineListener {
    void onPrepared(TTVideoEngine engine);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onCompletion(TTVideoEngine engine);
}
