// Stand-in for TTVideoEngine's EngineStrategyListener: told of each engine made for pre-rendering (the stand-in
// makes none).
package com.ss.ttvideoengine.strategy;

import com.ss.ttvideoengine.TTVideoEngine;

public interface EngineStrategyListener {
    void onPreRenderEngineCreated(TTVideoEngine engine);
}
