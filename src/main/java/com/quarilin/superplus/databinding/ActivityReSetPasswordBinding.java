/*
 * Binds the activity_re_set_password layout: a reset button, an included header, a RelativeLayout
 * and two Material TextInputEditText fields. inflate creates the view tree and calls bind. bind
 * looks up each child by id, wraps the header in a TitleHeaderBinding, and builds the object only
 * if all five are found. Otherwise it throws with the resource name of the first missing one.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quarilin.superplus.R;

public final class ActivityReSetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final TitleHeaderBinding header;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * A Material TextInputEditText, so the view under this id must be of that class or a subclass.
   */
  @NonNull
  public final TextInputEditText txtConfirmPassword;

  @NonNull
  public final TextInputEditText txtNewPassword;

  private ActivityReSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnResetPassword, @NonNull TitleHeaderBinding header,
      @NonNull RelativeLayout mainLayout, @NonNull TextInputEditText txtConfirmPassword,
      @NonNull TextInputEditText txtNewPassword) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.header = header;
    this.mainLayout = mainLayout;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtNewPassword = txtNewPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent supplies layout params while bind
    // still gets the layout root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_re_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReSetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the absent view's id.
    missingId: {
      id = R.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header field stores this nested binding, not the header view.
      TitleHeaderBinding binding_header = TitleHeaderBinding.bind(header);

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.txtConfirmPassword;
      // The two password fields are looked up confirm first, then new, so that is the order in
      // which their absence would be reported.
      TextInputEditText txtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtNewPassword;
      TextInputEditText txtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPassword == null) {
        break missingId;
      }

      return new ActivityReSetPasswordBinding((ConstraintLayout) rootView, btnResetPassword,
          binding_header, mainLayout, txtConfirmPassword, txtNewPassword);
    }
    // Turns the failing int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
