package com.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callback.InitUserInfoTask
import com.torteren.stepcount.databinding.ActivityAppNoNetWorkBinding

/**
 * Shown when the user could not be set up for want of a network: retry registers the device again
 * (no city is looked up here) and, once that works, the app starts again from its splash screen.
 */
class AppNoNetWorkActivity : AppCompatActivity() {
    lateinit var binding: ActivityAppNoNetWorkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppNoNetWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.retryButton.setOnClickListener { InitUserInfoTask(this).onSuccess(null) }
    }
}
