/*
 * Binds the modal_gps layout, whose LinearLayout root holds two required views. bind finds both by
 * id, then uses the root itself as modalContainer, so that field and getRoot() are the same
 * object. If either id is missing, bind throws a NullPointerException naming it.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgText;

  @NonNull
  public final ImageView imgWifi;

  /**
   * Not looked up by id; bind sets it from the root.
   */
  @NonNull
  public final LinearLayout modalContainer;

  private ModalGpsBinding(@NonNull LinearLayout rootView, @NonNull TextView imgText,
      @NonNull ImageView imgWifi, @NonNull LinearLayout modalContainer) {
    this.rootView = rootView;
    this.imgText = imgText;
    this.imgWifi = imgWifi;
    this.modalContainer = modalContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, as addView is called on it.
   */
  @NonNull
  public static ModalGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalGpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_text;
      TextView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      id = R.id.img_wifi;
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      // Unlike the write modals, the cast comes after both lookups, so a missing id is reported
      // before a wrong root type.
      LinearLayout modalContainer = (LinearLayout) rootView;

      return new ModalGpsBinding((LinearLayout) rootView, imgText, imgWifi, modalContainer);
    }
    // Reached only through a break, with id holding img_text or img_wifi, whichever was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
