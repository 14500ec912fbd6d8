/*
 * Inflates or wraps the side_theme layout and finds its one required child, the sp_theme spinner,
 * exposed as spTheme. inflate builds the tree and passes it to bind, which returns a complete
 * instance or throws naming the missing view.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class SideThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spTheme;

  private SideThemeBinding(@NonNull LinearLayout rootView, @NonNull Spinner spTheme) {
    this.rootView = rootView;
    this.spTheme = spTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params. Attaching is left
    // to addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.side_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideThemeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.sp_theme;
      // The generic result is cast to Spinner on assignment, so a view with this ID of another
      // type throws ClassCastException instead of returning null.
      Spinner spTheme = ViewBindings.findChildViewById(rootView, id);
      if (spTheme == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new SideThemeBinding((LinearLayout) rootView, spTheme);
    }
    // id still names sp_theme, so the message reads as its resource name, package:id/sp_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
