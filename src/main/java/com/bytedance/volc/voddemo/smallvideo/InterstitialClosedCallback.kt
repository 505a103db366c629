/*
 * An ad playback callback whose success and failure handlers both do nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import app.data.remote.api.callback.AdPlayCallback

class InterstitialClosedCallback : AdPlayCallback {
    override fun onFail() {

    }

    override fun onSuccess() {

    }

}
