/*
 * Gives typed references to the views of the home screen layout, whose root is a DrawerLayout.
 * Callers get an instance through inflate, which builds the view tree from R.layout.activity_home
 * and passes it to bind. bind can also be called directly on a tree that was inflated elsewhere.
 * bind looks up each required child by ID in a fixed order, and it either returns a binding that
 * holds all of them or throws on the first one that is absent. Every field is final and is set
 * once in the private constructor, so a binding that bind returns holds a found view in every
 * field.
 */
package com.quarilin.superplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.quarilin.superplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("ALL")
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Button btnEarnMoney;

  /**
   * Declared as a TextView, not a Button. The layout's view with this ID must be a TextView or a
   * subclass of it, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnLottery;

  @NonNull
  public final ImageView btnNavigationMenu;

  @NonNull
  public final ImageView btnNotification;

  /**
   * The referral pairs A/A2, B/B2 and C/C2 are six separate Buttons, and bind looks up each one by
   * its own ID.
   */
  @NonNull
  public final Button btnReferralA;

  @NonNull
  public final Button btnReferralA2;

  @NonNull
  public final Button btnReferralB;

  @NonNull
  public final Button btnReferralB2;

  @NonNull
  public final Button btnReferralC;

  @NonNull
  public final Button btnReferralC2;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * Not found by ID. bind assigns the root view itself here, so this field and rootView refer to
   * one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout icon;

  @NonNull
  public final GridView lstLotteryView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Bound from the layout ID nav_view, whose spelling differs from this field's name.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progressing;

  @NonNull
  public final TextView timer;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final ImageView trophyInfo;

  @NonNull
  public final TextView txtAccountBalance;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtUserTrophy;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   * Parameters arrive in the same order as the lookups there.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull CircleImageView avatar,
      @NonNull Button btnEarnMoney, @NonNull TextView btnLottery,
      @NonNull ImageView btnNavigationMenu, @NonNull ImageView btnNotification,
      @NonNull Button btnReferralA, @NonNull Button btnReferralA2, @NonNull Button btnReferralB,
      @NonNull Button btnReferralB2, @NonNull Button btnReferralC, @NonNull Button btnReferralC2,
      @NonNull ImageView btnShare, @NonNull LinearLayout centerLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout icon,
      @NonNull GridView lstLotteryView, @NonNull LinearLayout mainLayout,
      @NonNull NavigationView navView, @NonNull ProgressBar progressing, @NonNull TextView timer,
      @NonNull LinearLayout timerLayout, @NonNull ImageView trophyInfo,
      @NonNull TextView txtAccountBalance, @NonNull TextView txtFullName,
      @NonNull TextView txtUserTrophy) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnEarnMoney = btnEarnMoney;
    this.btnLottery = btnLottery;
    this.btnNavigationMenu = btnNavigationMenu;
    this.btnNotification = btnNotification;
    this.btnReferralA = btnReferralA;
    this.btnReferralA2 = btnReferralA2;
    this.btnReferralB = btnReferralB;
    this.btnReferralB2 = btnReferralB2;
    this.btnReferralC = btnReferralC;
    this.btnReferralC2 = btnReferralC2;
    this.btnShare = btnShare;
    this.centerLayout = centerLayout;
    this.drawerLayout = drawerLayout;
    this.icon = icon;
    this.lstLotteryView = lstLotteryView;
    this.mainLayout = mainLayout;
    this.navView = navView;
    this.progressing = progressing;
    this.timer = timer;
    this.timerLayout = timerLayout;
    this.trophyInfo = trophyInfo;
    this.txtAccountBalance = txtAccountBalance;
    this.txtFullName = txtFullName;
    this.txtUserTrophy = txtUserTrophy;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Typed as DrawerLayout, which narrows the View return type of ViewBinding.getRoot, so callers
    // can use drawer methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root is not attached anywhere and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done explicitly below, so the inflater returns the layout's own
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a DrawerLayout and that contains every required ID. It throws
   * NullPointerException for the first missing ID, and ClassCastException if the root or a found
   * view has an incompatible type.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the latest lookup, so breaking out of this labeled block leaves it
    // naming the view that was not found. The return at the end of the block is reached only when
    // every lookup succeeded.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns null rather than throwing when the ID is not found under
      // rootView. The assignment casts its generic result to the declared type.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnEarnMoney;
      Button btnEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnMoney == null) {
        break missingId;
      }

      id = R.id.btnLottery;
      TextView btnLottery = ViewBindings.findChildViewById(rootView, id);
      if (btnLottery == null) {
        break missingId;
      }

      id = R.id.btnNavigationMenu;
      ImageView btnNavigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigationMenu == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      ImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnReferralA;
      Button btnReferralA = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralA == null) {
        break missingId;
      }

      id = R.id.btnReferralA2;
      Button btnReferralA2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralA2 == null) {
        break missingId;
      }

      id = R.id.btnReferralB;
      Button btnReferralB = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralB == null) {
        break missingId;
      }

      id = R.id.btnReferralB2;
      Button btnReferralB2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralB2 == null) {
        break missingId;
      }

      id = R.id.btnReferralC;
      Button btnReferralC = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralC == null) {
        break missingId;
      }

      id = R.id.btnReferralC2;
      Button btnReferralC2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralC2 == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for. If rootView is not a DrawerLayout this throws
      // ClassCastException, even though the earlier lookups have already succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.icon;
      LinearLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lstLotteryView;
      GridView lstLotteryView = ViewBindings.findChildViewById(rootView, id);
      if (lstLotteryView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.progressing;
      ProgressBar progressing = ViewBindings.findChildViewById(rootView, id);
      if (progressing == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.trophyInfo;
      ImageView trophyInfo = ViewBindings.findChildViewById(rootView, id);
      if (trophyInfo == null) {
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

      // rootView is cast again for the root field, so rootView and drawerLayout end up as the same
      // instance.
      return new ActivityHomeBinding((DrawerLayout) rootView, avatar, btnEarnMoney, btnLottery,
          btnNavigationMenu, btnNotification, btnReferralA, btnReferralA2, btnReferralB,
          btnReferralB2, btnReferralC, btnReferralC2, btnShare, centerLayout, drawerLayout, icon,
          lstLotteryView, mainLayout, navView, progressing, timer, timerLayout, trophyInfo,
          txtAccountBalance, txtFullName, txtUserTrophy);
    }
    // Converts the failing numeric ID to its resource name, which has the form package:id/name.
    // For example, a layout lacking timer yields a message ending in that name. Only the first
    // missing view is reported, even if several are absent. The local variable missingId does not
    // clash with the block label, because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
