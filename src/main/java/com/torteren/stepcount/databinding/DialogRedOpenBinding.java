/*
 * Wraps the inflated dialog_red_open layout so callers can reach its FrameLayout root and its one
 * TextView without looking them up again. Both inflate overloads end in bind, and callers holding
 * an already inflated view can call bind directly. bind checks that the view exists and only then
 * runs the constructor.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_red_open.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogRedOpenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView redPacket;

  public DialogRedOpenBinding(@NonNull FrameLayout rootView,
      @NonNull TextView redPacket) {
    this.rootView = rootView;
    this.redPacket = redPacket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return the parent instead, so attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.dialog_red_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogRedOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.red_packet;
      TextView redPacket = rootView.findViewById(id);
      if (redPacket == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root class throws
      // ClassCastException here, not the missing-view exception below.
      return new DialogRedOpenBinding((FrameLayout) rootView,
          redPacket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
