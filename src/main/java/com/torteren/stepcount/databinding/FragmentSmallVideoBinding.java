/*
 * Gives typed references to the views of the fragment_small_video layout, including custom view
 * types and a nested SmallVideoTypeLayoutBinding for the type_layout view. bind looks up every
 * required id in a fixed order and throws a NullPointerException naming the first one missing.
 * Only when all are found does it call the constructor, which fills the final fields, and then it
 * assigns the mutable fields declared after getRoot. Field names are mostly positional, such as
 * text1, image5 and view3, and several come from ids with other names, so the comments trace each
 * such field to its id. inflate always ends in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.voddemo.widget.SwitchButtonView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.torteren.stepcount.R;
import com.yd.make.mi.view.DanView;
import com.yd.make.mi.view.DiamondPorView;
import com.yd.make.mi.view.RunTextView;

public final class FragmentSmallVideoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LottieAnimationView animation1;

  /**
   * Holds the view found under ad_down_time; bind has no text_1 lookup.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final View view1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Holds the view found under ad_time_anim, not an animation_2 id.
   */
  @NonNull
  public final LottieAnimationView animation2;

  @NonNull
  public final View view2;

  /**
   * Holds the view found under ad_time_img, not an image_3 id.
   */
  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image11;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView image12;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView image13;

  @NonNull
  public final ImageView image14;

  @NonNull
  public final TextView text5;

  /**
   * Holds the view found under image_15, passed through the constructor's headerBackgroundImage
   * parameter.
   */
  @NonNull
  public final ImageView image15;

  /**
   * A SwitchButtonView found under switch_button. The assignment in bind throws ClassCastException
   * if the layout puts another view class under that id.
   */
  @NonNull
  public final SwitchButtonView switchButton;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final View view4;

  /**
   * A QMUIProgressBar found under progress_bar, passed through the parameter named video.
   */
  @NonNull
  public final QMUIProgressBar progressBar;

  /**
   * Holds the view found under image_16. image16 to image23 match their ids, although bind's
   * locals and the constructor's parameters for them are named one higher.
   */
  @NonNull
  public final ImageView image16;

  @NonNull
  public final ImageView image17;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ImageView image19;

  @NonNull
  public final ImageView image20;

  @NonNull
  public final ImageView image21;

  @NonNull
  public final ImageView image22;

  @NonNull
  public final ImageView image23;

  @NonNull
  public final LottieAnimationView animation3;

  /**
   * Holds the view found under view_5, passed as helloTurnOverlay.
   */
  @NonNull
  public final View view5;

  /**
   * Holds the view found under image_24, passed as the parameter image25.
   */
  @NonNull
  public final ImageView image24;

  /**
   * Holds the view found under day_right_cash_num; bind has no text_8 lookup.
   */
  @NonNull
  public final TextView text8;

  /**
   * The DanView found under dan_view, passed as animHome4.
   */
  @NonNull
  public final DanView danView;

  /**
   * Holds the view found under animation_4, passed as noticeFallbackAnimation.
   */
  @NonNull
  public final LottieAnimationView animation4;

  @NonNull
  public final TextView text9;

  /**
   * Holds the view found under image_25. image25 to image31 follow their ids, while their locals
   * and parameters are one higher.
   */
  @NonNull
  public final ImageView image25;

  @NonNull
  public final ImageView image26;

  @NonNull
  public final ImageView image27;

  @NonNull
  public final ImageView image28;

  @NonNull
  public final ImageView image29;

  @NonNull
  public final ImageView image30;

  @NonNull
  public final ImageView image31;

  /**
   * Holds the view found under image_32, passed as the parameter homeAppBar.
   */
  @NonNull
  public final ImageView image32;

  @NonNull
  public final LottieAnimationView animation5;

  /**
   * The ConstraintLayout found under layout_2, passed as animHome5.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final LottieAnimationView animation6;

  @NonNull
  public final View view6;

  @NonNull
  public final TextView text10;

  /**
   * A nested binding, not a view: SmallVideoTypeLayoutBinding.bind ran on the view found under
   * type_layout, and that binding object is stored here.
   */
  @NonNull
  public final SmallVideoTypeLayoutBinding typeLayout;

  @NonNull
  public final LottieAnimationView animation7;

  @NonNull
  public final ImageView image33;

  @NonNull
  public final View view7;

  /**
   * Holds the view found under task_right_cash_num; bind has no text_11 lookup.
   */
  @NonNull
  public final TextView text11;

  /**
   * The ConstraintLayout found under layout_3, passed as animHome6.
   */
  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final View view8;

  /**
   * The RunTextView found under run_text, passed as coinAmountText.
   */
  @NonNull
  public final RunTextView runText;

  @NonNull
  public final TextView text12;

  @NonNull
  public final ImageView image34;

  @NonNull
  public final ImageView image35;

  @NonNull
  public final View view9;

  /**
   * The DiamondPorView found under diamond_view, passed as diamondAward.
   */
  @NonNull
  public final DiamondPorView diamondView;

  @NonNull
  public final TextView text13;

  /**
   * Holds the view found under image_36, the last view the constructor stores.
   */
  @NonNull
  public final ImageView image36;

  /**
   * Takes views in bind's lookup order. Parameter names do not predict the field: buyButtonText
   * fills text1, icon11 fills image1 and video fills progressBar, so trace a field through the
   * assignments below.
   */
  public FragmentSmallVideoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LottieAnimationView animation1, @NonNull TextView buyButtonText,
      @NonNull View settingsBackdropOverlay, @NonNull TextView settingsTitleText,
      @NonNull ImageView icon11, @NonNull ImageView settingsDescriptionImage,
      @NonNull LottieAnimationView animation2, @NonNull View view2, @NonNull ImageView image3,
      @NonNull TextView videoTitleText, @NonNull ImageView videoArtistAvatarImage,
      @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7,
      @NonNull ImageView image8, @NonNull ImageView image9, @NonNull ImageView image10,
      @NonNull ImageView image11, @NonNull View statusBarSpacerView,
      @NonNull ImageView logoFallbackImage, @NonNull TextView screenTitleTextView,
      @NonNull ImageView client, @NonNull ImageView upTrendIconImage,
      @NonNull TextView screenTitleText, @NonNull ImageView headerBackgroundImage,
      @NonNull SwitchButtonView switchButtonView, @NonNull ImageView image15,
      @NonNull TextView retryButton, @NonNull TextView settingsDescriptionText,
      @NonNull View settingsFallbackSpacer1, @NonNull QMUIProgressBar video,
      @NonNull ImageView image17, @NonNull ImageView image18, @NonNull ImageView image19,
      @NonNull ImageView image20, @NonNull ImageView image21, @NonNull ImageView image22,
      @NonNull ImageView image23, @NonNull ImageView image24,
      @NonNull LottieAnimationView animHome3, @NonNull View helloTurnOverlay,
      @NonNull ImageView image25, @NonNull TextView exitResultText,
      @NonNull View onboardingBackdropOverlay, @NonNull DanView animHome4,
      @NonNull LottieAnimationView noticeFallbackAnimation,
      @NonNull TextView quizResultDescriptionText,
      @NonNull RecyclerView vitroVideoNameLayout, @NonNull ImageView image26,
      @NonNull ImageView image27, @NonNull ImageView image28,
      @NonNull ImageView image29, @NonNull ImageView image30, @NonNull ImageView image31,
      @NonNull ImageView image32, @NonNull ImageView homeAppBar,
      @NonNull LottieAnimationView coinIcon, @NonNull ConstraintLayout animHome5,
      @NonNull LottieAnimationView coinSourceIconAnimation, @NonNull View coinSourceSpacerView,
      @NonNull TextView coinSourceNameText, @NonNull SmallVideoTypeLayoutBinding videoLayer,
      @NonNull LottieAnimationView marketFallbackAnimationView,
      @NonNull ImageView marketFallbackTitleIcon,
      @NonNull View marketFallbackDividerView,
      @NonNull TextView marketFallbackTitleText, @NonNull ConstraintLayout animHome6,
      @NonNull View coinSourceBackgroundView, @NonNull RunTextView coinAmountText,
      @NonNull TextView homeAppBar1, @NonNull ImageView homeAppBarLogoIcon,
      @NonNull ImageView imageView4, @NonNull View friendOverlay,
      @NonNull DiamondPorView diamondAward, @NonNull TextView diamondAwardText,
      @NonNull ImageView helloTurnImage, @NonNull TextView trailingText) {
    this.rootLayout = rootLayout;
    this.animation1 = animation1;
    this.text1 = buyButtonText;
    this.view1 = settingsBackdropOverlay;
    this.text2 = settingsTitleText;
    this.image1 = icon11;
    this.image2 = settingsDescriptionImage;
    this.animation2 = animation2;
    this.view2 = view2;
    this.image3 = image3;
    this.text3 = videoTitleText;
    this.image4 = videoArtistAvatarImage;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.image10 = image10;
    this.image11 = image11;
    this.view3 = statusBarSpacerView;
    this.image12 = logoFallbackImage;
    this.text4 = screenTitleTextView;
    this.image13 = client;
    this.image14 = upTrendIconImage;
    this.text5 = screenTitleText;
    this.image15 = headerBackgroundImage;
    // Assignments without this. still write the fields, because no parameter has the same name to
    // shadow them.
    switchButton = switchButtonView;
    this.text6 = retryButton;
    text7 = settingsDescriptionText;
    view4 = settingsFallbackSpacer1;
    progressBar = video;
    // Each right-hand name here is one above its field: image17 fills image16, up to image24
    // filling image23.
    this.image16 = image17;
    this.image17 = image18;
    this.image18 = image19;
    this.image19 = image20;
    this.image20 = image21;
    this.image21 = image22;
    this.image22 = image23;
    this.image23 = image24;
    this.animation3 = animHome3;
    view5 = helloTurnOverlay;
    // The same shift applies: the parameter image25 fills image24.
    this.image24 = image25;
    this.text8 = exitResultText;
    danView = animHome4;
    this.animation4 = noticeFallbackAnimation;
    text9 = quizResultDescriptionText;
    // The shift again: image26 to image32 fill image25 to image31, and homeAppBar fills image32.
    this.image25 = image26;
    this.image26 = image27;
    this.image27 = image28;
    this.image28 = image29;
    this.image29 = image30;
    this.image30 = image31;
    this.image31 = image32;
    this.image32 = homeAppBar;
    this.animation5 = coinIcon;
    this.layout2 = animHome5;
    this.animation6 = coinSourceIconAnimation;
    this.view6 = coinSourceSpacerView;
    this.text10 = coinSourceNameText;
    // The nested binding built in bind is stored as it is.
    this.typeLayout = videoLayer;
    this.animation7 = marketFallbackAnimationView;
    this.image33 = marketFallbackTitleIcon;
    this.view7 = marketFallbackDividerView;
    this.text11 = marketFallbackTitleText;
    this.layout3 = animHome6;
    this.view8 = coinSourceBackgroundView;
    this.runText = coinAmountText;
    this.text12 = homeAppBar1;
    this.image34 = homeAppBarLogoIcon;
    this.image35 = imageView4;
    this.view9 = friendOverlay;
    this.diamondView = diamondAward;
    this.text13 = diamondAwardText;
    this.image36 = helloTurnImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same root bind received, so every field points into this view or its descendants.
    return rootLayout;
  }

  // The fields below are set by bind(), after the constructor.
  /** The barrage the feed fills: the same strip as danView. */
  @NonNull
  public DanView barrageView;

  /**
   * Holds the view found under normal_mode_view. A binding made with the constructor alone leaves
   * this field and the others below it null; only bind or inflate fill them.
   */
  @NonNull
  public View normalModeView;

  @NonNull
  public View answerCountView;

  @NonNull
  public TextView answerCountText;

  /**
   * An animation view found under top_day_bg, unlike topDayBg2, which is a plain View found under
   * top_day_bg_2.
   */
  @NonNull
  public LottieAnimationView topDayBg;

  @NonNull
  public View topDayBg2;

  /**
   * tvDayState, tvDayTitle and tvDayCashNum are the TextViews found under tv_day_state,
   * tv_day_title and tv_day_cash_num.
   */
  @NonNull
  public TextView tvDayState;

  @NonNull
  public TextView tvDayTitle;

  @NonNull
  public TextView tvDayCashNum;

  @NonNull
  public ImageView ivDayCash;

  /**
   * layoutUserState, layoutUserTask, layoutDayCash, layoutRightTask and layoutTopCash come from
   * the layout_ ids of the same names and are typed only as View, so ViewGroup methods need a
   * cast.
   */
  @NonNull
  public View layoutUserState;

  @NonNull
  public View layoutUserTask;

  @NonNull
  public View layoutDayCash;

  @NonNull
  public View layoutRightTask;

  @NonNull
  public View layoutTopCash;

  /**
   * Holds the view found under lottie_top_cash; lottieUserHint and topDayBg are the other
   * animation views in this group.
   */
  @NonNull
  public LottieAnimationView lottieTopCash;

  @NonNull
  public LottieAnimationView lottieUserHint;

  @NonNull
  public TextView tvTopCash;

  /**
   * redStartView, redTargetView, askRedView, conTargetView and askConRedView come from
   * red_start_view, red_target_view, ask_red_view, con_target_view and ask_con_red_view.
   */
  @NonNull
  public View redStartView;

  @NonNull
  public View redTargetView;

  @NonNull
  public View askRedView;

  @NonNull
  public View conTargetView;

  @NonNull
  public View askConRedView;

  /**
   * pulseView, coverView, tipView, pauseView and volumeView come from pulse_view, cover_view,
   * tip_view, pause_view and volume_view.
   */
  @NonNull
  public View pulseView;

  @NonNull
  public View coverView;

  @NonNull
  public View tipView;

  @NonNull
  public View pauseView;

  @NonNull
  public View volumeView;

  /**
   * panelView1 to panelView3 come from panel_view_1 to panel_view_3 in the same order.
   */
  @NonNull
  public View panelView1;

  @NonNull
  public View panelView2;

  @NonNull
  public View panelView3;

  /**
   * redView1 to redView8 come from red_view_1 to red_view_8. All are held as plain View, so
   * callers that need a subtype must cast.
   */
  @NonNull
  public View redView1;

  @NonNull
  public View redView2;

  @NonNull
  public View redView3;

  @NonNull
  public View redView4;

  @NonNull
  public View redView5;

  @NonNull
  public View redView6;

  @NonNull
  public View redView7;

  @NonNull
  public View redView8;

  /**
   * flyView1 to flyView8 come from fly_view_1 to fly_view_8, also held as plain View.
   */
  @NonNull
  public View flyView1;

  @NonNull
  public View flyView2;

  @NonNull
  public View flyView3;

  @NonNull
  public View flyView4;

  @NonNull
  public View flyView5;

  @NonNull
  public View flyView6;

  @NonNull
  public View flyView7;

  @NonNull
  public View flyView8;

  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root in the XML are not applied, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. The parent only supplies
    // layout params, and addView attaches the root below when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_small_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static FragmentSmallVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that came back null.
    int id;
    // Breaking out of this block is the only way to reach the code after it, because a complete
    // run returns from inside.
    missingId: {
      id = R.id.animation_1;
      LottieAnimationView animation1 = rootView.findViewById(id);
      if (animation1 == null) {
        break missingId;
      }

      // Read into buyButtonText and stored as text1.
      id = R.id.ad_down_time;
      TextView buyButtonText = rootView.findViewById(id);
      if (buyButtonText == null) {
        break missingId;
      }

      id = R.id.view_1;
      View settingsBackdropOverlay = rootView.findViewById(id);
      if (settingsBackdropOverlay == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView settingsTitleText = rootView.findViewById(id);
      if (settingsTitleText == null) {
        break missingId;
      }

      // image_1 and image_2 fill image1 and image2 through the parameters icon11 and
      // settingsDescriptionImage.
      id = R.id.image_1;
      ImageView icon11 = rootView.findViewById(id);
      if (icon11 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView settingsDescriptionImage = rootView.findViewById(id);
      if (settingsDescriptionImage == null) {
        break missingId;
      }

      // ad_time_anim and ad_time_img fill animation2 and image3.
      id = R.id.ad_time_anim;
      LottieAnimationView animation2 = rootView.findViewById(id);
      if (animation2 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.ad_time_img;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView videoTitleText = rootView.findViewById(id);
      if (videoTitleText == null) {
        break missingId;
      }

      // From image_4 through image_11, each view fills the field with the same number.
      id = R.id.image_4;
      ImageView videoArtistAvatarImage = rootView.findViewById(id);
      if (videoArtistAvatarImage == null) {
        break missingId;
      }

      id = R.id.image_5;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image_6;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image_7;
      ImageView image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image_8;
      ImageView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image_9;
      ImageView image9 = rootView.findViewById(id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.image_10;
      ImageView image10 = rootView.findViewById(id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image_11;
      ImageView image11 = rootView.findViewById(id);
      if (image11 == null) {
        break missingId;
      }

      // view_3 fills view3 through statusBarSpacerView.
      id = R.id.view_3;
      View statusBarSpacerView = rootView.findViewById(id);
      if (statusBarSpacerView == null) {
        break missingId;
      }

      // image_12 to image_14 fill image12 to image14, and text_4 and text_5 fill text4 and text5.
      id = R.id.image_12;
      ImageView logoFallbackImage = rootView.findViewById(id);
      if (logoFallbackImage == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView screenTitleTextView = rootView.findViewById(id);
      if (screenTitleTextView == null) {
        break missingId;
      }

      id = R.id.image_13;
      ImageView client = rootView.findViewById(id);
      if (client == null) {
        break missingId;
      }

      id = R.id.image_14;
      ImageView upTrendIconImage = rootView.findViewById(id);
      if (upTrendIconImage == null) {
        break missingId;
      }

      id = R.id.text_5;
      TextView screenTitleText = rootView.findViewById(id);
      if (screenTitleText == null) {
        break missingId;
      }

      id = R.id.image_15;
      ImageView headerBackgroundImage = rootView.findViewById(id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      // Each lookup's declared type is also a runtime check: the assignment from the generic
      // findViewById throws ClassCastException if the id names a view of another class, as here
      // for SwitchButtonView.
      id = R.id.switch_button;
      SwitchButtonView switchButtonView = rootView.findViewById(id);
      if (switchButtonView == null) {
        break missingId;
      }

      // spare_image must exist, or the whole bind fails with its name.
      id = R.id.spare_image;
      ImageView image15 = rootView.findViewById(id);
      if (image15 == null) {
        break missingId;
      }

      id = R.id.text_6;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text_7;
      TextView settingsDescriptionText = rootView.findViewById(id);
      if (settingsDescriptionText == null) {
        break missingId;
      }

      id = R.id.view_4;
      View settingsFallbackSpacer1 = rootView.findViewById(id);
      if (settingsFallbackSpacer1 == null) {
        break missingId;
      }

      // progress_bar is read into a local named video and stored as progressBar.
      id = R.id.progress_bar;
      QMUIProgressBar video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // From here to image_23, each local is named one above its id.
      id = R.id.image_16;
      ImageView image17 = rootView.findViewById(id);
      if (image17 == null) {
        break missingId;
      }

      id = R.id.image_17;
      ImageView image18 = rootView.findViewById(id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.image_18;
      ImageView image19 = rootView.findViewById(id);
      if (image19 == null) {
        break missingId;
      }

      id = R.id.image_19;
      ImageView image20 = rootView.findViewById(id);
      if (image20 == null) {
        break missingId;
      }

      id = R.id.image_20;
      ImageView image21 = rootView.findViewById(id);
      if (image21 == null) {
        break missingId;
      }

      id = R.id.image_21;
      ImageView image22 = rootView.findViewById(id);
      if (image22 == null) {
        break missingId;
      }

      id = R.id.image_22;
      ImageView image23 = rootView.findViewById(id);
      if (image23 == null) {
        break missingId;
      }

      id = R.id.image_23;
      ImageView image24 = rootView.findViewById(id);
      if (image24 == null) {
        break missingId;
      }

      // animation_3 fills animation3 through animHome3.
      id = R.id.animation_3;
      LottieAnimationView animHome3 = rootView.findViewById(id);
      if (animHome3 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View helloTurnOverlay = rootView.findViewById(id);
      if (helloTurnOverlay == null) {
        break missingId;
      }

      id = R.id.image_24;
      ImageView image25 = rootView.findViewById(id);
      if (image25 == null) {
        break missingId;
      }

      // day_right_cash_num ends up in text8.
      id = R.id.day_right_cash_num;
      TextView exitResultText = rootView.findViewById(id);
      if (exitResultText == null) {
        break missingId;
      }

      // spare_overlay must be found, or bind fails naming it.
      id = R.id.spare_overlay;
      View onboardingBackdropOverlay = rootView.findViewById(id);
      if (onboardingBackdropOverlay == null) {
        break missingId;
      }

      // dan_view becomes the danView field.
      id = R.id.dan_view;
      DanView animHome4 = rootView.findViewById(id);
      if (animHome4 == null) {
        break missingId;
      }

      id = R.id.animation_4;
      LottieAnimationView noticeFallbackAnimation = rootView.findViewById(id);
      if (noticeFallbackAnimation == null) {
        break missingId;
      }

      id = R.id.text_9;
      TextView quizResultDescriptionText = rootView.findViewById(id);
      if (quizResultDescriptionText == null) {
        break missingId;
      }

      // recycler_view is required and must be a RecyclerView, or the assignment throws
      // ClassCastException.
      id = R.id.recycler_view;
      RecyclerView vitroVideoNameLayout = rootView.findViewById(id);
      if (vitroVideoNameLayout == null) {
        break missingId;
      }

      // The one-above naming resumes: image_25 is read into image26.
      id = R.id.image_25;
      ImageView image26 = rootView.findViewById(id);
      if (image26 == null) {
        break missingId;
      }

      id = R.id.image_26;
      ImageView image27 = rootView.findViewById(id);
      if (image27 == null) {
        break missingId;
      }

      id = R.id.image_27;
      ImageView image28 = rootView.findViewById(id);
      if (image28 == null) {
        break missingId;
      }

      id = R.id.image_28;
      ImageView image29 = rootView.findViewById(id);
      if (image29 == null) {
        break missingId;
      }

      id = R.id.image_29;
      ImageView image30 = rootView.findViewById(id);
      if (image30 == null) {
        break missingId;
      }

      id = R.id.image_30;
      ImageView image31 = rootView.findViewById(id);
      if (image31 == null) {
        break missingId;
      }

      id = R.id.image_31;
      ImageView image32 = rootView.findViewById(id);
      if (image32 == null) {
        break missingId;
      }

      id = R.id.image_32;
      ImageView homeAppBar = rootView.findViewById(id);
      if (homeAppBar == null) {
        break missingId;
      }

      // animation_5 to animation_7, layout_2 and layout_3 fill the fields with the same numbers.
      id = R.id.animation_5;
      LottieAnimationView coinIcon = rootView.findViewById(id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.layout_2;
      ConstraintLayout animHome5 = rootView.findViewById(id);
      if (animHome5 == null) {
        break missingId;
      }

      id = R.id.animation_6;
      LottieAnimationView coinSourceIconAnimation = rootView.findViewById(id);
      if (coinSourceIconAnimation == null) {
        break missingId;
      }

      id = R.id.view_6;
      View coinSourceSpacerView = rootView.findViewById(id);
      if (coinSourceSpacerView == null) {
        break missingId;
      }

      id = R.id.text_10;
      TextView coinSourceNameText = rootView.findViewById(id);
      if (coinSourceNameText == null) {
        break missingId;
      }

      // type_layout is looked up as a plain View and null-checked before it is handed to the
      // nested bind.
      id = R.id.type_layout;
      View videoLayerView = rootView.findViewById(id);
      if (videoLayerView == null) {
        break missingId;
      }
      // Nothing here catches exceptions from SmallVideoTypeLayoutBinding.bind, so they pass
      // straight out of this method and skip the message below.
      SmallVideoTypeLayoutBinding videoLayer = SmallVideoTypeLayoutBinding.bind(videoLayerView);

      id = R.id.animation_7;
      LottieAnimationView marketFallbackAnimationView = rootView.findViewById(id);
      if (marketFallbackAnimationView == null) {
        break missingId;
      }

      id = R.id.image_33;
      ImageView marketFallbackTitleIcon = rootView.findViewById(id);
      if (marketFallbackTitleIcon == null) {
        break missingId;
      }

      id = R.id.view_7;
      View marketFallbackDividerView = rootView.findViewById(id);
      if (marketFallbackDividerView == null) {
        break missingId;
      }

      // task_right_cash_num ends up in text11.
      id = R.id.task_right_cash_num;
      TextView marketFallbackTitleText = rootView.findViewById(id);
      if (marketFallbackTitleText == null) {
        break missingId;
      }

      id = R.id.layout_3;
      ConstraintLayout animHome6 = rootView.findViewById(id);
      if (animHome6 == null) {
        break missingId;
      }

      id = R.id.view_8;
      View coinSourceBackgroundView = rootView.findViewById(id);
      if (coinSourceBackgroundView == null) {
        break missingId;
      }

      // run_text must be a RunTextView; it is stored as runText.
      id = R.id.run_text;
      RunTextView coinAmountText = rootView.findViewById(id);
      if (coinAmountText == null) {
        break missingId;
      }

      id = R.id.text_12;
      TextView homeAppBar1 = rootView.findViewById(id);
      if (homeAppBar1 == null) {
        break missingId;
      }

      id = R.id.image_34;
      ImageView homeAppBarLogoIcon = rootView.findViewById(id);
      if (homeAppBarLogoIcon == null) {
        break missingId;
      }

      id = R.id.image_35;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.view_9;
      View friendOverlay = rootView.findViewById(id);
      if (friendOverlay == null) {
        break missingId;
      }

      // diamond_view must be a DiamondPorView; it is stored as diamondView.
      id = R.id.diamond_view;
      DiamondPorView diamondAward = rootView.findViewById(id);
      if (diamondAward == null) {
        break missingId;
      }

      id = R.id.text_13;
      TextView diamondAwardText = rootView.findViewById(id);
      if (diamondAwardText == null) {
        break missingId;
      }

      id = R.id.image_36;
      ImageView helloTurnImage = rootView.findViewById(id);
      if (helloTurnImage == null) {
        break missingId;
      }

      // spare_text is required like every other id; failing here means every earlier lookup
      // succeeded.
      id = R.id.spare_text;
      TextView trailingText = rootView.findViewById(id);
      if (trailingText == null) {
        break missingId;
      }

      // These lookups fill the fields assigned after construction. They run before the
      // constructor, so a missing one throws before any binding object exists, and callers never
      // see a partly filled binding.
      id = R.id.normal_mode_view;
      View normalModeView = rootView.findViewById(id);
      if (normalModeView == null) {
        break missingId;
      }

      id = R.id.answer_count_view;
      View answerCountView = rootView.findViewById(id);
      if (answerCountView == null) {
        break missingId;
      }

      id = R.id.answer_count_text;
      TextView answerCountText = rootView.findViewById(id);
      if (answerCountText == null) {
        break missingId;
      }

      id = R.id.top_day_bg;
      LottieAnimationView topDayBg = rootView.findViewById(id);
      if (topDayBg == null) {
        break missingId;
      }

      id = R.id.top_day_bg_2;
      View topDayBg2 = rootView.findViewById(id);
      if (topDayBg2 == null) {
        break missingId;
      }

      id = R.id.tv_day_state;
      TextView tvDayState = rootView.findViewById(id);
      if (tvDayState == null) {
        break missingId;
      }

      id = R.id.tv_day_title;
      TextView tvDayTitle = rootView.findViewById(id);
      if (tvDayTitle == null) {
        break missingId;
      }

      id = R.id.tv_day_cash_num;
      TextView tvDayCashNum = rootView.findViewById(id);
      if (tvDayCashNum == null) {
        break missingId;
      }

      id = R.id.iv_day_cash;
      ImageView ivDayCash = rootView.findViewById(id);
      if (ivDayCash == null) {
        break missingId;
      }

      id = R.id.layout_user_state;
      View layoutUserState = rootView.findViewById(id);
      if (layoutUserState == null) {
        break missingId;
      }

      id = R.id.layout_user_task;
      View layoutUserTask = rootView.findViewById(id);
      if (layoutUserTask == null) {
        break missingId;
      }

      id = R.id.layout_day_cash;
      View layoutDayCash = rootView.findViewById(id);
      if (layoutDayCash == null) {
        break missingId;
      }

      id = R.id.layout_right_task;
      View layoutRightTask = rootView.findViewById(id);
      if (layoutRightTask == null) {
        break missingId;
      }

      id = R.id.layout_top_cash;
      View layoutTopCash = rootView.findViewById(id);
      if (layoutTopCash == null) {
        break missingId;
      }

      id = R.id.lottie_top_cash;
      LottieAnimationView lottieTopCash = rootView.findViewById(id);
      if (lottieTopCash == null) {
        break missingId;
      }

      id = R.id.lottie_user_hint;
      LottieAnimationView lottieUserHint = rootView.findViewById(id);
      if (lottieUserHint == null) {
        break missingId;
      }

      id = R.id.tv_top_cash;
      TextView tvTopCash = rootView.findViewById(id);
      if (tvTopCash == null) {
        break missingId;
      }

      id = R.id.red_start_view;
      View redStartView = rootView.findViewById(id);
      if (redStartView == null) {
        break missingId;
      }

      id = R.id.red_target_view;
      View redTargetView = rootView.findViewById(id);
      if (redTargetView == null) {
        break missingId;
      }

      id = R.id.ask_red_view;
      View askRedView = rootView.findViewById(id);
      if (askRedView == null) {
        break missingId;
      }

      id = R.id.con_target_view;
      View conTargetView = rootView.findViewById(id);
      if (conTargetView == null) {
        break missingId;
      }

      id = R.id.ask_con_red_view;
      View askConRedView = rootView.findViewById(id);
      if (askConRedView == null) {
        break missingId;
      }

      id = R.id.pulse_view;
      View pulseView = rootView.findViewById(id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      View tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.pause_view;
      View pauseView = rootView.findViewById(id);
      if (pauseView == null) {
        break missingId;
      }

      id = R.id.volume_view;
      View volumeView = rootView.findViewById(id);
      if (volumeView == null) {
        break missingId;
      }

      id = R.id.panel_view_1;
      View panelView1 = rootView.findViewById(id);
      if (panelView1 == null) {
        break missingId;
      }

      id = R.id.panel_view_2;
      View panelView2 = rootView.findViewById(id);
      if (panelView2 == null) {
        break missingId;
      }

      id = R.id.panel_view_3;
      View panelView3 = rootView.findViewById(id);
      if (panelView3 == null) {
        break missingId;
      }

      id = R.id.red_view_1;
      View redView1 = rootView.findViewById(id);
      if (redView1 == null) {
        break missingId;
      }

      id = R.id.red_view_2;
      View redView2 = rootView.findViewById(id);
      if (redView2 == null) {
        break missingId;
      }

      id = R.id.red_view_3;
      View redView3 = rootView.findViewById(id);
      if (redView3 == null) {
        break missingId;
      }

      id = R.id.red_view_4;
      View redView4 = rootView.findViewById(id);
      if (redView4 == null) {
        break missingId;
      }

      id = R.id.red_view_5;
      View redView5 = rootView.findViewById(id);
      if (redView5 == null) {
        break missingId;
      }

      id = R.id.red_view_6;
      View redView6 = rootView.findViewById(id);
      if (redView6 == null) {
        break missingId;
      }

      id = R.id.red_view_7;
      View redView7 = rootView.findViewById(id);
      if (redView7 == null) {
        break missingId;
      }

      id = R.id.red_view_8;
      View redView8 = rootView.findViewById(id);
      if (redView8 == null) {
        break missingId;
      }

      id = R.id.fly_view_1;
      View flyView1 = rootView.findViewById(id);
      if (flyView1 == null) {
        break missingId;
      }

      id = R.id.fly_view_2;
      View flyView2 = rootView.findViewById(id);
      if (flyView2 == null) {
        break missingId;
      }

      id = R.id.fly_view_3;
      View flyView3 = rootView.findViewById(id);
      if (flyView3 == null) {
        break missingId;
      }

      id = R.id.fly_view_4;
      View flyView4 = rootView.findViewById(id);
      if (flyView4 == null) {
        break missingId;
      }

      id = R.id.fly_view_5;
      View flyView5 = rootView.findViewById(id);
      if (flyView5 == null) {
        break missingId;
      }

      id = R.id.fly_view_6;
      View flyView6 = rootView.findViewById(id);
      if (flyView6 == null) {
        break missingId;
      }

      id = R.id.fly_view_7;
      View flyView7 = rootView.findViewById(id);
      if (flyView7 == null) {
        break missingId;
      }

      id = R.id.fly_view_8;
      View flyView8 = rootView.findViewById(id);
      if (flyView8 == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded; the cast of rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      FragmentSmallVideoBinding binding = new FragmentSmallVideoBinding((ConstraintLayout) rootView, animation1, buyButtonText, settingsBackdropOverlay, settingsTitleText, icon11, settingsDescriptionImage, animation2, view2, image3, videoTitleText, videoArtistAvatarImage, image5, image6, image7, image8, image9, image10, image11, statusBarSpacerView, logoFallbackImage, screenTitleTextView, client, upTrendIconImage, screenTitleText, headerBackgroundImage, switchButtonView, image15, retryButton, settingsDescriptionText, settingsFallbackSpacer1, video, image17, image18, image19, image20, image21, image22, image23, image24, animHome3, helloTurnOverlay, image25, exitResultText, onboardingBackdropOverlay, animHome4, noticeFallbackAnimation, quizResultDescriptionText, vitroVideoNameLayout, image26, image27, image28, image29, image30, image31, image32, homeAppBar, coinIcon, animHome5, coinSourceIconAnimation, coinSourceSpacerView, coinSourceNameText, videoLayer, marketFallbackAnimationView, marketFallbackTitleIcon, marketFallbackDividerView, marketFallbackTitleText, animHome6, coinSourceBackgroundView, coinAmountText, homeAppBar1, homeAppBarLogoIcon, imageView4, friendOverlay, diamondAward, diamondAwardText, helloTurnImage, trailingText);
      binding.barrageView = binding.danView;
      // The mutable fields are copied from the locals found above, each under the camel-case form
      // of its id.
      binding.normalModeView = normalModeView;
      binding.answerCountView = answerCountView;
      binding.answerCountText = answerCountText;
      binding.topDayBg = topDayBg;
      binding.topDayBg2 = topDayBg2;
      binding.tvDayState = tvDayState;
      binding.tvDayTitle = tvDayTitle;
      binding.tvDayCashNum = tvDayCashNum;
      binding.ivDayCash = ivDayCash;
      binding.layoutUserState = layoutUserState;
      binding.layoutUserTask = layoutUserTask;
      binding.layoutDayCash = layoutDayCash;
      binding.layoutRightTask = layoutRightTask;
      binding.layoutTopCash = layoutTopCash;
      binding.lottieTopCash = lottieTopCash;
      binding.lottieUserHint = lottieUserHint;
      binding.tvTopCash = tvTopCash;
      binding.redStartView = redStartView;
      binding.redTargetView = redTargetView;
      binding.askRedView = askRedView;
      binding.conTargetView = conTargetView;
      binding.askConRedView = askConRedView;
      binding.pulseView = pulseView;
      binding.coverView = coverView;
      binding.tipView = tipView;
      binding.pauseView = pauseView;
      binding.volumeView = volumeView;
      binding.panelView1 = panelView1;
      binding.panelView2 = panelView2;
      binding.panelView3 = panelView3;
      binding.redView1 = redView1;
      binding.redView2 = redView2;
      binding.redView3 = redView3;
      binding.redView4 = redView4;
      binding.redView5 = redView5;
      binding.redView6 = redView6;
      binding.redView7 = redView7;
      binding.redView8 = redView8;
      binding.flyView1 = flyView1;
      binding.flyView2 = flyView2;
      binding.flyView3 = flyView3;
      binding.flyView4 = flyView4;
      binding.flyView5 = flyView5;
      binding.flyView6 = flyView6;
      binding.flyView7 = flyView7;
      binding.flyView8 = flyView8;
      // At this point every field of the binding, final or not, holds a found view.
      return binding;
    }
    // Only the first missing id in lookup order is named: with animation_1 and fly_view_8 both
    // absent, the message names animation_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
