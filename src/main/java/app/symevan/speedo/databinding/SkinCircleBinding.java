/*
 * Holds the views of the skin_circle layout: the root FrameLayout and the txt_speed text view. The
 * root is exposed twice, through getRoot and as skinContainer. inflate builds the tree and hands
 * it to bind, which requires txt_speed and throws with its resource name when it is absent.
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

public final class SkinCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout skinContainer;

  @NonNull
  public final TextView txtSpeed;

  private SkinCircleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout skinContainer,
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
  public static SkinCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, so a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.skin_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinCircleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // skinContainer is the root itself, cast rather than looked up, so skinContainer and
      // getRoot() are the same object, and a root that is not a FrameLayout throws
      // ClassCastException before any lookup.
      FrameLayout skinContainer = (FrameLayout) rootView;

      id = R.id.txt_speed;
      // The lookup searches among the root's child views, and the result is cast to TextView on
      // assignment.
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      return new SkinCircleBinding((FrameLayout) rootView, skinContainer, txtSpeed);
    }
    // Only reached through the break, when txt_speed was not found; the message names it in the
    // form package:id/txt_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
