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
 * Binding for fragment_get_cash.xml, the withdrawal page. The one-letter fields are the names
 * the page and its listener files use; each is looked up by the id named after its role.
 */
public final class FragmentGetCashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout C;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView D;

  @NonNull
  public final NestedScrollView E;

  @NonNull
  public final ImageView F;

  @NonNull
  public final ImageView G;

  @NonNull
  public final TextView I;

  @NonNull
  public final TextView b;

  @NonNull
  public final RecyclerView c;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final TextView g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final TextView i;

  @NonNull
  public final RecyclerView k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextView m;

  @NonNull
  public final View n;

  @NonNull
  public final RecyclerView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final RecyclerView q;

  @NonNull
  public final RadioButton s;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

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

  @NonNull
  public final LinearLayout loseCashLayout;

  @NonNull
  public final LinearLayout luckWithdrawLayout;

  @NonNull
  public final FrameLayout nativeContent;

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

  public FragmentGetCashBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout C, @NonNull TextView f, @NonNull TextView D, @NonNull NestedScrollView E, @NonNull ImageView F, @NonNull ImageView G, @NonNull TextView I, @NonNull TextView b, @NonNull RecyclerView c, @NonNull FrameLayout e, @NonNull TextView g, @NonNull LinearLayout h, @NonNull TextView i, @NonNull RecyclerView k, @NonNull LinearLayout l, @NonNull TextView m, @NonNull View n, @NonNull RecyclerView o, @NonNull TextView p, @NonNull RecyclerView q, @NonNull RadioButton s, @NonNull LinearLayout t, @NonNull TextView u, @NonNull TextView v, @NonNull TextView allMoneyText, @NonNull RadioGroup cashTypeGroup, @NonNull View centerRightGetBg, @NonNull LinearLayout delayCardListLayout, @NonNull LinearLayout delayCashContainer, @NonNull FrameLayout downAdLayout, @NonNull FrameLayout downNativeAdContainer, @NonNull LinearLayout loseCashLayout, @NonNull LinearLayout luckWithdrawLayout, @NonNull FrameLayout nativeContent, @NonNull NestedScrollView nestedScroll, @NonNull FrameLayout upNativeAdContainer, @NonNull TextView withdrawNumTv, @NonNull TextView loginText, @NonNull ImageView settingIcon, @NonNull TextView withdrawListEntry, @NonNull ImageView ruleOneIcon, @NonNull ImageView ruleTwoIcon, @NonNull TextView delayRuleButton, @NonNull TextView goAnswer) {
    this.rootView = rootView;
    this.C = C;
    this.f = f;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.I = I;
    this.b = b;
    this.c = c;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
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
    View root = inflater.inflate(R.layout.fragment_get_cash, parent, false);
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
    int id;
    missingId: {
      id = R.id.withdraw_button;
      FrameLayout C = rootView.findViewById(id);
      if (C == null) {
        break missingId;
      }

      id = R.id.withdraw_button_text;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tab_all_count;
      TextView D = rootView.findViewById(id);
      if (D == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView E = rootView.findViewById(id);
      if (E == null) {
        break missingId;
      }

      id = R.id.medal_image;
      ImageView F = rootView.findViewById(id);
      if (F == null) {
        break missingId;
      }

      id = R.id.tab_failed;
      ImageView G = rootView.findViewById(id);
      if (G == null) {
        break missingId;
      }

      id = R.id.tab_withdraw_list;
      TextView I = rootView.findViewById(id);
      if (I == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.attention_list;
      RecyclerView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.down_ad_content;
      FrameLayout e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.luck_withdraw_button;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.delay_list_layout;
      LinearLayout h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tab_withdrawing;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.delay_list;
      RecyclerView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.delay_empty_layout;
      LinearLayout l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tab_reinvest;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.center_line;
      View n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.cash_grid;
      RecyclerView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      id = R.id.withdraw_list;
      RecyclerView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.tab_waiting;
      RadioButton s = rootView.findViewById(id);
      if (s == null) {
        break missingId;
      }

      id = R.id.withdraw_list_layout;
      LinearLayout t = rootView.findViewById(id);
      if (t == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView u = rootView.findViewById(id);
      if (u == null) {
        break missingId;
      }

      id = R.id.attention_button;
      TextView v = rootView.findViewById(id);
      if (v == null) {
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

      id = R.id.delay_list_layout; // the delay-card list, h under piece 5's name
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

      id = R.id.delay_list_layout; // the delay-card list, h under piece 5's name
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

      id = R.id.scroll_view; // the page's scroll view, E under piece 5's name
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

      id = R.id.go_answer;
      TextView goAnswer = rootView.findViewById(id);
      if (goAnswer == null) {
        break missingId;
      }

      return new FragmentGetCashBinding((LinearLayout) rootView, C, f, D, E, F, G, I, b, c, e, g, h, i, k, l, m, n, o, p, q, s, t, u, v, allMoneyText, cashTypeGroup, centerRightGetBg, delayCardListLayout, delayCashContainer, downAdLayout, downNativeAdContainer, loseCashLayout, luckWithdrawLayout, nativeContent, nestedScroll, upNativeAdContainer, withdrawNumTv, loginText, settingIcon, withdrawListEntry, ruleOneIcon, ruleTwoIcon, delayRuleButton, goAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
