/*
 * Holds the inflated rule layout and the rule text, which is read from resources once in the
 * constructor. Both live inside a full-width, centred, fullscreen dialog that opens with the
 * platform's default dialog animation.
 */
package app.dialog.rule.delay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogDelayedRuleBinding

/**
 * The delayed-withdrawal rules; its caller sets the text from [content] and the close listener.
 */
class DelayedRuleDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogDelayedRuleBinding = DialogDelayedRuleBinding.inflate(LayoutInflater.from(context))
    /**
     * Only the text is loaded here; nothing in this class puts it into binding.
     */
    val content: String = context.getString(R.string.delayed_rule_content)

    init {
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            setAttributes(attributes)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * This Builder only carries an activity; nothing in it builds or shows the dialog.
     */
    class Builder {
        var activity: Activity? = null
    }
}
