/*
 * Turns the inflated activity_main layout into one object holding 48 typed view references plus
 * the root, so screen code reads fields instead of calling findViewById. Control runs from inflate
 * to bind to the private constructor. bind resolves every id through the find helper in a fixed
 * order and constructs the binding only once all 48 lookups have returned a view. A missing view
 * is reported by its Java field name rather than by its resource name. Instances share no state;
 * each one keeps only the views it was given.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.voddemo.utils.NoScrollViewPager;

/**
 * Binding for activity_main, the home screen: the pager, its tab bar with the avatar and tip icon,
 * and the overlays (permission hint, native ad, medal, avatar animation, shop entries).
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is a FrameLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as NoScrollViewPager, so the view with id view_pager must be of that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * This is one of seven LinearLayout fields, with avatarTipLayout, tabHuaiweLayout,
   * userInfoLayout, mainTab, shopTab and medalLayout. For each of them the view behind the id must
   * be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout layoutPermissionHint;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionContent;

  /**
   * Typed as plain View, as are adCover, adCloseView, avatarTipBackground, animEndAnchor,
   * animStartAnchor, userRedNotice and medalMask. These eight ids may point at any view class, but
   * callers get only View methods without a further cast.
   */
  @NonNull
  public final View nativeAdBackground;

  /**
   * This is one of six FrameLayout fields, with adContainer, avatarAnimLayout, lowerLevelAv,
   * bottomAv and medalRoot. Callers can add or remove children through ViewGroup methods without
   * casting.
   */
  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * This is one of twelve ImageView fields. Each needs its id to resolve to an ImageView or
   * subclass, whatever the field name suggests.
   */
  @NonNull
  public final ImageView nativeAdCloseButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View adCover;

  @NonNull
  public final View adCloseView;

  @NonNull
  public final ImageView adCloseIcon;

  @NonNull
  public final LinearLayout avatarTipLayout;

  @NonNull
  public final View avatarTipBackground;

  @NonNull
  public final ImageView avatarTipImage;

  @NonNull
  public final FrameLayout avatarAnimLayout;

  @NonNull
  public final View animEndAnchor;

  @NonNull
  public final View animStartAnchor;

  @NonNull
  public final ImageView avatarAnimView;

  @NonNull
  public final TextView bottomTips;

  @NonNull
  public final LinearLayout tabHuaiweLayout;

  /**
   * Text entries like this one are typed TextView, and Button extends TextView, so either class in
   * the layout satisfies the cast in bind.
   */
  @NonNull
  public final TextView homeVideo;

  @NonNull
  public final FrameLayout lowerLevelAv;

  @NonNull
  public final ImageView lowerLevelUserAv;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final FrameLayout bottomAv;

  @NonNull
  public final ImageView bottomUserAv;

  @NonNull
  public final ImageView bottomMedalBorder;

  @NonNull
  public final TextView homeHuaiwei;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final TextView homeSetting;

  @NonNull
  public final View userRedNotice;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final TextView tvUserLevel;

  /**
   * Despite its name, this is bound as a TextView, so the layout's login_prompt_layout view must
   * be a TextView or subclass, not a layout container.
   */
  @NonNull
  public final TextView loginPromptLayout;

  @NonNull
  public final LinearLayout mainTab;

  @NonNull
  public final LinearLayout shopTab;

  @NonNull
  public final TextView shopEntry;

  @NonNull
  public final TextView mineEntry;

  @NonNull
  public final TextView huaweiEntry;

  /**
   * Typed as LottieAnimationView, so callers can use the Lottie animation API on it directly
   * without a cast.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * medalRoot, medalMask, medalLayout, medalLight, medalIcon and medalTitle are six independent
   * lookups from the root. bind does not check how they are nested.
   */
  @NonNull
  public final FrameLayout medalRoot;

  @NonNull
  public final View medalMask;

  @NonNull
  public final LinearLayout medalLayout;

  @NonNull
  public final ImageView medalLight;

  @NonNull
  public final ImageView medalIcon;

  @NonNull
  public final TextView medalTitle;

  /**
   * Private, so within this class instances come only from bind, which has already checked every
   * argument for null; the constructor itself does no lookups.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull NoScrollViewPager viewPager,
      @NonNull LinearLayout layoutPermissionHint,
      @NonNull TextView tvPermissionTitle,
      @NonNull TextView tvPermissionContent,
      @NonNull View nativeAdBackground,
      @NonNull FrameLayout nativeAdContainer,
      @NonNull ImageView nativeAdCloseButton,
      @NonNull FrameLayout adContainer,
      @NonNull View adCover,
      @NonNull View adCloseView,
      @NonNull ImageView adCloseIcon,
      @NonNull LinearLayout avatarTipLayout,
      @NonNull View avatarTipBackground,
      @NonNull ImageView avatarTipImage,
      @NonNull FrameLayout avatarAnimLayout,
      @NonNull View animEndAnchor,
      @NonNull View animStartAnchor,
      @NonNull ImageView avatarAnimView,
      @NonNull TextView bottomTips,
      @NonNull LinearLayout tabHuaiweLayout,
      @NonNull TextView homeVideo,
      @NonNull FrameLayout lowerLevelAv,
      @NonNull ImageView lowerLevelUserAv,
      @NonNull TextView tvLevel,
      @NonNull FrameLayout bottomAv,
      @NonNull ImageView bottomUserAv,
      @NonNull ImageView bottomMedalBorder,
      @NonNull TextView homeHuaiwei,
      @NonNull ImageView tipImage,
      @NonNull TextView homeSetting,
      @NonNull View userRedNotice,
      @NonNull LinearLayout userInfoLayout,
      @NonNull ImageView avatarImage,
      @NonNull ImageView medalImage,
      @NonNull TextView tvUserLevel,
      @NonNull TextView loginPromptLayout,
      @NonNull LinearLayout mainTab,
      @NonNull LinearLayout shopTab,
      @NonNull TextView shopEntry,
      @NonNull TextView mineEntry,
      @NonNull TextView huaweiEntry,
      @NonNull LottieAnimationView lottieView,
      @NonNull FrameLayout medalRoot,
      @NonNull View medalMask,
      @NonNull LinearLayout medalLayout,
      @NonNull ImageView medalLight,
      @NonNull ImageView medalIcon,
      @NonNull TextView medalTitle) {
    // Only references are stored. The views stay in their hierarchy, and the binding keeps them
    // reachable for as long as it is held.
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.layoutPermissionHint = layoutPermissionHint;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionContent = tvPermissionContent;
    this.nativeAdBackground = nativeAdBackground;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdCloseButton = nativeAdCloseButton;
    this.adContainer = adContainer;
    this.adCover = adCover;
    this.adCloseView = adCloseView;
    this.adCloseIcon = adCloseIcon;
    this.avatarTipLayout = avatarTipLayout;
    this.avatarTipBackground = avatarTipBackground;
    this.avatarTipImage = avatarTipImage;
    this.avatarAnimLayout = avatarAnimLayout;
    this.animEndAnchor = animEndAnchor;
    this.animStartAnchor = animStartAnchor;
    this.avatarAnimView = avatarAnimView;
    this.bottomTips = bottomTips;
    this.tabHuaiweLayout = tabHuaiweLayout;
    this.homeVideo = homeVideo;
    this.lowerLevelAv = lowerLevelAv;
    this.lowerLevelUserAv = lowerLevelUserAv;
    this.tvLevel = tvLevel;
    this.bottomAv = bottomAv;
    this.bottomUserAv = bottomUserAv;
    this.bottomMedalBorder = bottomMedalBorder;
    this.homeHuaiwei = homeHuaiwei;
    this.tipImage = tipImage;
    this.homeSetting = homeSetting;
    this.userRedNotice = userRedNotice;
    this.userInfoLayout = userInfoLayout;
    this.avatarImage = avatarImage;
    this.medalImage = medalImage;
    this.tvUserLevel = tvUserLevel;
    this.loginPromptLayout = loginPromptLayout;
    this.mainTab = mainTab;
    this.shopTab = shopTab;
    this.shopEntry = shopEntry;
    this.mineEntry = mineEntry;
    this.huaweiEntry = huaweiEntry;
    this.lottieView = lottieView;
    this.medalRoot = medalRoot;
    this.medalMask = medalMask;
    this.medalLayout = medalLayout;
    this.medalLight = medalLight;
    this.medalIcon = medalIcon;
    this.medalTitle = medalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated FrameLayout and not the parent; with
    // true, inflate would return the parent and bind would search the wrong view.
    View root = inflater.inflate(com.mizhuan.kuku.R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; a missing one throws, as a generated binding does. */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, and the first missing id aborts the rest. If tv_level were
    // absent, the 23 lookups before it succeed, find throws "Missing required view with ID:
    // tvLevel", the remaining lookups never run, and no binding is created.
    NoScrollViewPager viewPager = find(rootView, com.mizhuan.kuku.R.id.view_pager, "viewPager");
    LinearLayout layoutPermissionHint = find(rootView, com.mizhuan.kuku.R.id.layout_permission_hint, "layoutPermissionHint");
    TextView tvPermissionTitle = find(rootView, com.mizhuan.kuku.R.id.tv_permission_title, "tvPermissionTitle");
    TextView tvPermissionContent = find(rootView, com.mizhuan.kuku.R.id.tv_permission_content, "tvPermissionContent");
    View nativeAdBackground = find(rootView, com.mizhuan.kuku.R.id.native_ad_background, "nativeAdBackground");
    FrameLayout nativeAdContainer = find(rootView, com.mizhuan.kuku.R.id.native_ad_container, "nativeAdContainer");
    ImageView nativeAdCloseButton = find(rootView, com.mizhuan.kuku.R.id.native_ad_close_button, "nativeAdCloseButton");
    FrameLayout adContainer = find(rootView, com.mizhuan.kuku.R.id.ad_container, "adContainer");
    View adCover = find(rootView, com.mizhuan.kuku.R.id.ad_cover, "adCover");
    View adCloseView = find(rootView, com.mizhuan.kuku.R.id.ad_close_view, "adCloseView");
    ImageView adCloseIcon = find(rootView, com.mizhuan.kuku.R.id.ad_close_icon, "adCloseIcon");
    LinearLayout avatarTipLayout = find(rootView, com.mizhuan.kuku.R.id.avatar_tip_layout, "avatarTipLayout");
    View avatarTipBackground = find(rootView, com.mizhuan.kuku.R.id.avatar_tip_background, "avatarTipBackground");
    ImageView avatarTipImage = find(rootView, com.mizhuan.kuku.R.id.avatar_tip_image, "avatarTipImage");
    FrameLayout avatarAnimLayout = find(rootView, com.mizhuan.kuku.R.id.avatar_anim_layout, "avatarAnimLayout");
    View animEndAnchor = find(rootView, com.mizhuan.kuku.R.id.anim_end_anchor, "animEndAnchor");
    View animStartAnchor = find(rootView, com.mizhuan.kuku.R.id.anim_start_anchor, "animStartAnchor");
    ImageView avatarAnimView = find(rootView, com.mizhuan.kuku.R.id.avatar_anim_view, "avatarAnimView");
    TextView bottomTips = find(rootView, com.mizhuan.kuku.R.id.bottom_tips, "bottomTips");
    LinearLayout tabHuaiweLayout = find(rootView, com.mizhuan.kuku.R.id.tab_huaiwe_layout, "tabHuaiweLayout");
    TextView homeVideo = find(rootView, com.mizhuan.kuku.R.id.home_video, "homeVideo");
    FrameLayout lowerLevelAv = find(rootView, com.mizhuan.kuku.R.id.lower_level_av, "lowerLevelAv");
    ImageView lowerLevelUserAv = find(rootView, com.mizhuan.kuku.R.id.lower_level_user_av, "lowerLevelUserAv");
    TextView tvLevel = find(rootView, com.mizhuan.kuku.R.id.tv_level, "tvLevel");
    FrameLayout bottomAv = find(rootView, com.mizhuan.kuku.R.id.bottom_av, "bottomAv");
    ImageView bottomUserAv = find(rootView, com.mizhuan.kuku.R.id.bottom_user_av, "bottomUserAv");
    ImageView bottomMedalBorder = find(rootView, com.mizhuan.kuku.R.id.bottom_medal_border, "bottomMedalBorder");
    TextView homeHuaiwei = find(rootView, com.mizhuan.kuku.R.id.home_huaiwei, "homeHuaiwei");
    ImageView tipImage = find(rootView, com.mizhuan.kuku.R.id.tip_image, "tipImage");
    TextView homeSetting = find(rootView, com.mizhuan.kuku.R.id.home_setting, "homeSetting");
    View userRedNotice = find(rootView, com.mizhuan.kuku.R.id.user_red_notice, "userRedNotice");
    LinearLayout userInfoLayout = find(rootView, com.mizhuan.kuku.R.id.user_info_layout, "userInfoLayout");
    ImageView avatarImage = find(rootView, com.mizhuan.kuku.R.id.avatar_image, "avatarImage");
    ImageView medalImage = find(rootView, com.mizhuan.kuku.R.id.medal_image, "medalImage");
    TextView tvUserLevel = find(rootView, com.mizhuan.kuku.R.id.tv_user_level, "tvUserLevel");
    TextView loginPromptLayout = find(rootView, com.mizhuan.kuku.R.id.login_prompt_layout, "loginPromptLayout");
    LinearLayout mainTab = find(rootView, com.mizhuan.kuku.R.id.main_tab, "mainTab");
    LinearLayout shopTab = find(rootView, com.mizhuan.kuku.R.id.shop_tab, "shopTab");
    TextView shopEntry = find(rootView, com.mizhuan.kuku.R.id.shop_entry, "shopEntry");
    TextView mineEntry = find(rootView, com.mizhuan.kuku.R.id.mine_entry, "mineEntry");
    TextView huaweiEntry = find(rootView, com.mizhuan.kuku.R.id.huawei_entry, "huaweiEntry");
    LottieAnimationView lottieView = find(rootView, com.mizhuan.kuku.R.id.lottie_view, "lottieView");
    FrameLayout medalRoot = find(rootView, com.mizhuan.kuku.R.id.medal_root, "medalRoot");
    View medalMask = find(rootView, com.mizhuan.kuku.R.id.medal_mask, "medalMask");
    LinearLayout medalLayout = find(rootView, com.mizhuan.kuku.R.id.medal_layout, "medalLayout");
    ImageView medalLight = find(rootView, com.mizhuan.kuku.R.id.medal_light, "medalLight");
    ImageView medalIcon = find(rootView, com.mizhuan.kuku.R.id.medal_icon, "medalIcon");
    TextView medalTitle = find(rootView, com.mizhuan.kuku.R.id.medal_title, "medalTitle");
    // The root cast comes last, so a root of another type is reported only after all 48 lookups
    // succeed. The argument order must match the constructor's parameter order, because many
    // parameters share a type and a swap would still compile.
    return new ActivityMainBinding((FrameLayout) rootView, viewPager, layoutPermissionHint, tvPermissionTitle, tvPermissionContent, nativeAdBackground, nativeAdContainer, nativeAdCloseButton, adContainer, adCover, adCloseView, adCloseIcon, avatarTipLayout, avatarTipBackground, avatarTipImage, avatarAnimLayout, animEndAnchor, animStartAnchor, avatarAnimView, bottomTips, tabHuaiweLayout, homeVideo, lowerLevelAv, lowerLevelUserAv, tvLevel, bottomAv, bottomUserAv, bottomMedalBorder, homeHuaiwei, tipImage, homeSetting, userRedNotice, userInfoLayout, avatarImage, medalImage, tvUserLevel, loginPromptLayout, mainTab, shopTab, shopEntry, mineEntry, huaweiEntry, lottieView, medalRoot, medalMask, medalLayout, medalLight, medalIcon, medalTitle);
  }

  /**
   * Generic so each call site gets its declared type without writing a cast. The unchecked cast
   * below is erased, so the real type check happens where the result is assigned, and a wrong view
   * class fails there with ClassCastException rather than here.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id, String name) {
    // findViewById also matches the root itself, not only its descendants, so an id placed on the
    // root would be found too.
    View view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the Java field name passed in, not a resource name, so no Resources
      // lookup is needed; for example, "Missing required view with ID: medalTitle".
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    return (T) view;
  }
}
