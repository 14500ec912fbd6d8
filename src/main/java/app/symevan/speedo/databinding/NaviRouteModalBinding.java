/*
 * Gives typed, non-null access to thirteen views inside the navi_route_modal layout, whose root is
 * a ConstraintLayout. inflate builds the tree from that layout and passes it to bind. bind looks
 * up each view by ID in a fixed order and then either constructs the binding with all of them or
 * throws a NullPointerException naming the first ID not found. The fields are final and set once
 * in the private constructor, so a binding never changes which views it points to.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class NaviRouteModalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFav;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final Button btnOffice;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final Button btnWay;

  @NonNull
  public final LinearLayout favContainer;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llWay;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final LinearLayout wayContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NaviRouteModalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFav,
      @NonNull Button btnHome, @NonNull ImageButton btnLeft, @NonNull Button btnOffice,
      @NonNull ImageButton btnRight, @NonNull Button btnWay,
      @NonNull LinearLayout favContainer, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llWay,
      @NonNull LinearLayout topContainer, @NonNull TextView topTitle,
      @NonNull LinearLayout wayContainer) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.btnHome = btnHome;
    this.btnLeft = btnLeft;
    this.btnOffice = btnOffice;
    this.btnRight = btnRight;
    this.btnWay = btnWay;
    this.favContainer = favContainer;
    this.llFav = llFav;
    this.llTitle = llTitle;
    this.llWay = llWay;
    this.topContainer = topContainer;
    this.topTitle = topTitle;
    this.wayContainer = wayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied until the caller supplies params when adding it.
   */
  @NonNull
  public static NaviRouteModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviRouteModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the addView below, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.navi_route_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviRouteModalBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the error path after the block and skips
    // the constructor, while success returns from inside it.
    missingId: {
      id = R.id.btn_fav;
      Button btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_home;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      // btn_left, btn_right, ll_title and top_title are IDs also bound by other navi layouts; the
      // lookup searches only this rootView, so matching views in another tree don't satisfy it.
      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_office;
      Button btnOffice = ViewBindings.findChildViewById(rootView, id);
      if (btnOffice == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_way;
      Button btnWay = ViewBindings.findChildViewById(rootView, id);
      if (btnWay == null) {
        break missingId;
      }

      id = R.id.fav_container;
      LinearLayout favContainer = ViewBindings.findChildViewById(rootView, id);
      if (favContainer == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_way;
      LinearLayout llWay = ViewBindings.findChildViewById(rootView, id);
      if (llWay == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.way_container;
      LinearLayout wayContainer = ViewBindings.findChildViewById(rootView, id);
      if (wayContainer == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException here and not earlier.
      return new NaviRouteModalBinding((ConstraintLayout) rootView, btnFav, btnHome, btnLeft,
          btnOffice, btnRight, btnWay, favContainer, llFav, llTitle, llWay, topContainer, topTitle,
          wayContainer);
    }
    // Reached only through a break, with id set to the first absent view in lookup order; for
    // example, with both ll_fav and way_container missing, the message names ll_fav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
