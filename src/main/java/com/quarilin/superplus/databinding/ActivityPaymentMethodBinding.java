/*
 * Binds the activity_payment_method layout: inflate creates the view tree, and bind looks up the
 * button, the spinner, the included header, the main layout, the progress bar and a text view by
 * id. If any lookup returns null, bind throws with that id's resource name instead of building a
 * partial object. The included header is stored as its own TitleHeaderBinding. Fields never change
 * after the private constructor sets them.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * A Spinner, so the view under this id must be a Spinner or a subclass; the generic lookup is
   * checked only at the assignment in bind.
   */
  @NonNull
  public final Spinner dropDownPaymentMethod;

  @NonNull
  public final TitleHeaderBinding header;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressing;

  @NonNull
  public final TextView txtPaymentNumber;

  private ActivityPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Spinner dropDownPaymentMethod, @NonNull TitleHeaderBinding header,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressing,
      @NonNull TextView txtPaymentNumber) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dropDownPaymentMethod = dropDownPaymentMethod;
    this.header = header;
    this.mainLayout = mainLayout;
    this.progressing = progressing;
    this.txtPaymentNumber = txtPaymentNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView afterwards, so the returned
    // binding wraps the layout root, not the parent. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dropDownPaymentMethod;
      Spinner dropDownPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPaymentMethod == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is handed to TitleHeaderBinding.bind, and the nested binding is what gets
      // stored.
      TitleHeaderBinding binding_header = TitleHeaderBinding.bind(header);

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

      id = R.id.txtPaymentNumber;
      TextView txtPaymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityPaymentMethodBinding((ConstraintLayout) rootView, btnNext,
          dropDownPaymentMethod, binding_header, mainLayout, progressing, txtPaymentNumber);
    }
    // Builds the error text from the full resource name; if btnNext is absent it is reported
    // first, since lookups follow field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
