/*
 * Binds the views of the dialog_compose_card_money layout. These are a current-money text; four
 * item groups that each carry a background, an icon, a value text and a k text; a compose-money
 * text; the dialogUserComposeNum text with composeNumIcon; two Lottie views; submit and quit
 * controls; and an ad container. inflate builds the tree from the layout and calls bind, which
 * looks up all 29 child views by id and passes them with the root to the constructor. All fields
 * are final and point into the tree returned by getRoot.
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

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_compose_card_money.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogComposeCardMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentMoney;

  /**
   * Container for the first item; itemOneBg, itemOneIcon, itemOneValue and itemOneK set the
   * pattern that the Two, Three and Four groups repeat.
   */
  @NonNull
  public final ConstraintLayout itemOneGruop;

  @NonNull
  public final ImageView itemOneBg;

  @NonNull
  public final ImageView itemOneIcon;

  @NonNull
  public final TextView itemOneValue;

  @NonNull
  public final TextView itemOneK;

  /**
   * Second item group; bind checks each group before its own bg, icon, value and k views, and the
   * Three and Four groups follow the same order.
   */
  @NonNull
  public final ConstraintLayout itemTwoGruop;

  @NonNull
  public final ImageView itemTwoBg;

  @NonNull
  public final ImageView itemTwoIcon;

  @NonNull
  public final TextView itemTwoValue;

  @NonNull
  public final TextView itemTwoK;

  @NonNull
  public final ConstraintLayout itemThreeGruop;

  @NonNull
  public final ImageView itemThreeBg;

  @NonNull
  public final ImageView itemThreeIcon;

  @NonNull
  public final TextView itemThreeValue;

  @NonNull
  public final TextView itemThreeK;

  @NonNull
  public final ConstraintLayout itemFourGruop;

  @NonNull
  public final ImageView itemFourBg;

  @NonNull
  public final ImageView itemFourIcon;

  @NonNull
  public final TextView itemFourValue;

  @NonNull
  public final TextView itemFourK;

  @NonNull
  public final TextView composeMoney;

  @NonNull
  public final ImageView composeNumIcon;

  @NonNull
  public final TextView dialogUserComposeNum;

  /**
   * Held apart from fingerLottieBtn; the two are distinct views found under separate ids.
   */
  @NonNull
  public final LottieAnimationView fingerLottieItem;

  @NonNull
  public final LottieAnimationView fingerLottieBtn;

  /**
   * Typed TextView because that is the type bind looks up for the submit id in this layout; the
   * dialog_binding_wx binding types its own submit as an ImageView.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final ImageView quit;

  /**
   * A FrameLayout found by the ad_container id; the binding only holds it, and anything placed
   * inside is up to callers.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Takes twenty-nine views after the root, in the order bind finds them; many share a type, so
   * two swapped arguments of one type still compile, and a direct call has to keep this order.
   */
  public DialogComposeCardMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentMoney, @NonNull ConstraintLayout itemOneGruop,
      @NonNull ImageView itemOneBg, @NonNull ImageView itemOneIcon, @NonNull TextView itemOneValue,
      @NonNull TextView itemOneK, @NonNull ConstraintLayout itemTwoGruop,
      @NonNull ImageView itemTwoBg, @NonNull ImageView itemTwoIcon, @NonNull TextView itemTwoValue,
      @NonNull TextView itemTwoK, @NonNull ConstraintLayout itemThreeGruop,
      @NonNull ImageView itemThreeBg, @NonNull ImageView itemThreeIcon,
      @NonNull TextView itemThreeValue, @NonNull TextView itemThreeK,
      @NonNull ConstraintLayout itemFourGruop, @NonNull ImageView itemFourBg,
      @NonNull ImageView itemFourIcon, @NonNull TextView itemFourValue, @NonNull TextView itemFourK,
      @NonNull TextView composeMoney, @NonNull ImageView composeNumIcon,
      @NonNull TextView dialogUserComposeNum, @NonNull LottieAnimationView fingerLottieItem,
      @NonNull LottieAnimationView fingerLottieBtn, @NonNull TextView submit,
      @NonNull ImageView quit, @NonNull FrameLayout adContainer) {
    // Copies references only, so the binding shares its views with the tree they came from.
    this.rootView = rootView;
    this.currentMoney = currentMoney;
    this.itemOneGruop = itemOneGruop;
    this.itemOneBg = itemOneBg;
    this.itemOneIcon = itemOneIcon;
    this.itemOneValue = itemOneValue;
    this.itemOneK = itemOneK;
    this.itemTwoGruop = itemTwoGruop;
    this.itemTwoBg = itemTwoBg;
    this.itemTwoIcon = itemTwoIcon;
    this.itemTwoValue = itemTwoValue;
    this.itemTwoK = itemTwoK;
    this.itemThreeGruop = itemThreeGruop;
    this.itemThreeBg = itemThreeBg;
    this.itemThreeIcon = itemThreeIcon;
    this.itemThreeValue = itemThreeValue;
    this.itemThreeK = itemThreeK;
    this.itemFourGruop = itemFourGruop;
    this.itemFourBg = itemFourBg;
    this.itemFourIcon = itemFourIcon;
    this.itemFourValue = itemFourValue;
    this.itemFourK = itemFourK;
    this.composeMoney = composeMoney;
    this.composeNumIcon = composeNumIcon;
    this.dialogUserComposeNum = dialogUserComposeNum;
    this.fingerLottieItem = fingerLottieItem;
    this.fingerLottieBtn = fingerLottieBtn;
    this.submit = submit;
    this.quit = quit;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComposeCardMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the result is a detached tree that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComposeCardMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; a given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_compose_card_money, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogComposeCardMoneyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the failing id here for the
    // message below; checks stop at the first missing view, so at most one id is reported even
    // when several are absent.
    int id;
    missingId: {
      id = R.id.current_money;
      TextView currentMoney = rootView.findViewById(id);
      if (currentMoney == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so the group and the views checked
      // after it are found wherever they sit in the tree.
      id = R.id.item_one_gruop;
      ConstraintLayout itemOneGruop = rootView.findViewById(id);
      if (itemOneGruop == null) {
        break missingId;
      }

      id = R.id.item_one_bg;
      ImageView itemOneBg = rootView.findViewById(id);
      if (itemOneBg == null) {
        break missingId;
      }

      id = R.id.item_one_icon;
      ImageView itemOneIcon = rootView.findViewById(id);
      if (itemOneIcon == null) {
        break missingId;
      }

      id = R.id.item_one_value;
      TextView itemOneValue = rootView.findViewById(id);
      if (itemOneValue == null) {
        break missingId;
      }

      id = R.id.item_one_k;
      TextView itemOneK = rootView.findViewById(id);
      if (itemOneK == null) {
        break missingId;
      }

      id = R.id.item_two_gruop;
      ConstraintLayout itemTwoGruop = rootView.findViewById(id);
      if (itemTwoGruop == null) {
        break missingId;
      }

      id = R.id.item_two_bg;
      ImageView itemTwoBg = rootView.findViewById(id);
      if (itemTwoBg == null) {
        break missingId;
      }

      id = R.id.item_two_icon;
      ImageView itemTwoIcon = rootView.findViewById(id);
      if (itemTwoIcon == null) {
        break missingId;
      }

      id = R.id.item_two_value;
      TextView itemTwoValue = rootView.findViewById(id);
      if (itemTwoValue == null) {
        break missingId;
      }

      id = R.id.item_two_k;
      TextView itemTwoK = rootView.findViewById(id);
      if (itemTwoK == null) {
        break missingId;
      }

      id = R.id.item_three_gruop;
      ConstraintLayout itemThreeGruop = rootView.findViewById(id);
      if (itemThreeGruop == null) {
        break missingId;
      }

      id = R.id.item_three_bg;
      ImageView itemThreeBg = rootView.findViewById(id);
      if (itemThreeBg == null) {
        break missingId;
      }

      id = R.id.item_three_icon;
      ImageView itemThreeIcon = rootView.findViewById(id);
      if (itemThreeIcon == null) {
        break missingId;
      }

      id = R.id.item_three_value;
      TextView itemThreeValue = rootView.findViewById(id);
      if (itemThreeValue == null) {
        break missingId;
      }

      id = R.id.item_three_k;
      TextView itemThreeK = rootView.findViewById(id);
      if (itemThreeK == null) {
        break missingId;
      }

      id = R.id.item_four_gruop;
      ConstraintLayout itemFourGruop = rootView.findViewById(id);
      if (itemFourGruop == null) {
        break missingId;
      }

      id = R.id.item_four_bg;
      ImageView itemFourBg = rootView.findViewById(id);
      if (itemFourBg == null) {
        break missingId;
      }

      id = R.id.item_four_icon;
      ImageView itemFourIcon = rootView.findViewById(id);
      if (itemFourIcon == null) {
        break missingId;
      }

      id = R.id.item_four_value;
      TextView itemFourValue = rootView.findViewById(id);
      if (itemFourValue == null) {
        break missingId;
      }

      id = R.id.item_four_k;
      TextView itemFourK = rootView.findViewById(id);
      if (itemFourK == null) {
        break missingId;
      }

      id = R.id.compose_money;
      TextView composeMoney = rootView.findViewById(id);
      if (composeMoney == null) {
        break missingId;
      }

      id = R.id.compose_num_icon;
      ImageView composeNumIcon = rootView.findViewById(id);
      if (composeNumIcon == null) {
        break missingId;
      }

      id = R.id.dialog_user_compose_num;
      TextView dialogUserComposeNum = rootView.findViewById(id);
      if (dialogUserComposeNum == null) {
        break missingId;
      }

      id = R.id.finger_lottie_item;
      LottieAnimationView fingerLottieItem = rootView.findViewById(id);
      if (fingerLottieItem == null) {
        break missingId;
      }

      id = R.id.finger_lottie_btn;
      LottieAnimationView fingerLottieBtn = rootView.findViewById(id);
      if (fingerLottieBtn == null) {
        break missingId;
      }

      // The typed local casts the found view; a submit view of another type would throw
      // ClassCastException at this assignment instead of taking the missing-view path.
      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.quit;
      ImageView quit = rootView.findViewById(id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Runs only after all 29 lookups succeed; the root cast throws ClassCastException when the
      // layout's root is not a ConstraintLayout.
      return new DialogComposeCardMoneyBinding((ConstraintLayout) rootView,
          currentMoney, itemOneGruop, itemOneBg, itemOneIcon, itemOneValue, itemOneK, itemTwoGruop,
          itemTwoBg, itemTwoIcon, itemTwoValue, itemTwoK, itemThreeGruop, itemThreeBg,
          itemThreeIcon, itemThreeValue, itemThreeK, itemFourGruop, itemFourBg, itemFourIcon,
          itemFourValue, itemFourK, composeMoney, composeNumIcon, dialogUserComposeNum,
          fingerLottieItem, fingerLottieBtn, submit, quit, adContainer);
    }
    // For instance, with every other view present but no ad_container view, the message ends in
    // :id/ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
