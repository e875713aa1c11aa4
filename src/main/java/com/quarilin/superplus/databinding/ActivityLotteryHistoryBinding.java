/*
 * Gives typed references to the views of the lottery history layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.activity_lottery_history and passes it
 * to bind. bind looks up the four required views in order, wraps the included header in a
 * MainHeaderBinding, and throws on the first missing ID.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

@SuppressWarnings("ALL")
public final class ActivityLotteryHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final GridView gridViewLottery;

  /**
   * A nested binding that bind creates from the view with ID header, rather than the raw view.
   */
  @NonNull
  public final MainHeaderBinding header;

  @NonNull
  public final ProgressBar progressing;

  private ActivityLotteryHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout centerLayout, @NonNull GridView gridViewLottery,
      @NonNull MainHeaderBinding header, @NonNull ProgressBar progressing) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.gridViewLottery = gridViewLottery;
    this.header = header;
    this.progressing = progressing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind
    // expects.
    View root = inflater.inflate(R.layout.activity_lottery_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.gridViewLottery;
      GridView gridViewLottery = ViewBindings.findChildViewById(rootView, id);
      if (gridViewLottery == null) {
        break missingId;
      }

      id = R.id.header;
      // Checked for null before MainHeaderBinding.bind is called, so an absent include is reported
      // under its own ID.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MainHeaderBinding binding_header = MainHeaderBinding.bind(header);

      id = R.id.progressing;
      ProgressBar progressing = ViewBindings.findChildViewById(rootView, id);
      if (progressing == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, after all lookups
      // have passed.
      return new ActivityLotteryHistoryBinding((ConstraintLayout) rootView, centerLayout,
          gridViewLottery, binding_header, progressing);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
