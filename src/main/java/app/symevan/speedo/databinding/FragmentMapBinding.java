/*
 * Gives typed access to the fragment_map layout: its ConstraintLayout root, the buttons, text and
 * container views placed in it, a compass and a location button from the Naver Maps SDK, and a
 * nested binding for an included sub-layout. The inflate overloads build the tree and end in bind,
 * which resolves every child by ID in a fixed order, wraps the included view in its own binding,
 * and builds the instance only when all lookups succeed. The first missing ID aborts with a
 * NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

import com.naver.maps.map.widget.CompassView;
import com.naver.maps.map.widget.LocationButtonView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMap;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final ImageButton btnRoad;

  @NonNull
  public final ImageButton btnStart;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final CompassView compass;

  @NonNull
  public final ImageView imgRoute;

  /**
   * Not a view but the binding built for the view with ID included, so that sub-layout's children
   * are reached through this object.
   */
  @NonNull
  public final ViewMapInfoBinding included;

  @NonNull
  public final LinearLayout llBar;

  /**
   * Despite its prefix this is a ConstraintLayout, and it is the root itself; bind sets it by
   * casting rootView.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llRemaind;

  @NonNull
  public final LinearLayout llRoute;

  @NonNull
  public final LinearLayout llWay;

  @NonNull
  public final LocationButtonView location;

  @NonNull
  public final TextView txtCheck;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtRemaind;

  @NonNull
  public final TextView txtRoute;

  @NonNull
  public final TextView txtRouteMeter;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnMap,
      @NonNull ImageButton btnPause, @NonNull ImageButton btnRemove, @NonNull ImageButton btnRoad,
      @NonNull ImageButton btnStart, @NonNull ImageButton btnVoice, @NonNull CompassView compass,
      @NonNull ImageView imgRoute, @NonNull ViewMapInfoBinding included, @NonNull LinearLayout llBar,
      @NonNull ConstraintLayout llContainer, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llRemaind, @NonNull LinearLayout llRoute, @NonNull LinearLayout llWay,
      @NonNull LocationButtonView location, @NonNull TextView txtCheck, @NonNull TextView txtMsg,
      @NonNull TextView txtRemaind, @NonNull TextView txtRoute, @NonNull TextView txtRouteMeter) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.btnPause = btnPause;
    this.btnRemove = btnRemove;
    this.btnRoad = btnRoad;
    this.btnStart = btnStart;
    this.btnVoice = btnVoice;
    this.compass = compass;
    this.imgRoute = imgRoute;
    this.included = included;
    this.llBar = llBar;
    this.llContainer = llContainer;
    this.llMsg = llMsg;
    this.llRemaind = llRemaind;
    this.llRoute = llRoute;
    this.llWay = llWay;
    this.location = location;
    this.txtCheck = txtCheck;
    this.txtMsg = txtMsg;
    this.txtRemaind = txtRemaind;
    this.txtRoute = txtRoute;
    this.txtRouteMeter = txtRouteMeter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; parent only supplies layout params, and
    // addView below does the attaching, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one jumps to the error below.
    int id;
    // The labeled block stands in for a chain of nested ifs: any break skips the return and falls
    // through to the error code, while a full pass returns from inside the block.
    missingId: {
      id = R.id.btn_map;
      ImageButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_road;
      ImageButton btnRoad = ViewBindings.findChildViewById(rootView, id);
      if (btnRoad == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.compass;
      CompassView compass = ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.img_route;
      ImageView imgRoute = ViewBindings.findChildViewById(rootView, id);
      if (imgRoute == null) {
        break missingId;
      }

      id = R.id.included;
      // Fetched as a plain View because it is the root of an included layout; only its presence is
      // checked here.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Any exception from this call ends bind before ll_bar or any later ID is checked.
      ViewMapInfoBinding binding_included = ViewMapInfoBinding.bind(included);

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      // No lookup is done: llContainer is the root cast to ConstraintLayout, so id is not updated
      // and this step cannot break.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_remaind;
      LinearLayout llRemaind = ViewBindings.findChildViewById(rootView, id);
      if (llRemaind == null) {
        break missingId;
      }

      id = R.id.ll_route;
      LinearLayout llRoute = ViewBindings.findChildViewById(rootView, id);
      if (llRoute == null) {
        break missingId;
      }

      id = R.id.ll_way;
      LinearLayout llWay = ViewBindings.findChildViewById(rootView, id);
      if (llWay == null) {
        break missingId;
      }

      // Like the plain views, the map widgets must have exactly the declared types, or the
      // assignment throws ClassCastException.
      id = R.id.location;
      LocationButtonView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.txt_check;
      TextView txtCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtCheck == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_remaind;
      TextView txtRemaind = ViewBindings.findChildViewById(rootView, id);
      if (txtRemaind == null) {
        break missingId;
      }

      id = R.id.txt_route;
      TextView txtRoute = ViewBindings.findChildViewById(rootView, id);
      if (txtRoute == null) {
        break missingId;
      }

      id = R.id.txt_route_meter;
      TextView txtRouteMeter = ViewBindings.findChildViewById(rootView, id);
      if (txtRouteMeter == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; many arguments share the type
      // ImageButton, LinearLayout or TextView, so a swap would still compile but wire the wrong
      // view.
      return new FragmentMapBinding((ConstraintLayout) rootView, btnMap, btnPause, btnRemove,
          btnRoad, btnStart, btnVoice, compass, imgRoute, binding_included, llBar, llContainer,
          llMsg, llRemaind, llRoute, llWay, location, txtCheck, txtMsg, txtRemaind, txtRoute,
          txtRouteMeter);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message, e.g. txt_msg's name if every earlier view exists but that one does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
