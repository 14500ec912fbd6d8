/*
 * Gives typed, non-null references to the buttons, images, title text and CustomWebView of the
 * navi_route_map layout, so callers don't repeat view lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind resolves each required child by ID and stops at the first
 * one that is absent, throwing a NullPointerException that names it. A caller that already holds
 * an inflated tree can call bind directly, and getRoot hands back the top LinearLayout.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

public final class NaviRouteMapBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind stores the same object in container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFast;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final Button btnRoute;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so container and getRoot() are
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final CustomWebView webView;

  private NaviRouteMapBinding(@NonNull LinearLayout rootView, @NonNull Button btnFast,
      @NonNull ImageButton btnLeft, @NonNull ImageButton btnRight, @NonNull Button btnRoute,
      @NonNull LinearLayout container, @NonNull ImageView imgInfo, @NonNull ImageView imgWait,
      @NonNull TextView topTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnFast = btnFast;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnRoute = btnRoute;
    this.container = container;
    this.imgInfo = imgInfo;
    this.imgWait = imgWait;
    this.topTitle = topTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviRouteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviRouteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot stays false
    // so the only attach is the explicit addView below; attachToParent true with a null parent
    // fails at that addView with a NullPointerException.
    View root = inflater.inflate(R.layout.navi_route_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviRouteMapBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies exactly which child
    // was absent.
    int id;
    missingId: {
      id = R.id.btn_fast;
      Button btnFast = ViewBindings.findChildViewById(rootView, id);
      if (btnFast == null) {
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

      id = R.id.btn_route;
      Button btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that isn't a LinearLayout ends in
      // ClassCastException before img_info is tried; id is left unchanged by this step.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new NaviRouteMapBinding((LinearLayout) rootView, btnFast, btnLeft, btnRight, btnRoute,
          container, imgInfo, imgWait, topTitle, webView);
    }
    // Example: if img_wait is absent but every earlier view exists, id still holds R.id.img_wait,
    // and getResourceName yields a package:id/img_wait style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
