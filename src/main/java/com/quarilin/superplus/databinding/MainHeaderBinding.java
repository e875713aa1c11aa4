/*
 * Binds the header layout's views once, so callers use typed fields instead of repeated lookups.
 * bind searches the given root for each of the seven views in turn and, if all are found, builds
 * the binding around the root cast to LinearLayout. The first view not found ends the search, and
 * the method throws naming that view's resource. The private constructor only stores what bind
 * found, so every public field is non-null.
 */
package com.quarilin.superplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Direct references to the views of the included R.layout.main_header: back, avatar, name,
 * balance, trophy, notification and share.
 */
public final class MainHeaderBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnNotification;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView txtAccountBalance;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtUserTrophy;

  private MainHeaderBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull ImageView btnBack, @NonNull ImageView btnNotification, @NonNull ImageView btnShare,
      @NonNull TextView txtAccountBalance, @NonNull TextView txtFullName,
      @NonNull TextView txtUserTrophy) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnBack = btnBack;
    this.btnNotification = btnNotification;
    this.btnShare = btnShare;
    this.txtAccountBalance = txtAccountBalance;
    this.txtFullName = txtFullName;
    this.txtUserTrophy = txtUserTrophy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. id always
    // holds the id of the last lookup tried, which is then the missing one.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's children, so the root view itself is never the
      // match.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      ImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.txtAccountBalance;
      TextView txtAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountBalance == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      TextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txtUserTrophy;
      TextView txtUserTrophy = ViewBindings.findChildViewById(rootView, id);
      if (txtUserTrophy == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new MainHeaderBinding((LinearLayout) rootView, avatar, btnBack, btnNotification,
          btnShare, txtAccountBalance, txtFullName, txtUserTrophy);
    }
    // Example: if btnShare is absent, id still holds R.id.btnShare and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
