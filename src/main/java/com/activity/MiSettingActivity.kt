/*
 * Builds a settings menu whose four rows each open another screen: two open a web page in
 * UserLinkActivity, and two start FeedBackActivity and CancelAccountActivity with explicit
 * intents. It keeps no state beyond the binding.
 */
package com.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.html.activity.UserLinkActivity
import com.torteren.stepcount.databinding.ActivityMiSettingBinding

/** Settings: the user agreement and privacy policy pages, feedback and account cancellation. */
class MiSettingActivity : AppCompatActivity() {
    lateinit var binding: ActivityMiSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMiSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // SplashActivity's privacy dialogs use the same two page addresses, so changing one here
        // leaves those unchanged.
        binding.userAgreement.setOnClickListener { UserLinkActivity.start(this, "https://app.example/user_prod.html") }
        binding.privacyPolicy.setOnClickListener { UserLinkActivity.start(this, "https://app.example/privacy.html") }
        binding.feedback.setOnClickListener { startActivity(Intent(this, FeedBackActivity::class.java)) }
        binding.cancelAccount.setOnClickListener { startActivity(Intent(this, CancelAccountActivity::class.java)) }
    }
}
