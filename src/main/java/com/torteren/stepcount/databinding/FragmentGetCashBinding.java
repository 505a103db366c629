/*
 * Binds the fragment_get_cash layout: a LinearLayout root and forty-three public view fields. The
 * fields are resolved from forty-two distinct ids, because delay_list_layout is read twice. Both
 * inflate overloads inflate the layout unattached, optionally add it to the parent, then call
 * bind. bind walks the ids in a fixed order and stops at the first missing one, naming it in a
 * NullPointerException. Otherwise it passes every found view, in that same order, to the
 * constructor, which only stores them. The binding itself holds no state beyond these references
 * and sets nothing on the views.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for fragment_get_cash.xml, the withdrawal page. Fields are named after their view ids,
 * except delayCardListLayout and loseCashLayout (both delay_list_layout) and nestedScroll (scroll_view).
 */
public final class FragmentGetCashBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns the concrete class without a further cast. bind's cast
   * sets this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout withdrawButton;

  @NonNull
  public final TextView withdrawButtonText;

  @NonNull
  public final TextView tabAllCount;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final ImageView userHead;

  @NonNull
  public final ImageView tabFailed;

  @NonNull
  public final TextView tabWithdrawList;

  @NonNull
  public final TextView tabAll;

  /**
   * attentionList is one of four RecyclerView fields, with delayList, cashGrid and withdrawList.
   * The binding gives none of them an adapter or layout manager, so the caller must set both
   * before any items appear.
   */
  @NonNull
  public final RecyclerView attentionList;

  @NonNull
  public final FrameLayout downAdContent;

  @NonNull
  public final TextView luckWithdrawButton;

  @NonNull
  public final TextView tabWithdrawing;

  @NonNull
  public final RecyclerView delayList;

  @NonNull
  public final LinearLayout delayEmptyLayout;

  @NonNull
  public final TextView tabReinvest;

  /**
   * Declared as plain View, so this lookup succeeds for any view class carrying center_line; the
   * same holds for centerRightGetBg.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final RecyclerView cashGrid;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final RecyclerView withdrawList;

  /**
   * tabWaiting is the only RadioButton field. RadioGroup applies its one-checked-at-a-time rule
   * only to RadioButtons that are its direct children, and the binding does not check where
   * tabWaiting sits relative to cashTypeGroup.
   */
  @NonNull
  public final RadioButton tabWaiting;

  @NonNull
  public final LinearLayout withdrawListLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView attentionButton;

  @NonNull
  public final TextView allMoneyText;

  @NonNull
  public final RadioGroup cashTypeGroup;

  @NonNull
  public final View centerRightGetBg;

  @NonNull
  public final LinearLayout delayCardListLayout;

  @NonNull
  public final LinearLayout delayCashContainer;

  @NonNull
  public final FrameLayout downAdLayout;

  @NonNull
  public final FrameLayout downNativeAdContainer;

  /**
   * Both this field and delayCardListLayout come from the same id on the same tree, so they are
   * one object. Visibility or children changed through either name show up under the other.
   */
  @NonNull
  public final LinearLayout loseCashLayout;

  @NonNull
  public final LinearLayout luckWithdrawLayout;

  @NonNull
  public final FrameLayout nativeContent;

  /**
   * Must be a NestedScrollView in the layout; a plain ScrollView with scroll_view would fail the
   * implicit cast in bind.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final FrameLayout upNativeAdContainer;

  @NonNull
  public final TextView withdrawNumTv;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView withdrawListEntry;

  @NonNull
  public final ImageView ruleOneIcon;

  @NonNull
  public final ImageView ruleTwoIcon;

  @NonNull
  public final TextView delayRuleButton;

  @NonNull
  public final TextView goAnswer;

  /**
   * Forty-three positional arguments in bind's lookup order. Since many share a type (TextView,
   * ImageView, FrameLayout, LinearLayout, RecyclerView), a reordering mistake compiles and
   * silently swaps views, so edit this list and bind's call together.
   */
  public FragmentGetCashBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout withdrawButton, @NonNull TextView withdrawButtonText, @NonNull TextView tabAllCount, @NonNull ImageView medalImage, @NonNull ImageView userHead, @NonNull ImageView tabFailed, @NonNull TextView tabWithdrawList, @NonNull TextView tabAll, @NonNull RecyclerView attentionList, @NonNull FrameLayout downAdContent, @NonNull TextView luckWithdrawButton, @NonNull TextView tabWithdrawing, @NonNull RecyclerView delayList, @NonNull LinearLayout delayEmptyLayout, @NonNull TextView tabReinvest, @NonNull View centerLine, @NonNull RecyclerView cashGrid, @NonNull TextView moreButton, @NonNull RecyclerView withdrawList, @NonNull RadioButton tabWaiting, @NonNull LinearLayout withdrawListLayout, @NonNull TextView balanceText, @NonNull TextView attentionButton, @NonNull TextView allMoneyText, @NonNull RadioGroup cashTypeGroup, @NonNull View centerRightGetBg, @NonNull LinearLayout delayCardListLayout, @NonNull LinearLayout delayCashContainer, @NonNull FrameLayout downAdLayout, @NonNull FrameLayout downNativeAdContainer, @NonNull LinearLayout loseCashLayout, @NonNull LinearLayout luckWithdrawLayout, @NonNull FrameLayout nativeContent, @NonNull NestedScrollView nestedScroll, @NonNull FrameLayout upNativeAdContainer, @NonNull TextView withdrawNumTv, @NonNull TextView loginText, @NonNull ImageView settingIcon, @NonNull TextView withdrawListEntry, @NonNull ImageView ruleOneIcon, @NonNull ImageView ruleTwoIcon, @NonNull TextView delayRuleButton, @NonNull TextView goAnswer) {
    this.rootView = rootView;
    this.withdrawButton = withdrawButton;
    this.withdrawButtonText = withdrawButtonText;
    this.tabAllCount = tabAllCount;
    this.medalImage = medalImage;
    this.userHead = userHead;
    this.tabFailed = tabFailed;
    this.tabWithdrawList = tabWithdrawList;
    this.tabAll = tabAll;
    this.attentionList = attentionList;
    this.downAdContent = downAdContent;
    this.luckWithdrawButton = luckWithdrawButton;
    this.tabWithdrawing = tabWithdrawing;
    this.delayList = delayList;
    this.delayEmptyLayout = delayEmptyLayout;
    this.tabReinvest = tabReinvest;
    this.centerLine = centerLine;
    this.cashGrid = cashGrid;
    this.moreButton = moreButton;
    this.withdrawList = withdrawList;
    this.tabWaiting = tabWaiting;
    this.withdrawListLayout = withdrawListLayout;
    this.balanceText = balanceText;
    this.attentionButton = attentionButton;
    this.allMoneyText = allMoneyText;
    this.cashTypeGroup = cashTypeGroup;
    this.centerRightGetBg = centerRightGetBg;
    this.delayCardListLayout = delayCardListLayout;
    this.delayCashContainer = delayCashContainer;
    this.downAdLayout = downAdLayout;
    this.downNativeAdContainer = downNativeAdContainer;
    this.loseCashLayout = loseCashLayout;
    this.luckWithdrawLayout = luckWithdrawLayout;
    this.nativeContent = nativeContent;
    this.nestedScroll = nestedScroll;
    this.upNativeAdContainer = upNativeAdContainer;
    this.withdrawNumTv = withdrawNumTv;
    this.loginText = loginText;
    this.settingIcon = settingIcon;
    this.withdrawListEntry = withdrawListEntry;
    this.ruleOneIcon = ruleOneIcon;
    this.ruleTwoIcon = ruleTwoIcon;
    this.delayRuleButton = delayRuleButton;
    this.goAnswer = goAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives the
    // LinearLayout root it casts to.
    View root = inflater.inflate(R.layout.fragment_get_cash, parent, false);
    // Attachment is done by hand only when requested; callers that pass true must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static FragmentGetCashBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and left unchanged on break. For example, if
    // medal_image is missing, id still equals R.id.medal_image when control reaches the message
    // below, and user_head onward is never searched.
    int id;
    missingId: {
      id = R.id.withdraw_button;
      // findViewById is generic, and the result is cast to the declared type on assignment. A view
      // of the wrong class throws ClassCastException here instead of taking the missing-view path.
      FrameLayout withdrawButton = rootView.findViewById(id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdraw_button_text;
      TextView withdrawButtonText = rootView.findViewById(id);
      if (withdrawButtonText == null) {
        break missingId;
      }

      id = R.id.tab_all_count;
      TextView tabAllCount = rootView.findViewById(id);
      if (tabAllCount == null) {
        break missingId;
      }

      id = R.id.medal_image;
      ImageView medalImage = rootView.findViewById(id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.user_head;
      ImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.tab_failed;
      ImageView tabFailed = rootView.findViewById(id);
      if (tabFailed == null) {
        break missingId;
      }

      id = R.id.tab_withdraw_list;
      TextView tabWithdrawList = rootView.findViewById(id);
      if (tabWithdrawList == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = rootView.findViewById(id);
      if (tabAll == null) {
        break missingId;
      }

      // attention_list is searched only after the eight ids above it resolved, so a layout missing
      // several views reports only the earliest of them.
      id = R.id.attention_list;
      RecyclerView attentionList = rootView.findViewById(id);
      if (attentionList == null) {
        break missingId;
      }

      id = R.id.down_ad_content;
      FrameLayout downAdContent = rootView.findViewById(id);
      if (downAdContent == null) {
        break missingId;
      }

      id = R.id.luck_withdraw_button;
      TextView luckWithdrawButton = rootView.findViewById(id);
      if (luckWithdrawButton == null) {
        break missingId;
      }

      id = R.id.tab_withdrawing;
      TextView tabWithdrawing = rootView.findViewById(id);
      if (tabWithdrawing == null) {
        break missingId;
      }

      id = R.id.delay_list;
      RecyclerView delayList = rootView.findViewById(id);
      if (delayList == null) {
        break missingId;
      }

      id = R.id.delay_empty_layout;
      LinearLayout delayEmptyLayout = rootView.findViewById(id);
      if (delayEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tab_reinvest;
      TextView tabReinvest = rootView.findViewById(id);
      if (tabReinvest == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.cash_grid;
      RecyclerView cashGrid = rootView.findViewById(id);
      if (cashGrid == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.withdraw_list;
      RecyclerView withdrawList = rootView.findViewById(id);
      if (withdrawList == null) {
        break missingId;
      }

      // Must be a RadioButton (or subclass) in the layout, or the assignment fails with
      // ClassCastException.
      id = R.id.tab_waiting;
      RadioButton tabWaiting = rootView.findViewById(id);
      if (tabWaiting == null) {
        break missingId;
      }

      id = R.id.withdraw_list_layout;
      LinearLayout withdrawListLayout = rootView.findViewById(id);
      if (withdrawListLayout == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = rootView.findViewById(id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.attention_button;
      TextView attentionButton = rootView.findViewById(id);
      if (attentionButton == null) {
        break missingId;
      }

      id = R.id.all_money_text;
      TextView allMoneyText = rootView.findViewById(id);
      if (allMoneyText == null) {
        break missingId;
      }

      id = R.id.cash_type_group;
      RadioGroup cashTypeGroup = rootView.findViewById(id);
      if (cashTypeGroup == null) {
        break missingId;
      }

      id = R.id.center_right_get_bg;
      View centerRightGetBg = rootView.findViewById(id);
      if (centerRightGetBg == null) {
        break missingId;
      }

      // First of two lookups with this id; this one fills delayCardListLayout.
      id = R.id.delay_list_layout; // the delay-card list
      LinearLayout delayCardListLayout = rootView.findViewById(id);
      if (delayCardListLayout == null) {
        break missingId;
      }

      id = R.id.delay_cash_container;
      LinearLayout delayCashContainer = rootView.findViewById(id);
      if (delayCashContainer == null) {
        break missingId;
      }

      id = R.id.down_ad_layout;
      FrameLayout downAdLayout = rootView.findViewById(id);
      if (downAdLayout == null) {
        break missingId;
      }

      id = R.id.down_native_ad_container;
      FrameLayout downNativeAdContainer = rootView.findViewById(id);
      if (downNativeAdContainer == null) {
        break missingId;
      }

      // Repeats the search made for delayCardListLayout on the unchanged tree, so it returns that
      // same view. The null check cannot fail once the earlier lookup passed.
      id = R.id.delay_list_layout; // the delay-card list
      LinearLayout loseCashLayout = rootView.findViewById(id);
      if (loseCashLayout == null) {
        break missingId;
      }

      id = R.id.luck_withdraw_layout;
      LinearLayout luckWithdrawLayout = rootView.findViewById(id);
      if (luckWithdrawLayout == null) {
        break missingId;
      }

      id = R.id.native_content;
      FrameLayout nativeContent = rootView.findViewById(id);
      if (nativeContent == null) {
        break missingId;
      }

      // The id and the field name differ here; renaming either the id in the layout or this
      // constant must keep them pointing at the same NestedScrollView.
      id = R.id.scroll_view; // the page's scroll view
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.up_native_ad_container;
      FrameLayout upNativeAdContainer = rootView.findViewById(id);
      if (upNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.withdraw_num_tv;
      TextView withdrawNumTv = rootView.findViewById(id);
      if (withdrawNumTv == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.withdraw_list_entry;
      TextView withdrawListEntry = rootView.findViewById(id);
      if (withdrawListEntry == null) {
        break missingId;
      }

      id = R.id.rule_one_icon;
      ImageView ruleOneIcon = rootView.findViewById(id);
      if (ruleOneIcon == null) {
        break missingId;
      }

      id = R.id.rule_two_icon;
      ImageView ruleTwoIcon = rootView.findViewById(id);
      if (ruleTwoIcon == null) {
        break missingId;
      }

      id = R.id.delay_rule_button;
      TextView delayRuleButton = rootView.findViewById(id);
      if (delayRuleButton == null) {
        break missingId;
      }

      // Last lookup in the chain; passing this check means all forty-three references are
      // non-null.
      id = R.id.go_answer;
      TextView goAnswer = rootView.findViewById(id);
      if (goAnswer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeded. A layout with a
      // different root class therefore fails here, not earlier.
      return new FragmentGetCashBinding((LinearLayout) rootView, withdrawButton, withdrawButtonText, tabAllCount, medalImage, userHead, tabFailed, tabWithdrawList, tabAll, attentionList, downAdContent, luckWithdrawButton, tabWithdrawing, delayList, delayEmptyLayout, tabReinvest, centerLine, cashGrid, moreButton, withdrawList, tabWaiting, withdrawListLayout, balanceText, attentionButton, allMoneyText, cashTypeGroup, centerRightGetBg, delayCardListLayout, delayCashContainer, downAdLayout, downNativeAdContainer, loseCashLayout, luckWithdrawLayout, nativeContent, nestedScroll, upNativeAdContainer, withdrawNumTv, loginText, settingIcon, withdrawListEntry, ruleOneIcon, ruleTwoIcon, delayRuleButton, goAnswer);
    }
    // getResourceName returns the package:type/entry form, so a missing go_answer yields a message
    // ending in id/go_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
