/*
 * Holds the views of the skin_digital layout: a root FrameLayout and the txt_speed text view. The
 * root is also exposed as skinContainer. Inflating passes the new tree straight to bind, which
 * either returns all views or throws an exception naming the missing one, so a returned binding
 * never has a null field.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class SkinDigitalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout skinContainer;

  @NonNull
  public final TextView txtSpeed;

  private SkinDigitalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout skinContainer,
      @NonNull TextView txtSpeed) {
    this.rootView = rootView;
    this.skinContainer = skinContainer;
    this.txtSpeed = txtSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params, and addView does
    // the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.skin_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinDigitalBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The container is the root cast to FrameLayout, not a child lookup, so skinContainer ==
      // getRoot() always holds for this binding.
      FrameLayout skinContainer = (FrameLayout) rootView;

      id = R.id.txt_speed;
      // The lookup searches the root's children for txt_speed; the generic return is cast to
      // TextView when assigned.
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      return new SkinDigitalBinding((FrameLayout) rootView, skinContainer, txtSpeed);
    }
    // id is still R.id.txt_speed at this point, the only ID checked, so the message names
    // txt_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
