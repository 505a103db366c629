package com.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The user service the GeTui push SDK is told to run (registerUserService); it holds no work of its own. */
class HuanGService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
