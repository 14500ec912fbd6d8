/*
 * Gives typed access to the views of the activity_ride layout: a CoordinatorLayout root with a
 * CustomWebView, a waiting image, top bar controls, and modal and side containers. bind resolves
 * all seven children by id in a fixed order and constructs the object only if each one is found.
 * The first missing id is reported in a NullPointerException.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.web.CustomWebView;

public final class ActivityRideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final LinearLayout sideContainer;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final ImageButton topRight;

  @NonNull
  public final TextView topTitle;

  /**
   * Custom view type: the view at web_view must be a CustomWebView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomWebView webView;

  private ActivityRideBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imgWait,
      @NonNull LinearLayout modalTop, @NonNull LinearLayout sideContainer,
      @NonNull ImageButton topBack, @NonNull ImageButton topRight, @NonNull TextView topTitle,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.imgWait = imgWait;
    this.modalTop = modalTop;
    this.sideContainer = sideContainer;
    this.topBack = topBack;
    this.topRight = topRight;
    this.topTitle = topTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only shaping layout parameters. Attaching is done by
    // hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first null. If modal_top were absent, img_wait would already have been
      // found and the exception would name modal_top.
      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.modal_top;
      LinearLayout modalTop = ViewBindings.findChildViewById(rootView, id);
      if (modalTop == null) {
        break missingId;
      }

      id = R.id.side_container;
      LinearLayout sideContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideContainer == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageButton topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_right;
      ImageButton topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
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

      // The root cast throws ClassCastException unless the layout root is a CoordinatorLayout.
      return new ActivityRideBinding((CoordinatorLayout) rootView, imgWait, modalTop, sideContainer,
          topBack, topRight, topTitle, webView);
    }
    // Reached only through a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
