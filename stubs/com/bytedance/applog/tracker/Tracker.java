// Stand-in for Volcengine AppLog's auto-track hooks (Tracker): auto-tracking is off, so each hook does nothing.
package com.bytedance.applog.tracker;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public class Tracker {
    public static void onClick(View view) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Fragment fragment, boolean visible) {
    }
}
