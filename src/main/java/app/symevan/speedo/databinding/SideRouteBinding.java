/*
 * Binds side_route, a LinearLayout holding the required switch_route SwitchCompat. inflate loads
 * the layout and hands the root to bind. bind looks up the switch once and stores it with the
 * root, or throws naming switch_route when it is missing.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class SideRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held for the life of the binding; it refers to the view found at bind time and is not re-read
   * later.
   */
  @NonNull
  public final SwitchCompat switchRoute;

  private SideRouteBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchRoute) {
    this.rootView = rootView;
    this.switchRoute = switchRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout parameters suited to
    // parent; attaching it is left to the next step.
    View root = inflater.inflate(R.layout.side_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideRouteBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.switch_route;
      SwitchCompat switchRoute = ViewBindings.findChildViewById(rootView, id);
      if (switchRoute == null) {
        break missingId;
      }

      return new SideRouteBinding((LinearLayout) rootView, switchRoute);
    }
    // Only reached when switch_route is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
