/*
 * Holds typed references to the views of the modal_layout layout: a root LinearLayout with a bar,
 * a content area, two image buttons and a title. inflate builds the layout and delegates to bind.
 * bind checks each child id in turn and throws on the first one it cannot find. The root is
 * reachable both through getRoot and as the public modalContainer field.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalLayoutBinding implements ViewBinding {
  /**
   * This is the same LinearLayout instance that bind also stores in modalContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout modalBar;

  @NonNull
  public final LinearLayout modalContainer;

  @NonNull
  public final LinearLayout modalContent;

  @NonNull
  public final ImageButton modalLeft;

  @NonNull
  public final ImageButton modalRight;

  @NonNull
  public final TextView modalTitle;

  private ModalLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout modalBar,
      @NonNull LinearLayout modalContainer, @NonNull LinearLayout modalContent,
      @NonNull ImageButton modalLeft, @NonNull ImageButton modalRight,
      @NonNull TextView modalTitle) {
    this.rootView = rootView;
    this.modalBar = modalBar;
    this.modalContainer = modalContainer;
    this.modalContent = modalContent;
    this.modalLeft = modalLeft;
    this.modalRight = modalRight;
    this.modalTitle = modalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens through the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.modal_layout, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow field order, so modal_bar is looked up before the root cast below. A
    // missing bar is therefore reported with its id even when the root is not a LinearLayout.
    missingId: {
      id = R.id.modal_bar;
      LinearLayout modalBar = ViewBindings.findChildViewById(rootView, id);
      if (modalBar == null) {
        break missingId;
      }

      // The root doubles as modalContainer without any id lookup, so this step never leads to the
      // missing-id path, only to a ClassCastException for a root of another type.
      LinearLayout modalContainer = (LinearLayout) rootView;

      id = R.id.modal_content;
      LinearLayout modalContent = ViewBindings.findChildViewById(rootView, id);
      if (modalContent == null) {
        break missingId;
      }

      id = R.id.modal_left;
      ImageButton modalLeft = ViewBindings.findChildViewById(rootView, id);
      if (modalLeft == null) {
        break missingId;
      }

      id = R.id.modal_right;
      ImageButton modalRight = ViewBindings.findChildViewById(rootView, id);
      if (modalRight == null) {
        break missingId;
      }

      id = R.id.modal_title;
      TextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      return new ModalLayoutBinding((LinearLayout) rootView, modalBar, modalContainer, modalContent,
          modalLeft, modalRight, modalTitle);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null. For
    // example, with modal_left absent, the message names modal_left, and modal_right and
    // modal_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
