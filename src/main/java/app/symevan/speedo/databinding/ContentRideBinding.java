/*
 * Binds the content_ride layout, which has a ConstraintLayout root and no child references. Either
 * inflate overload creates the tree and ends in bind; bind rejects null, casts the view, and wraps
 * it so getRoot can return it.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.symevan.speedo.R;

public final class ContentRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentRideBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params, and addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.content_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRideBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument, hence this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ContentRideBinding((ConstraintLayout) rootView);
  }
}
