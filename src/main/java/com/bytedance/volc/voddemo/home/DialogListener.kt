package com.bytedance.volc.voddemo.home

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a DialogFragment the standard way: cancelable as asked, under the given tag.
 */
object DialogListener {
    fun showStandardDialog(manager: FragmentManager, dialog: DialogFragment, tag: String?, cancelable: Boolean) {
        dialog.isCancelable = cancelable
        dialog.show(manager, tag)
    }
}
