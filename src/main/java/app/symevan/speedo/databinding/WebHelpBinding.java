/*
 * Binds the web_help layout, a ConstraintLayout root holding an AppBarLayout, an ImageButton, a
 * Button, an ImageView, a TableLayout, a NestedScrollView, a TextView and a CustomWebView. Each
 * inflate overload inflates the layout and hands the root to bind. bind resolves eight children by
 * ID in order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first one missing. The binding keeps these views in final fields
 * for callers to use directly.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

import com.google.android.material.appbar.AppBarLayout;

public final class WebHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the camel-case ID appBarLayout, unlike the snake-case IDs of the other
   * children.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final TableLayout llTop;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final CustomWebView webView;

  /**
   * Private, so bind is the only way to build a binding, and it passes only non-null views.
   */
  private WebHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageButton btnClose, @NonNull Button btnPrev, @NonNull ImageView imgWait,
      @NonNull TableLayout llTop, @NonNull NestedScrollView mainScrollview,
      @NonNull TextView txtTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClose = btnClose;
    this.btnPrev = btnPrev;
    this.imgWait = imgWait;
    this.llTop = llTop;
    this.mainScrollview = mainScrollview;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives the layout root rather than parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.web_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The order of lookups fixes which ID is reported: with btn_prev and web_view both absent,
      // the message names btn_prev.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.ll_top;
      TableLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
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

      id = R.id.web_view;
      // Assigning to CustomWebView checks the found view's class, so a web_view of another type
      // throws ClassCastException instead of the missing-view exception.
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebHelpBinding((ConstraintLayout) rootView, appBarLayout, btnClose, btnPrev,
          imgWait, llTop, mainScrollview, txtTitle, webView);
    }
    // id holds the last ID tried; getResourceName gives its full name for the message, e.g.
    // app.symevan.speedo:id/img_wait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
