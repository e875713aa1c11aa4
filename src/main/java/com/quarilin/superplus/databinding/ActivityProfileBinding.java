/*
 * Binds the activity_profile layout: a back image, a change-password text view, an edit button,
 * two linear layouts, a circular avatar and six text views. inflate creates the tree and calls
 * bind, which finds each of the twelve children by id in field order and builds the object only
 * when all are present. Unlike bindings with an included header, every field here is a plain view,
 * with no nested binding. The first absent id ends bind with an exception carrying that id's
 * resource name. Nothing changes after construction.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnChangePassword;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * The avatar is a CircleImageView from the de.hdodenhof library; because findChildViewById is
   * generic, a view of another class under this id fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final CircleImageView profileAvatar;

  @NonNull
  public final TextView txtDOF;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtUserName;

  /**
   * Only bind calls this, after every argument has been found.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnChangePassword, @NonNull Button btnEdit,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout headerLayout,
      @NonNull CircleImageView profileAvatar, @NonNull TextView txtDOF, @NonNull TextView txtEmail,
      @NonNull TextView txtFullName, @NonNull TextView txtGender, @NonNull TextView txtPhone,
      @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePassword = btnChangePassword;
    this.btnEdit = btnEdit;
    this.centerLayout = centerLayout;
    this.headerLayout = headerLayout;
    this.profileAvatar = profileAvatar;
    this.txtDOF = txtDOF;
    this.txtEmail = txtEmail;
    this.txtFullName = txtFullName;
    this.txtGender = txtGender;
    this.txtPhone = txtPhone;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not resolved against any
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root itself if asked, so bind works on the layout
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: a break skips the return and lands on the throw, with
    // id naming the absent view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      TextView btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      // Same lookup pattern; the declared type decides the cast applied to the returned view.
      CircleImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.txtDOF;
      TextView txtDOF = ViewBindings.findChildViewById(rootView, id);
      if (txtDOF == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      TextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root must also be a ConstraintLayout for this cast.
      return new ActivityProfileBinding((ConstraintLayout) rootView, btnBack, btnChangePassword,
          btnEdit, centerLayout, headerLayout, profileAvatar, txtDOF, txtEmail, txtFullName,
          txtGender, txtPhone, txtUserName);
    }
    // Lookups run in field order, so only the first absent one is reported: with btnEdit and
    // txtPhone both absent, the message names btnEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
