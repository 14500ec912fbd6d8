/*
 * Binds a row_record tree into one object whose final fields hold its container, a checkbox, two
 * image views and three text views. inflate loads the layout and passes the root to bind. bind
 * walks the ids in a fixed order and either builds the binding with all of them or throws, naming
 * the first one it could not find. rowLayout is not a separate child but the root LinearLayout
 * itself, matching getRoot.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class RowRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowData;

  @NonNull
  public final CheckBox rowDelete;

  @NonNull
  public final ImageView rowFavority;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView rowRoute;

  @NonNull
  public final TextView rowTime;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final ImageView rowUpload;

  private RowRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowData,
      @NonNull CheckBox rowDelete, @NonNull ImageView rowFavority,
      @NonNull LinearLayout rowLayout, @NonNull TextView rowRoute, @NonNull TextView rowTime,
      @NonNull TextView rowTitle, @NonNull ImageView rowUpload) {
    this.rootView = rootView;
    this.rowData = rowData;
    this.rowDelete = rowDelete;
    this.rowFavority = rowFavority;
    this.rowLayout = rowLayout;
    this.rowRoute = rowRoute;
    this.rowTime = rowTime;
    this.rowTitle = rowTitle;
    this.rowUpload = rowUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_record, parent, false);
    // This is the only place parent is dereferenced; passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be a LinearLayout, or the
   * casts below fail with ClassCastException.
   */
  @NonNull
  public static RowRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.row_data;
      LinearLayout rowData = ViewBindings.findChildViewById(rootView, id);
      if (rowData == null) {
        break missingId;
      }

      id = R.id.row_delete;
      CheckBox rowDelete = ViewBindings.findChildViewById(rootView, id);
      if (rowDelete == null) {
        break missingId;
      }

      id = R.id.row_favority;
      ImageView rowFavority = ViewBindings.findChildViewById(rootView, id);
      if (rowFavority == null) {
        break missingId;
      }

      // Taken from the root with no id check, so it can never be the missing view reported below.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_route;
      TextView rowRoute = ViewBindings.findChildViewById(rootView, id);
      if (rowRoute == null) {
        break missingId;
      }

      id = R.id.row_time;
      TextView rowTime = ViewBindings.findChildViewById(rootView, id);
      if (rowTime == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // Last lookup. If row_upload alone is absent, every earlier view was found, yet nothing is
      // returned and the message names row_upload.
      id = R.id.row_upload;
      ImageView rowUpload = ViewBindings.findChildViewById(rootView, id);
      if (rowUpload == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rowLayout.
      return new RowRecordBinding((LinearLayout) rootView, rowData, rowDelete, rowFavority,
          rowLayout, rowRoute, rowTime, rowTitle, rowUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
