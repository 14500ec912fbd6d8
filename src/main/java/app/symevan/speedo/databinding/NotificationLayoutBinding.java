/*
 * Binds a notification_layout tree. inflate creates it from the layout resource, and bind finds
 * the button, the image, two text views and an inner row by id, returning them as final fields of
 * one object. All five children are required, so any binding that exists has every field filled.
 * Unlike the row bindings, the inner notification_row is a separate child found by id, not the
 * root; the root is reached only through getRoot.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMove;

  @NonNull
  public final ImageView notifcationImage;

  @NonNull
  public final TextView notificationMsg;

  @NonNull
  public final LinearLayout notificationRow;

  @NonNull
  public final TextView notificationTitle;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnMove,
      @NonNull ImageView notifcationImage, @NonNull TextView notificationMsg,
      @NonNull LinearLayout notificationRow, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.btnMove = btnMove;
    this.notifcationImage = notifcationImage;
    this.notificationMsg = notificationMsg;
    this.notificationRow = notificationRow;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout parameters from a
   * container and is left unattached.
   */
  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout parameters for that parent
    // without adding the view twice when the next step attaches it.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.btn_move;
      Button btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.notifcation_image;
      ImageView notifcationImage = ViewBindings.findChildViewById(rootView, id);
      if (notifcationImage == null) {
        break missingId;
      }

      id = R.id.notification_msg;
      TextView notificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (notificationMsg == null) {
        break missingId;
      }

      id = R.id.notification_row;
      // Looked up by id like the others even though it is a LinearLayout. A missing
      // notification_row ends the search before notification_title is tried.
      LinearLayout notificationRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationRow == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new NotificationLayoutBinding((LinearLayout) rootView, btnMove, notifcationImage,
          notificationMsg, notificationRow, notificationTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message, which names the
    // first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
