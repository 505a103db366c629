/*
 * A Builder collects a Params (activity and rule type), and build() creates the dialog, fills in
 * the rule text and shows it. The window is full width, centred and full-screen, and neither back
 * press nor an outside touch can close it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogActivityRuleBinding

/**
 * The cash page's activity rules: rule type 1 or 2 picks the text; the close button dismisses it.
 */
class DialogActivityRule(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogActivityRuleBinding = DialogActivityRuleBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            // Width and gravity take effect only once the attributes are set back on the window.
            setAttributes(attributes)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        binding.ruleClose.setOnClickListener { dismiss() }
    }

    class Params(val activity: Activity?) {
        /**
         * Any value but 2, including this default, picks the first rule text; for example, 3 shows
         * activity_rule_one.
         */
        var ruleType: Int = 1
    }

    class Builder(activity: Activity?) {
        val params = Params(activity)

        /**
         * Shown only while the activity is not finishing; the dialog is returned either way.
         */
        fun build(): DialogActivityRule {
            // A null activity makes this throw a NullPointerException before any dialog exists.
            val dialog = DialogActivityRule(params.activity!!)
            dialog.binding.ruleContent.setText(if (params.ruleType == 2) R.string.activity_rule_two else R.string.activity_rule_one)
            if (!params.activity.isFinishing) dialog.show()
            return dialog
        }
    }
}
