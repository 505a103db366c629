/*
 * Keeps typed references to a row of five tab labels, the indicator view under each, and the
 * LinearLayout that holds them. bind() looks up the ten children under the given root one at a
 * time and stops with a NullPointerException at the first absent id. It then hands them to the
 * constructor in a fixed order, and getRoot returns the container.
 */
package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for small_video_type_layout.xml, the shop mode's five tabs, each with the indicator
 * under it that marks the selected one.
 */
public final class SmallVideoTypeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout shopTitle;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final TextView tab4;

  @NonNull
  public final TextView tab5;

  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final View tab2Indicator;

  @NonNull
  public final View tab3Indicator;

  @NonNull
  public final View tab4Indicator;

  @NonNull
  public final View tab5Indicator;

  public SmallVideoTypeLayoutBinding(@NonNull LinearLayout shopTitle, @NonNull TextView tab1,
      @NonNull TextView tab2, @NonNull TextView tab3, @NonNull TextView tab4,
      @NonNull TextView tab5, @NonNull View tab1Indicator, @NonNull View tab2Indicator,
      @NonNull View tab3Indicator, @NonNull View tab4Indicator, @NonNull View tab5Indicator) {
    this.shopTitle = shopTitle;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tab1Indicator = tab1Indicator;
    this.tab2Indicator = tab2Indicator;
    this.tab3Indicator = tab3Indicator;
    this.tab4Indicator = tab4Indicator;
    this.tab5Indicator = tab5Indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return shopTitle;
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static SmallVideoTypeLayoutBinding bind(@NonNull View rootView) {
    // Order matters: indexes 0 to 4 must be the tabs and 5 to 9 their indicators, because the
    // constructor call below picks views by position and casts only the first five to TextView.
    int[] ids = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1_indicator,
        R.id.tab2_indicator, R.id.tab3_indicator, R.id.tab4_indicator, R.id.tab5_indicator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name, so the message names exactly
        // which id was absent.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is never looked up by id: the passed view itself becomes shopTitle and is cast to
    // LinearLayout, so bind has to be given the layout's own top view.
    return new SmallVideoTypeLayoutBinding((LinearLayout) rootView, (TextView) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        views[5], views[6], views[7], views[8], views[9]);
  }
}
