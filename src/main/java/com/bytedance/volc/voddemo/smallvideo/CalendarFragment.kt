package com.bytedance.volc.voddemo.smallvideo

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment

/** The shop mode's calendar tab: this month's calendar, on white (the pager behind it is black). */
class CalendarFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CalendarView(inflater.context).apply { setBackgroundColor(Color.WHITE) }
}
