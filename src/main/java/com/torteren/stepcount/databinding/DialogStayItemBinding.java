/*
 * Exposes the dialog_stay_item row layout as a ConstraintLayout root holding an icon and two
 * TextViews. The inflate overloads funnel into bind, which resolves image_icon, tv_title and
 * tv_content in that order. bind then hands them to the constructor, which fills four public view
 * fields from those three views.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for one row of the stay-back dialog (dialog_stay_item.xml, included three times).
 */
public final class DialogStayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvAmount;

  /**
   * No separate amount view is passed in, so text or listeners set through tvAmount overwrite
   * whatever was set through tvContent, and the reverse.
   */
  public DialogStayItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    // tvAmount is tvContent.
    this.tvAmount = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; adding the row to it happens
    // afterwards and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogStayItemBinding bind(@NonNull View rootView) {
    // A missing id breaks out of the labelled block with id still naming that view. The three ids
    // are searched in declaration order and the search stops at the first one absent.
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogStayItemBinding((ConstraintLayout) rootView, imageIcon, tvTitle, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
