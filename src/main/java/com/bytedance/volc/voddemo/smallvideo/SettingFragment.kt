/*
 * Builds the settings tab's whole view in code: one centred text label that starts
 * MiSettingActivity when it is tapped.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.activity.MiSettingActivity

/** The shop mode's settings tab: its one entry opens the settings screen. */
class SettingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "设置"
            gravity = Gravity.CENTER
            // The intent is built from the inflater's context, but the start goes through the
            // fragment, so the fragment must still be attached to its host when the tap arrives.
            setOnClickListener { startActivity(Intent(inflater.context, MiSettingActivity::class.java)) }
        }
}
