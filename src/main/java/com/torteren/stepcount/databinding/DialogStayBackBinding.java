/*
 * Gives typed references to views of the dialog_stay_back layout, including three nested
 * DialogStayItemBinding objects for the item_one, item_two and item_three views. bind looks each
 * id up in order, wraps each item's view through DialogStayItemBinding.bind, and throws naming the
 * first missing id. The constructor then stores the views, several of them under more than one
 * field name. inflate always goes through bind.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

public final class DialogStayBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under ad_container.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Wraps the view found under item_one. Because the aliases share this one object, state set
   * through firstItem, itemOne or firstReward shows through all three.
   */
  @NonNull
  public final DialogStayItemBinding firstItem;

  @NonNull
  public final DialogStayItemBinding secondItem;

  @NonNull
  public final DialogStayItemBinding thirdItem;

  /**
   * Holds the view found under btn_close.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view found under btn_confirm.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final DialogStayItemBinding itemOne;

  @NonNull
  public final DialogStayItemBinding itemTwo;

  @NonNull
  public final DialogStayItemBinding itemThree;

  @NonNull
  public final DialogStayItemBinding firstReward;

  @NonNull
  public final DialogStayItemBinding secondReward;

  @NonNull
  public final DialogStayItemBinding thirdReward;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout bannerAdRoot;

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
    this.imageView = exitIcon;
    this.textView = textView;
    // itemOne and firstReward are firstItem (and so on for the second and third), btnClose is
    // exitIcon, btnConfirm is textView, and the ad goes into frameLayout.
    this.itemOne = firstItem;
    this.itemTwo = secondItem;
    this.itemThree = thirdItem;
    this.firstReward = firstItem;
    this.secondReward = secondItem;
    this.thirdReward = thirdItem;
    this.btnClose = exitIcon;
    this.btnConfirm = textView;
    this.adContainer = frameLayout;
    this.bannerAdRoot = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogStayBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView attaches the root when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_stay_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogStayBackBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so a break leaves the failed id for the message.
    missingId: {
      id = R.id.ad_container;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The item view must exist before DialogStayItemBinding.bind runs on it; a null here breaks
      // out with item_one as the missing id instead of passing null on.
      id = R.id.item_one;
      View firstItemView = rootView.findViewById(id);
      if (firstItemView == null) {
        break missingId;
      }
      // Nothing here catches exceptions from DialogStayItemBinding.bind, so any it throws leaves
      // this method unchanged and skips the missing-view message below.
      DialogStayItemBinding firstItem = DialogStayItemBinding.bind(firstItemView);

      id = R.id.item_two;
      View secondItemView = rootView.findViewById(id);
      if (secondItemView == null) {
        break missingId;
      }
      DialogStayItemBinding secondItem = DialogStayItemBinding.bind(secondItemView);

      id = R.id.item_three;
      View thirdItemView = rootView.findViewById(id);
      if (thirdItemView == null) {
        break missingId;
      }
      DialogStayItemBinding thirdItem = DialogStayItemBinding.bind(thirdItemView);

      id = R.id.btn_close;
      ImageView exitIcon = rootView.findViewById(id);
      if (exitIcon == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of dialog_stay_back is not a
      // ConstraintLayout.
      return new DialogStayBackBinding((ConstraintLayout) rootView, frameLayout, contentLayout,
          firstItem, secondItem, thirdItem, exitIcon, textView, imageView, layout2);
    }
    // With ad_container and btn_confirm both absent, only ad_container is named, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
