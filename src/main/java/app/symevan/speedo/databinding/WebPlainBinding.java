/*
 * Binds seven child views of the web_plain layout to final fields under a ConstraintLayout root.
 * The inflate methods create the view tree and pass it to bind, and bind can also be called on a
 * root that was inflated elsewhere. Each view is found by id in a fixed order, and the first one
 * that is absent stops the binding with an exception naming its id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

public final class WebPlainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all seven lookups, so
   * a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout webTitle;

  @NonNull
  public final CustomWebView webView;

  private WebPlainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull ImageButton btnRight, @NonNull ImageView imgWait,
      @NonNull NestedScrollView mainScrollview, @NonNull TextView txtTitle,
      @NonNull LinearLayout webTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imgWait = imgWait;
    this.mainScrollview = mainScrollview;
    this.txtTitle = txtTitle;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPlainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added by the
    // addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.web_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order. If img_wait and web_view are both missing, the message
   * names img_wait because it is checked first.
   */
  @NonNull
  public static WebPlainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in `id`.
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
      LinearLayout webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPlainBinding((ConstraintLayout) rootView, btnLeft, btnRight, imgWait,
          mainScrollview, txtTitle, webTitle, webView);
    }
    // Any of the seven failed lookups lands here with id holding that view's id, and
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
