/*
 * Gives typed access to the bar_title layout, a LinearLayout root with left and right image
 * buttons and a title text. bind takes the root itself as barTitle and looks up the other three
 * views by id. It throws a NullPointerException that names the first id it cannot find.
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

public final class BarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView; it is the root of the layout, not a separately found child.
   */
  @NonNull
  public final LinearLayout barTitle;

  @NonNull
  public final ImageButton ttlLeft;

  @NonNull
  public final ImageButton ttlRight;

  @NonNull
  public final TextView txtTitle;

  private BarTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barTitle,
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
  public static BarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, so this step neither sets id nor can break. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout barTitle = (LinearLayout) rootView;

      // From here each lookup records its id before checking, so a break reports ttl_left,
      // ttl_right or txt_title by name.
      id = R.id.ttl_left;
      ImageButton ttlLeft = ViewBindings.findChildViewById(rootView, id);
      if (ttlLeft == null) {
        break missingId;
      }

      id = R.id.ttl_right;
      ImageButton ttlRight = ViewBindings.findChildViewById(rootView, id);
      if (ttlRight == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new BarTitleBinding((LinearLayout) rootView, barTitle, ttlLeft, ttlRight, txtTitle);
    }
    // Only a failed lookup reaches this point. id is always set by then, because the cast above
    // never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
