/*
 * Inflates the feedback form by view binding and wires it to two helpers that both receive this
 * activity: FeedBackTextWatcher follows edits to the input and FeedBackClickListener handles the
 * submit button.
 */
package com.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callback.FeedBackClickListener
import app.callback.FeedBackTextWatcher
import com.torteren.stepcount.databinding.ActivityFeedBackBinding

/** The feedback form: up to 80 characters, sent with the submit button. */
class FeedBackActivity : AppCompatActivity() {
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var binding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.feedbackInput.addTextChangedListener(FeedBackTextWatcher(this))
        binding.submitButton.setOnClickListener(FeedBackClickListener(this))
    }
}
