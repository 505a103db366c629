/*
 * Loads the address that start put in the intent's "url" extra into this screen's WebView.
 */
package com.html.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.torteren.stepcount.databinding.ActivityUserLinkBinding

/** Shows an agreement page in a WebView. */
class UserLinkActivity : AppCompatActivity() {
    lateinit var binding: ActivityUserLinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Setting a plain WebViewClient makes link taps load inside this WebView instead of being
        // handed to another app.
        binding.webView.webViewClient = WebViewClient()
        // Without the extra, onCreate returns early and the screen stays open with an empty
        // WebView.
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }

    companion object {
        const val EXTRA_URL = "url"

        /** Nothing opens without a context to start from. */
        @JvmStatic
        fun start(context: Context?, url: String) {
            context ?: return
            val intent = Intent(context, UserLinkActivity::class.java).putExtra(EXTRA_URL, url)
            // Starting an activity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
