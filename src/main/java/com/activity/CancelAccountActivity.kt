/*
 * Inflates the cancellation screen by view binding, copies the agreement checkbox into canCancel
 * and gives button clicks to CancelAccountClickListener, which receives this activity and so can
 * reach its public fields.
 */
package com.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callback.CancelAccountClickListener
import app.dialog.AccountCancellationDialog2
import com.torteren.stepcount.databinding.ActivityCancelAccountBinding

/** Account cancellation: once the user has ticked the notice, the button asks and sends the request. */
class CancelAccountActivity : AppCompatActivity() {
    lateinit var binding: ActivityCancelAccountBinding
    /**
     * False until the box is ticked; unticking sets it back to false.
     */
    var canCancel = false
    var cancelDialog: AccountCancellationDialog2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancelAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.agreeCheck.setOnCheckedChangeListener { _, checked -> canCancel = checked }
        binding.cancelButton.setOnClickListener(CancelAccountClickListener(this))
    }

    override fun onDestroy() {
        // Null when no dialog was made; closing it first keeps a showing dialog from outliving the
        // destroyed window.
        cancelDialog?.dismiss()
        super.onDestroy()
    }
}
