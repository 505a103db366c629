// Stand-in for TTVideoEngine's VideoEngineListener: the player states and the error that the stand-in reports.
package com.ss.ttvideoengine;

public interface VideoEngineListener {
    void onPrepared(TTVideoEngine engine);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onCompletion(TTVideoEngine engine);

    /** The engine cannot play: it was given no video to play. */
    void onError(TTVideoEngine engine, int code);
}
