/*
 * Binds the skin_speed layout: the root FrameLayout, also exposed as skinContainer, and the
 * txt_speed text view. inflate creates the tree and passes it to bind, which returns a complete
 * binding or throws naming txt_speed, so callers never see a null field.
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

public final class SkinSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout skinContainer;

  @NonNull
  public final TextView txtSpeed;

  private SkinSpeedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout skinContainer,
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
  public static SkinSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does it when asked, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.skin_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinSpeedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // skinContainer is the root cast to FrameLayout, not a child found by ID, so it is identical
      // to getRoot() and a differently typed root throws ClassCastException first.
      FrameLayout skinContainer = (FrameLayout) rootView;

      id = R.id.txt_speed;
      // The lookup searches the root's children and casts the result to TextView on assignment.
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      return new SkinSpeedBinding((FrameLayout) rootView, skinContainer, txtSpeed);
    }
    // Reached only through the break, so id is R.id.txt_speed and the message shows its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
