/*
 * Binds the navi_way_map layout, a LinearLayout root holding an EditText, a CustomWebView, an
 * ImageView, a Button, ImageButtons and inner LinearLayouts, to final typed fields. Both inflate
 * overloads end in bind. bind looks up eight children by ID, because the ninth field, container,
 * is the root itself. It stops at the first absent child with a NullPointerException naming it,
 * and a caller that already holds an inflated tree may call bind directly.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

public final class NaviWayMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final Button btnSelect;

  /**
   * Not found by ID: bind stores the root view here, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtPlace;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * Typed as CustomWebView; the generic result of findChildViewById is assigned to this type in
   * bind, so a view of another class under web_view fails there with ClassCastException.
   */
  @NonNull
  public final CustomWebView webView;

  private NaviWayMapBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull ImageButton btnRight, @NonNull Button btnSelect, @NonNull LinearLayout container,
      @NonNull EditText edtPlace, @NonNull ImageView imgWait, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout searchContainer, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSelect = btnSelect;
    this.container = container;
    this.edtPlace = edtPlace;
    this.imgWait = imgWait;
    this.llTitle = llTitle;
    this.searchContainer = searchContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviWayMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviWayMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only shapes the root's layout params until the explicit
    // addView below.
    View root = inflater.inflate(R.layout.navi_way_map, parent, false);
    // With a null parent this addView throws a NullPointerException, so attachToParent true needs
    // a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviWayMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      // Cast without lookup or null check and without updating id; a root that isn't a
      // LinearLayout ends in ClassCastException here, before edt_place is tried.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_place;
      EditText edtPlace = ViewBindings.findChildViewById(rootView, id);
      if (edtPlace == null) {
        break missingId;
      }

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new NaviWayMapBinding((LinearLayout) rootView, btnLeft, btnRight, btnSelect, container,
          edtPlace, imgWait, llTitle, searchContainer, webView);
    }
    // Example: with search_container absent and every earlier lookup found, id holds
    // R.id.search_container and the message names it, while web_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
