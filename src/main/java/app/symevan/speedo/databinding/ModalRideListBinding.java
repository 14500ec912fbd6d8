/*
 * Gives typed access to the modal_ride_list layout: two image buttons, a title row with its text,
 * and a list container. inflate creates the tree and delegates to bind. bind checks five ids in
 * order and passes the found views to the private constructor. A missing id ends the lookups with
 * a NullPointerException that names that id.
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

public final class ModalRideListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before the root is cast, so a missing btn_left or btn_right is reported even when
   * the root has the wrong type.
   */
  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  /**
   * The root view itself, not a child, so it matches getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after each lookup has succeeded.
   */
  private ModalRideListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull ImageButton btnRight, @NonNull LinearLayout container,
      @NonNull LinearLayout listContainer, @NonNull LinearLayout llTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.container = container;
    this.listContainer = listContainer;
    this.llTitle = llTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRideListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root is returned and can be bound. Any
    // attaching happens just below.
    View root = inflater.inflate(R.layout.modal_ride_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRideListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Successful binding returns inside the block. A break leaves id set to the failing lookup for
    // the error below.
    missingId: {
      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // The root is cast here, after the two button lookups, so a non-LinearLayout root throws
      // ClassCastException only if both buttons were found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ModalRideListBinding((LinearLayout) rootView, btnLeft, btnRight, container,
          listContainer, llTitle, txtTitle);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
