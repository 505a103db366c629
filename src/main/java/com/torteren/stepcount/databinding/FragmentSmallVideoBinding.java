package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.voddemo.widget.SwitchButtonView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.yd.make.mi.view.DanView;
import com.yd.make.mi.view.DiamondPorView;
import com.yd.make.mi.view.RunTextView;

/**
 * Binding for the small-video fragment. Most fields are numbered by type in declaration order, so
 * a field's number says nothing about which constructor parameter fills it.
 */
public final class FragmentSmallVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LottieAnimationView animation1;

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

  @NonNull
  public final LottieAnimationView animation2;

  @NonNull
  public final View view2;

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

  @NonNull
  public final ImageView image15;

  @NonNull
  public final SwitchButtonView switchButton;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final View view4;

  @NonNull
  public final QMUIProgressBar progressBar;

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

  @NonNull
  public final View view5;

  @NonNull
  public final ImageView image24;

  @NonNull
  public final TextView text8;

  @NonNull
  public final DanView danView;

  @NonNull
  public final LottieAnimationView animation4;

  @NonNull
  public final TextView text9;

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

  @NonNull
  public final ImageView image32;

  @NonNull
  public final LottieAnimationView animation5;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final LottieAnimationView animation6;

  @NonNull
  public final View view6;

  @NonNull
  public final TextView text10;

  @NonNull
  public final SmallVideoTypeLayoutBinding typeLayout;

  @NonNull
  public final LottieAnimationView animation7;

  @NonNull
  public final ImageView image33;

  @NonNull
  public final View view7;

  @NonNull
  public final TextView text11;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final View view8;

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

  @NonNull
  public final DiamondPorView diamondView;

  @NonNull
  public final TextView text13;

  @NonNull
  public final ImageView image36;

  /**
   * Arguments must be given in this exact order. Many neighbouring parameters share a type, so a
   * swapped pair still compiles and silently binds the wrong view.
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
    // Numbered fields take parameters with descriptive names: text1 is buyButtonText, image1 is
    // icon11, image4 is videoArtistAvatarImage.
    this.text1 = buyButtonText;
    this.view1 = settingsBackdropOverlay;
    this.text2 = settingsTitleText;
    this.image1 = icon11;
    this.image2 = settingsDescriptionImage;
    this.animation2 = animation2;
    // The this. prefix is required here because the parameter has the same name as the field.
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
    // Assignments without this. still reach fields only because no parameter shares these names.
    // Renaming a parameter to switchButton, text7, view4, progressBar, view5, danView or text9
    // would make that line assign the parameter to itself and leave the field unset.
    switchButton = switchButtonView;
    this.text6 = retryButton;
    text7 = settingsDescriptionText;
    view4 = settingsFallbackSpacer1;
    progressBar = video;
    // From here the numbers are offset by one: field image16 takes parameter image17, through
    // image23 taking image24.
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
    // The offset continues: image24 takes image25.
    this.image24 = image25;
    this.text8 = exitResultText;
    danView = animHome4;
    this.animation4 = noticeFallbackAnimation;
    text9 = quizResultDescriptionText;
    // image25 to image31 take parameters image26 to image32, and image32 takes homeAppBar.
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
    // typeLayout is a nested binding, not a View. Reach its views through its own fields.
    this.typeLayout = videoLayer;
    this.animation7 = marketFallbackAnimationView;
    this.image33 = marketFallbackTitleIcon;
    this.view7 = marketFallbackDividerView;
    this.text11 = marketFallbackTitleText;
    this.layout3 = animHome6;
    this.view8 = coinSourceBackgroundView;
    // runText is the RunTextView passed as coinAmountText, and text12 is the TextView passed as
    // homeAppBar1.
    this.runText = coinAmountText;
    this.text12 = homeAppBar1;
    this.image34 = homeAppBarLogoIcon;
    this.image35 = imageView4;
    this.view9 = friendOverlay;
    // diamondView and text13 come from diamondAward and diamondAwardText.
    this.diamondView = diamondAward;
    this.text13 = diamondAwardText;
    this.image36 = helloTurnImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
