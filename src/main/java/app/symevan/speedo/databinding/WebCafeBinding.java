/*
 * Binds the web_cafe layout, a ConstraintLayout root holding two ImageButtons, an ImageView, a
 * NestedScrollView, a TextView, a LinearLayout and a CustomWebView. Callers get a binding from
 * either inflate overload or from bind on an existing view. bind resolves the seven children by ID
 * in a fixed order and either returns a binding with all of them set or throws for the first one
 * absent. The fields are final, so a binding keeps referring to the views found when bind ran.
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

public final class WebCafeBinding implements ViewBinding {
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

  /**
   * Typed as CustomWebView; bind assigns the found view to this type, so the web_view ID must be
   * on a CustomWebView or binding fails with ClassCastException.
   */
  @NonNull
  public final CustomWebView webView;

  private WebCafeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLeft,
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

  /**
   * Inflates with no parent, leaving attachment and parent layout parameters to the caller.
   */
  @NonNull
  public static WebCafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps root as the layout's own
    // ConstraintLayout for bind; attachment happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.web_cafe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCafeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block to the exception path with id naming that child;
    // falling through to the return means all seven were found.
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

      // rootView is cast to ConstraintLayout only here, so a root of another type is caught after
      // the children are checked, not before.
      return new WebCafeBinding((ConstraintLayout) rootView, btnLeft, btnRight, imgWait,
          mainScrollview, txtTitle, webTitle, webView);
    }
    // id holds the failing lookup, e.g. "Missing required view with ID:
    // app.symevan.speedo:id/web_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
