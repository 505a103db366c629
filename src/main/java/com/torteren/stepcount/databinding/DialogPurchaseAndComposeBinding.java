/*
 * A ViewBinding with no views or factory methods; getRoot returns null.
 */
package com.torteren.stepcount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPurchaseAndComposeBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
