/*
 * Gives typed access to the bottom_month layout, a LinearLayout root that contains a
 * ConstraintLayout, a list container and a close button. bind treats the root itself as
 * bottomContainer and looks up the other three views by id. It throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class BottomMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, not to a child found by id.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ImageButton topClose;

  private BottomMonthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomContainer,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llList,
      @NonNull ImageButton topClose) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.llList = llList;
    this.topClose = topClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast of the root rather than a lookup: it sets no id and cannot break, but it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout bottomContainer = (LinearLayout) rootView;

      // The container id is resolved only among this layout's own descendants, so views with the
      // same id in other layouts do not interfere.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.top_close;
      ImageButton topClose = ViewBindings.findChildViewById(rootView, id);
      if (topClose == null) {
        break missingId;
      }

      return new BottomMonthBinding((LinearLayout) rootView, bottomContainer, container, llList,
          topClose);
    }
    // Only a break gets here, and every break follows an id assignment, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
