/*
 * Binds the skin_time layout: the root FrameLayout, exposed again as skinContainer, plus the
 * txt_speed and txt_time text views. bind checks txt_speed then txt_time and throws at the first
 * missing one, so a returned instance has both.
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

public final class SkinTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout skinContainer;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtTime;

  private SkinTimeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout skinContainer,
      @NonNull TextView txtSpeed, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.skinContainer = skinContainer;
    this.txtSpeed = txtSpeed;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only provides layout params, and addView
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.skin_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinTimeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The container is the root, cast rather than looked up, so skinContainer and getRoot() are
      // the same object.
      FrameLayout skinContainer = (FrameLayout) rootView;

      id = R.id.txt_speed;
      // Checked first, so if txt_speed and txt_time are both missing the break happens here with
      // id = R.id.txt_speed and txt_time is never looked up.
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps the reported ID matched to the view that failed.
      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      return new SkinTimeBinding((FrameLayout) rootView, skinContainer, txtSpeed, txtTime);
    }
    // id holds the first ID that failed, shown as a name of the form package:id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
