/*
 * Keeps the feedback screen's submit button and counter in step with the input. Empty text dims
 * the button to alpha 0.5, which FeedBackClickListener treats as nothing to send. Any other text
 * restores full alpha and shows its length over 80.
 */
package app.callback

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.activity.FeedBackActivity

class FeedBackTextWatcher(private val activity: FeedBackActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val content = s.toString()
        val binding = activity.binding
        if (TextUtils.isEmpty(content)) {
            binding.submitButton.alpha = 0.5f
            binding.countText.text = "0/80"
        } else {
            binding.submitButton.alpha = 1.0f
            // For example, 12 characters show "12/80". The count is the plain string length and is
            // not capped at 80 here.
            binding.countText.text = StringBuffer().append(content.length.toString()).append("/").append("80").toString()
        }
    }
}
