/*
 * Binds the modal_ride_map layout, which holds three text buttons, two image buttons, a place
 * field, two images, a title row, a search container and a CustomWebView, to typed final fields.
 * Both inflate overloads end in bind. bind looks up eleven ids in a fixed order, casts the root
 * for container, and builds the binding only when every lookup returns a view. Otherwise it throws
 * NullPointerException with the first absent id's resource name.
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

public final class ModalRideMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three Button fields and two ImageButton fields are filled by separate lookups. Each view
   * must have the class declared here, or bind fails when it assigns the view.
   */
  @NonNull
  public final Button btnDry;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final Button btnPoint;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final Button btnWet;

  /**
   * The root itself, cast in bind after the five button lookups.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtPlace;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * Typed as the app's CustomWebView, so the layout's web_view view must be that class.
   */
  @NonNull
  public final CustomWebView webView;

  /**
   * Private. bind supplies the arguments only after checking that none is null.
   */
  private ModalRideMapBinding(@NonNull LinearLayout rootView, @NonNull Button btnDry,
      @NonNull ImageButton btnLeft, @NonNull Button btnPoint, @NonNull ImageButton btnRight,
      @NonNull Button btnWet, @NonNull LinearLayout container, @NonNull EditText edtPlace,
      @NonNull ImageView imgInfo, @NonNull ImageView imgWait, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout searchContainer, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.btnDry = btnDry;
    this.btnLeft = btnLeft;
    this.btnPoint = btnPoint;
    this.btnRight = btnRight;
    this.btnWet = btnWet;
    this.container = container;
    this.edtPlace = edtPlace;
    this.imgInfo = imgInfo;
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
  public static ModalRideMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRideMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent rather than the layout root, so
    // attaching is done manually below.
    View root = inflater.inflate(R.layout.modal_ride_map, parent, false);
    // Calls addView on parent, so true here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRideMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any break from this labeled block skips the return, and id then still holds the failing
    // lookup.
    missingId: {
      id = R.id.btn_dry;
      Button btnDry = ViewBindings.findChildViewById(rootView, id);
      if (btnDry == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_point;
      Button btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_wet;
      Button btnWet = ViewBindings.findChildViewById(rootView, id);
      if (btnWet == null) {
        break missingId;
      }

      // Cast only after btn_dry through btn_wet were found. If one of them is missing, the
      // NullPointerException comes first, whatever the root's type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_place;
      EditText edtPlace = ViewBindings.findChildViewById(rootView, id);
      if (edtPlace == null) {
        break missingId;
      }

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
      // The lookup's generic result is cast to CustomWebView at this assignment.
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The first argument and container are the same root view.
      return new ModalRideMapBinding((LinearLayout) rootView, btnDry, btnLeft, btnPoint, btnRight,
          btnWet, container, edtPlace, imgInfo, imgWait, llTitle, searchContainer, webView);
    }
    // If web_view were the missing view, the message would end with its full name, of the form
    // package:id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
