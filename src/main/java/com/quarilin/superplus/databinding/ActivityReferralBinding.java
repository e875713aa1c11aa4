/*
 * Binds the activity_referral layout: three buttons, two linear layouts, a line chart, a progress
 * bar, a further button and an included header. inflate creates the tree and calls bind. bind
 * finds each child by id in field order and builds the object only if all nine are present. Unlike
 * the other payment and profile bindings, the header here is wrapped in a MainHeaderBinding. A
 * missing id ends bind with an exception naming that id.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.quarilin.superplus.R;

public final class ActivityReferralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReferralCode;

  @NonNull
  public final Button btnReferralCount;

  @NonNull
  public final Button btnReferralList;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * Nested binding of type MainHeaderBinding, built from the view under R.id.header.
   */
  @NonNull
  public final MainHeaderBinding header;

  /**
   * LineChart from the charting library, so the view under R.id.lineChart must be that class or a
   * subclass.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressing;

  /**
   * Declared as a Button, so the view under this id must be a Button.
   */
  @NonNull
  public final Button txtReferralType;

  /**
   * Private: only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityReferralBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReferralCode, @NonNull Button btnReferralCount,
      @NonNull Button btnReferralList, @NonNull LinearLayout centerLayout,
      @NonNull MainHeaderBinding header, @NonNull LineChart lineChart,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressing,
      @NonNull Button txtReferralType) {
    this.rootView = rootView;
    this.btnReferralCode = btnReferralCode;
    this.btnReferralCount = btnReferralCount;
    this.btnReferralList = btnReferralList;
    this.centerLayout = centerLayout;
    this.header = header;
    this.lineChart = lineChart;
    this.mainLayout = mainLayout;
    this.progressing = progressing;
    this.txtReferralType = txtReferralType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved until the caller places the
    // root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching happens afterwards through
    // addView, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the throw, with id still holding the id whose lookup returned null.
    missingId: {
      id = R.id.btnReferralCode;
      Button btnReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralCode == null) {
        break missingId;
      }

      id = R.id.btnReferralCount;
      Button btnReferralCount = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralCount == null) {
        break missingId;
      }

      id = R.id.btnReferralList;
      Button btnReferralList = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralList == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is bound through MainHeaderBinding.bind, and that nested binding is what
      // gets stored.
      MainHeaderBinding binding_header = MainHeaderBinding.bind(header);

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progressing;
      ProgressBar progressing = ViewBindings.findChildViewById(rootView, id);
      if (progressing == null) {
        break missingId;
      }

      id = R.id.txtReferralType;
      Button txtReferralType = ViewBindings.findChildViewById(rootView, id);
      if (txtReferralType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityReferralBinding((ConstraintLayout) rootView, btnReferralCode,
          btnReferralCount, btnReferralList, centerLayout, binding_header, lineChart, mainLayout,
          progressing, txtReferralType);
    }
    // Lookups follow field order, so only the first absent view is reported: with lineChart and
    // txtReferralType both absent, the message names lineChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
