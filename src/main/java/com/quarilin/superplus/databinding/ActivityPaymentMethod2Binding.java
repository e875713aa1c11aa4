/*
 * Holds typed references to the views of the activity_payment_method2 layout, so callers reach
 * each widget without repeated id lookups. inflate builds the view tree from that layout and hands
 * its root to bind. bind finds each required child by id, wraps the included header in a
 * TitleHeaderBinding, and passes everything to the private constructor. bind throws at the first
 * id it cannot find, so a returned instance has every field set. All references are final and
 * fixed at construction.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

public final class ActivityPaymentMethod2Binding implements ViewBinding {
  /**
   * Top of the tree; bind casts whatever view it receives to ConstraintLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPayment;

  @NonNull
  public final TextView btnPaymentMethod;

  /**
   * Nested binding built from the view found under R.id.header, not the raw view itself.
   */
  @NonNull
  public final TitleHeaderBinding header;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressing;

  @NonNull
  public final EditText txtPayAmount;

  @NonNull
  public final EditText txtPayNumber;

  @NonNull
  public final TextView txtPaymentNumber;

  @NonNull
  public final TextView txtShowAccount;

  @NonNull
  public final TextView txtShowNumber;

  @NonNull
  public final EditText txtTransId;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ActivityPaymentMethod2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnPayment,
      @NonNull TextView btnPaymentMethod, @NonNull TitleHeaderBinding header,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressing,
      @NonNull EditText txtPayAmount, @NonNull EditText txtPayNumber,
      @NonNull TextView txtPaymentNumber, @NonNull TextView txtShowAccount,
      @NonNull TextView txtShowNumber, @NonNull EditText txtTransId) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
    this.btnPaymentMethod = btnPaymentMethod;
    this.header = header;
    this.mainLayout = mainLayout;
    this.progressing = progressing;
    this.txtPayAmount = txtPayAmount;
    this.txtPayNumber = txtPayNumber;
    this.txtPaymentNumber = txtPaymentNumber;
    this.txtShowAccount = txtShowAccount;
    this.txtShowNumber = txtShowNumber;
    this.txtTransId = txtTransId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethod2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to resolve the root's layout_ attributes
    // against, so they take effect only once the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethod2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true: the parent still supplies
    // layout params, but bind receives the layout's own root rather than the parent. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_payment_method2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethod2Binding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks straight to the throw below, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.btnPayment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnPaymentMethod;
      TextView btnPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentMethod == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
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

      id = R.id.txtPayAmount;
      EditText txtPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPayAmount == null) {
        break missingId;
      }

      id = R.id.txtPayNumber;
      EditText txtPayNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPayNumber == null) {
        break missingId;
      }

      id = R.id.txtPaymentNumber;
      TextView txtPaymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentNumber == null) {
        break missingId;
      }

      id = R.id.txtShowAccount;
      TextView txtShowAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAccount == null) {
        break missingId;
      }

      id = R.id.txtShowNumber;
      TextView txtShowNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtShowNumber == null) {
        break missingId;
      }

      id = R.id.txtTransId;
      EditText txtTransId = ViewBindings.findChildViewById(rootView, id);
      if (txtTransId == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityPaymentMethod2Binding((ConstraintLayout) rootView, btnPayment,
          btnPaymentMethod, binding_header, mainLayout, progressing, txtPayAmount, txtPayNumber,
          txtPaymentNumber, txtShowAccount, txtShowNumber, txtTransId);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    // Lookups run in field order, so only the first absent view is reported; with txtPayAmount and
    // txtTransId both absent, the message names txtPayAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
