/*
 * Binds the views of the web_view layout, whose root is a CoordinatorLayout, to final fields.
 * inflate builds the view tree and passes it to bind, which finds nine children by id in a fixed
 * order. bind reuses the root itself for coordinatorLayout, so that field and getRoot return the
 * same object. The first missing child ends the binding with an exception naming its id.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final FloatingActionButton btnMoveTop;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final ImageButton btnUpdate;

  /**
   * Not looked up: bind assigns the cast root here, so this field always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as ConstraintLayout here, whereas the other bindings with a webTitle field use
   * LinearLayout. The web_title view in this layout must match this type or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout webTitle;

  @NonNull
  public final CustomWebView webView;

  private WebViewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull FloatingActionButton btnMoveTop, @NonNull ImageButton btnRight,
      @NonNull ImageButton btnUpdate, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imgWait, @NonNull NestedScrollView mainScrollview,
      @NonNull TextView txtTitle, @NonNull ConstraintLayout webTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnMoveTop = btnMoveTop;
    this.btnRight = btnRight;
    this.btnUpdate = btnUpdate;
    this.coordinatorLayout = coordinatorLayout;
    this.imgWait = imgWait;
    this.mainScrollview = mainScrollview;
    this.txtTitle = txtTitle;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. If btn_update and web_view are both absent, the message names
   * btn_update because it is checked fourth.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in `id`.
    int id;
    missingId: {
      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_move_top;
      FloatingActionButton btnMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveTop == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_update;
      ImageButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The cast happens after the first four lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException only when those four views exist.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.web_title;
      ConstraintLayout webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views and the root has been cast
      // successfully.
      return new WebViewBinding((CoordinatorLayout) rootView, btnLeft, btnMoveTop, btnRight,
          btnUpdate, coordinatorLayout, imgWait, mainScrollview, txtTitle, webTitle, webView);
    }
    // A name such as "app.symevan.speedo:id/btn_move_top" points at the layout entry instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
