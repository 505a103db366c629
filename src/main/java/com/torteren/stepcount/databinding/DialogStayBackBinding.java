package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose three item fields are nested DialogStayItemBinding instances, each giving access
 * to its own child views.
 */
public final class DialogStayBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final DialogStayItemBinding firstItem;

  @NonNull
  public final DialogStayItemBinding secondItem;

  @NonNull
  public final DialogStayItemBinding thirdItem;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public DialogStayBackBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull DialogStayItemBinding firstItem, @NonNull DialogStayItemBinding secondItem,
      @NonNull DialogStayItemBinding thirdItem, @NonNull ImageView exitIcon,
      @NonNull TextView textView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layout2) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    // imageView holds the view passed as exitIcon. The parameter named imageView is a different
    // view.
    this.imageView = exitIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
