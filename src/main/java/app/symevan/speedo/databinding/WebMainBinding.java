/*
 * Holds typed references to the views of the web_main layout, whose root must be a DrawerLayout.
 * Both inflate methods inflate the layout and pass its root to bind, and a root inflated elsewhere
 * can also go straight to bind. bind looks up twelve child views by resource id and hands them,
 * with the root, to the private constructor. The root is also stored as drawerLayout, so that
 * field and getRoot return the same object. Every field is final and set once, so a binding keeps
 * the views that existed when bind ran.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.BottomMenuView;
import app.symevan.speedo.web.CustomWebView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationView;

public final class WebMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to DrawerLayout, so binding a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * searching the children for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final BottomMenuView navBottom;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout webTitle;

  @NonNull
  public final CustomWebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null; the
   * constructor itself checks nothing.
   */
  private WebMainBinding(@NonNull DrawerLayout rootView, @NonNull BottomAppBar bottomAppBar,
      @NonNull ImageButton btnLeft, @NonNull ImageButton btnRight,
      @NonNull CoordinatorLayout containerLayout, @NonNull ConstraintLayout coordinatorLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imgWait,
      @NonNull NestedScrollView mainScrollview, @NonNull BottomMenuView navBottom,
      @NonNull NavigationView navigationView, @NonNull TextView txtTitle,
      @NonNull LinearLayout webTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.containerLayout = containerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.imgWait = imgWait;
    this.mainScrollview = mainScrollview;
    this.navBottom = navBottom;
    this.navigationView = navigationView;
    this.txtTitle = txtTitle;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes get no layout params from a container until
   * the caller adds it somewhere with params of its own.
   */
  @NonNull
  public static WebMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the addView below.
    View root = inflater.inflate(R.layout.web_main, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; when it is false a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order, so when several are absent the exception names the first
   * one reached. For example, if bottomAppBar and webView are both missing, the message names
   * bottomAppBar.
   */
  @NonNull
  public static WebMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in `id`.
    int id;
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.container_layout;
      CoordinatorLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      ConstraintLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The root is cast here, after the first five lookups, so a root that is not a DrawerLayout
      // throws ClassCastException only if those five views were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.main_scrollview;
      NestedScrollView mainScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollview == null) {
        break missingId;
      }

      id = R.id.nav_bottom;
      BottomMenuView navBottom = ViewBindings.findChildViewById(rootView, id);
      if (navBottom == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.web_title;
      LinearLayout webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebMainBinding((DrawerLayout) rootView, bottomAppBar, btnLeft, btnRight,
          containerLayout, coordinatorLayout, drawerLayout, imgWait, mainScrollview, navBottom,
          navigationView, txtTitle, webTitle, webView);
    }
    // The qualified name, such as "app.symevan.speedo:id/web_view", makes the message name the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns null and never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
