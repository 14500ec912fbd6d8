/*
 * Binds the table_title layout: the root LinearLayout, also exposed as barTitle, two image buttons
 * ttl_left and ttl_right, and the txt_title text view. bind looks up the three children in that
 * order and throws at the first missing one, so a returned binding never holds null.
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

public final class TableTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barTitle;

  @NonNull
  public final ImageButton ttlLeft;

  @NonNull
  public final ImageButton ttlRight;

  @NonNull
  public final TextView txtTitle;

  private TableTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barTitle,
      @NonNull ImageButton ttlLeft, @NonNull ImageButton ttlRight, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.ttlLeft = ttlLeft;
    this.ttlRight = ttlRight;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the inflater only uses parent for layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.table_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTitleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // barTitle is the root itself, cast rather than found by ID, so barTitle and getRoot() are
      // the same LinearLayout.
      LinearLayout barTitle = (LinearLayout) rootView;

      id = R.id.ttl_left;
      // Each lookup searches the root's children, and the result is cast to ImageButton on
      // assignment, so a view with this ID of another type throws ClassCastException.
      ImageButton ttlLeft = ViewBindings.findChildViewById(rootView, id);
      if (ttlLeft == null) {
        break missingId;
      }

      id = R.id.ttl_right;
      ImageButton ttlRight = ViewBindings.findChildViewById(rootView, id);
      if (ttlRight == null) {
        break missingId;
      }

      // Order decides the message: if ttl_right and txt_title are both missing, the break happens
      // at ttl_right and txt_title is never checked.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as barTitle, matching the cast above.
      return new TableTitleBinding((LinearLayout) rootView, barTitle, ttlLeft, ttlRight, txtTitle);
    }
    // id is the first ID that failed, turned into a readable name such as package:id/ttl_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
