/*
 * Binds side_point, a LinearLayout whose one required child is the switch_point SwitchCompat.
 * inflate creates the tree, and bind finds the switch and returns root and switch together, or
 * throws if the switch is absent.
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

public final class SidePointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchPoint;

  private SidePointBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchPoint) {
    this.rootView = rootView;
    this.switchPoint = switchPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root is left detached and ignores container layout
   * parameters.
   */
  @NonNull
  public static SidePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidePointBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out and its id is reported.
    int id;
    missingId: {
      // This is a SwitchCompat from AppCompat. A view of another type under this id fails with
      // ClassCastException at the assignment.
      id = R.id.switch_point;
      SwitchCompat switchPoint = ViewBindings.findChildViewById(rootView, id);
      if (switchPoint == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SidePointBinding((LinearLayout) rootView, switchPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
