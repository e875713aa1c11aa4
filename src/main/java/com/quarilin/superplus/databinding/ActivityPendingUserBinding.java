/*
 * Binds the activity_pending_user layout, which has a reload button, an included header, a
 * RelativeLayout and a progress bar. inflate creates the tree and passes its root to bind. bind
 * finds the four children by id and fails with the name of the first one it cannot find. The
 * header is kept as a nested TitleHeaderBinding.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarilin.superplus.R;

public final class ActivityPendingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final TitleHeaderBinding header;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressing;

  private ActivityPendingUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull TitleHeaderBinding header, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressing) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.header = header;
    this.mainLayout = mainLayout;
    this.progressing = progressing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; addView attaches it when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_pending_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingUserBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw, keeping id as the id that failed.
    missingId: {
      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding, rather than the header view, goes into the header field.
      TitleHeaderBinding binding_header = TitleHeaderBinding.bind(header);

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

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityPendingUserBinding((ConstraintLayout) rootView, btnReload,
          binding_header, mainLayout, progressing);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
