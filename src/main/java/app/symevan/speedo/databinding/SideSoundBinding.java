/*
 * Inflates or wraps the side_sound layout and finds its one required child, the switch_sound
 * switch, exposed as switchSound. Both inflate overloads end in bind, which either returns a fully
 * populated instance or throws naming the missing ID.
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

public final class SideSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchSound;

  private SideSoundBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchSound) {
    this.rootView = rootView;
    this.switchSound = switchSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, so the addView below is the only attach
    // step; it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.side_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideSoundBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.switch_sound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        // Breaking out of the labeled block skips the return and falls through to the throw, with
        // id still holding R.id.switch_sound.
        break missingId;
      }

      return new SideSoundBinding((LinearLayout) rootView, switchSound);
    }
    // getResourceName turns the numeric ID into a readable name of the form
    // package:id/switch_sound for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
