/*
 * Binds the side_gps layout, whose only required child is the switch_gps SwitchCompat. inflate
 * loads the layout, and bind finds that switch under the root LinearLayout. It returns the root
 * and the switch in one object, or throws if the switch is absent.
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

public final class SideGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchGps;

  private SideGpsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchGps) {
    this.rootView = rootView;
    this.switchGps = switchGps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout parameters. Attachment, if requested, happens in the
    // next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.side_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideGpsBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.switch_gps;
      SwitchCompat switchGps = ViewBindings.findChildViewById(rootView, id);
      if (switchGps == null) {
        break missingId;
      }

      return new SideGpsBinding((LinearLayout) rootView, switchGps);
    }
    // Converts the failed id into its resource name, so the message shows the switch_gps entry
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
