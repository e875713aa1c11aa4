/*
 * Gives typed references to the views of the login layout, whose root is a ConstraintLayout.
 * inflate builds the tree from R.layout.activity_log_in and hands it to bind, and bind can also be
 * used on a tree inflated elsewhere. bind looks up the ten required views in a fixed order and
 * throws on the first one missing, so a returned binding has all of them present.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quarilin.superplus.R;

@SuppressWarnings("ALL")
public final class ActivityLogInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogIn;

  /**
   * Declared as a TextView, not a Button. The layout's view with this ID must be compatible, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnsignUp;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CheckBox keepMeSigned;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressing;

  /**
   * The password field is a Material TextInputEditText, while txtUserName is a plain EditText.
   * Each declared type must match the class the layout uses for that ID.
   */
  @NonNull
  public final TextInputEditText txtPassword;

  @NonNull
  public final EditText txtUserName;

  /**
   * Private, so instances come only from bind, which passes the views it found in this parameter
   * order.
   */
  private ActivityLogInBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogIn,
      @NonNull TextView btnsignUp, @NonNull TextView forgotPassword, @NonNull LinearLayout header,
      @NonNull CheckBox keepMeSigned, @NonNull ImageView logo, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressing, @NonNull TextInputEditText txtPassword,
      @NonNull EditText txtUserName) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.btnsignUp = btnsignUp;
    this.forgotPassword = forgotPassword;
    this.header = header;
    this.keepMeSigned = keepMeSigned;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.progressing = progressing;
    this.txtPassword = txtPassword;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout from the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from it while still returning the inflated root, which bind needs. Attachment, if requested,
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_log_in, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so leaving this block early keeps the ID that was not found
    // for the message below.
    missingId: {
      id = R.id.btnLogIn;
      Button btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.btnsignUp;
      TextView btnsignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnsignUp == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.keepMeSigned;
      CheckBox keepMeSigned = ViewBindings.findChildViewById(rootView, id);
      if (keepMeSigned == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progressing;
      ProgressBar progressing = ViewBindings.findChildViewById(rootView, id);
      if (progressing == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed. A root of
      // another type throws ClassCastException at this point.
      return new ActivityLogInBinding((ConstraintLayout) rootView, btnLogIn, btnsignUp,
          forgotPassword, header, keepMeSigned, logo, mainLayout, progressing, txtPassword,
          txtUserName);
    }
    // Reports only the first missing view, by its resource name. Any later missing views go
    // unmentioned until that one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
