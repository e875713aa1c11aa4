/*
 * Gives typed references to the views of the lottery layout, whose root is a ConstraintLayout.
 * inflate builds the tree from R.layout.activity_lottery and passes it to bind. bind looks up each
 * required view by ID in a fixed order. For the included header, it finds the view with ID header
 * and wraps it in a MainHeaderBinding, so the header field holds a nested binding rather than a
 * raw view. The first missing ID stops the process with a NullPointerException naming it.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

@SuppressWarnings("ALL")
public final class ActivityLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  /**
   * The minus and plus quantity controls are TextViews, so the layout must use a compatible view
   * class for each ID.
   */
  @NonNull
  public final TextView btnQuantityLess;

  @NonNull
  public final TextView btnQuantityPlus;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * A nested binding, not a View. bind creates it from the view found under R.id.header, so the
   * header's own views are reached through this object.
   */
  @NonNull
  public final MainHeaderBinding header;

  @NonNull
  public final GridView lstPrice;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button prizeSerial;

  @NonNull
  public final ProgressBar progressing;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtQuantity;

  private ActivityLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy,
      @NonNull TextView btnQuantityLess, @NonNull TextView btnQuantityPlus,
      @NonNull LinearLayout centerLayout, @NonNull MainHeaderBinding header,
      @NonNull GridView lstPrice, @NonNull LinearLayout mainLayout, @NonNull Button prizeSerial,
      @NonNull ProgressBar progressing, @NonNull TextView txtPrice, @NonNull TextView txtQuantity) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnQuantityLess = btnQuantityLess;
    this.btnQuantityPlus = btnQuantityPlus;
    this.centerLayout = centerLayout;
    this.header = header;
    this.lstPrice = lstPrice;
    this.mainLayout = mainLayout;
    this.prizeSerial = prizeSerial;
    this.progressing = progressing;
    this.txtPrice = txtPrice;
    this.txtQuantity = txtQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root for bind, while
    // still letting the inflater build layout params from parent.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the failure path after this block can name the ID that
    // was absent.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnQuantityLess;
      TextView btnQuantityLess = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityLess == null) {
        break missingId;
      }

      id = R.id.btnQuantityPlus;
      TextView btnQuantityPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityPlus == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // Found first as a plain View and checked for null before it is wrapped, so a missing
      // include is reported under the header ID.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // MainHeaderBinding.bind runs at this point, before lstPrice and the later views are looked
      // up, so anything it throws comes before those checks.
      MainHeaderBinding binding_header = MainHeaderBinding.bind(header);

      id = R.id.lstPrice;
      GridView lstPrice = ViewBindings.findChildViewById(rootView, id);
      if (lstPrice == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.prizeSerial;
      Button prizeSerial = ViewBindings.findChildViewById(rootView, id);
      if (prizeSerial == null) {
        break missingId;
      }

      id = R.id.progressing;
      ProgressBar progressing = ViewBindings.findChildViewById(rootView, id);
      if (progressing == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      TextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      // The root is cast only here. The binding stores binding_header, not the raw header view.
      return new ActivityLotteryBinding((ConstraintLayout) rootView, btnBuy, btnQuantityLess,
          btnQuantityPlus, centerLayout, binding_header, lstPrice, mainLayout, prizeSerial,
          progressing, txtPrice, txtQuantity);
    }
    // Reached only through a break, with id still holding the lookup that failed. The message
    // names that ID in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
