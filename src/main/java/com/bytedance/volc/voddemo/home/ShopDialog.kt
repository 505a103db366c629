package com.bytedance.volc.voddemo.home

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mizhuan.kuku.R

/**
 * The shop entry's dialog on the home screen: its title and a button that closes it.
 */
class ShopDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.main_shop_entry)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
