/*
 * Binds fifteen child views of the web_route layout, including an EditText and a
 * FloatingActionButton, to final fields under a ConstraintLayout root. Both inflate overloads end
 * in bind, which walks the ids in a fixed order, stops at the first view it cannot find and throws
 * with that id's resource name. Only when all fifteen views exist does bind call the private
 * constructor. No shared type links this binding to the others beyond ViewBinding, so code that
 * works on btnLeft or webView across several layouts has to take the views themselves rather than
 * a binding.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class WebRouteBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to ConstraintLayout only at the end of bind, after every
   * lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnList;

  @NonNull
  public final ImageButton btnMarker;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final ImageButton btnRight;

  /**
   * Declared as FloatingActionButton, so the view with id btn_route must be that class or a
   * subclass. The generic lookup does not check the type, and a mismatch surfaces as
   * ClassCastException when the result is assigned in bind.
   */
  @NonNull
  public final FloatingActionButton btnRoute;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout webSearch;

  @NonNull
  public final LinearLayout webTitle;

  @NonNull
  public final CustomWebView webView;

  /**
   * Takes sixteen views in the same order as the fields. bind must pass them in this order,
   * because nine of them are ImageButtons or LinearLayouts and a swapped pair would still compile.
   */
  private WebRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull ImageButton btnList, @NonNull ImageButton btnMarker, @NonNull ImageButton btnRemove,
      @NonNull ImageButton btnRight, @NonNull FloatingActionButton btnRoute,
      @NonNull ImageButton btnSearch, @NonNull EditText edtSearch, @NonNull ImageView imgCenter,
      @NonNull ImageView imgWait, @NonNull NestedScrollView mainScrollview,
      @NonNull TextView txtTitle, @NonNull LinearLayout webSearch, @NonNull LinearLayout webTitle,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnList = btnList;
    this.btnMarker = btnMarker;
    this.btnRemove = btnRemove;
    this.btnRight = btnRight;
    this.btnRoute = btnRoute;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.imgCenter = imgCenter;
    this.imgWait = imgWait;
    this.mainScrollview = mainScrollview;
    this.txtTitle = txtTitle;
    this.webSearch = webSearch;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller adds it to a
    // container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_route, parent, false);
    // attachToParent true needs a non-null parent because addView dereferences it; the root is
    // then added once, as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run in field order. For example, if btn_route and web_view are both missing,
   * the message names btn_route, the sixth id checked.
   */
  @NonNull
  public static WebRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in `id`.
    int id;
    missingId: {
      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_list;
      ImageButton btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_marker;
      ImageButton btnMarker = ViewBindings.findChildViewById(rootView, id);
      if (btnMarker == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_route;
      FloatingActionButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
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

      id = R.id.web_search;
      LinearLayout webSearch = ViewBindings.findChildViewById(rootView, id);
      if (webSearch == null) {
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

      // The root is cast here, after every lookup has succeeded, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new WebRouteBinding((ConstraintLayout) rootView, btnLeft, btnList, btnMarker,
          btnRemove, btnRight, btnRoute, btnSearch, edtSearch, imgCenter, imgWait, mainScrollview,
          txtTitle, webSearch, webTitle, webView);
    }
    // The message carries the qualified name, such as "app.symevan.speedo:id/btn_route", rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns a binding with a null field, and a caller that wants to
    // tolerate a missing view has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
