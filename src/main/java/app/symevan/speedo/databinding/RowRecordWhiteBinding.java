/*
 * Binds the row_record_white layout, whose required ids and field types match those bound for
 * row_record, so the same field names reach the same kinds of views. inflate creates the view tree
 * and hands its root to bind. bind resolves the container, the checkbox, two image views and three
 * text views in a fixed order. Either all seven are found and one binding holds them, or the first
 * absent one is named in a thrown NullPointerException.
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

public final class RowRecordWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowData;

  @NonNull
  public final CheckBox rowDelete;

  @NonNull
  public final ImageView rowFavority;

  /**
   * Set to the root itself rather than found by id; it is the same object getRoot returns.
   */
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

  private RowRecordWhiteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowData,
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

  @NonNull
  public static RowRecordWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never lets the inflater attach. When attachToParent is true, the
   * root is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static RowRecordWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_record_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view inflated from row_record_white. The root is cast to LinearLayout, so a root
   * of another type throws ClassCastException at the rowLayout cast if the three lookups before it
   * succeed.
   */
  @NonNull
  public static RowRecordWhiteBinding bind(@NonNull View rootView) {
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

      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_route;
      TextView rowRoute = ViewBindings.findChildViewById(rootView, id);
      if (rowRoute == null) {
        break missingId;
      }

      // Checked after row_route, so when both are absent only row_route is reported.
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

      id = R.id.row_upload;
      ImageView rowUpload = ViewBindings.findChildViewById(rootView, id);
      if (rowUpload == null) {
        break missingId;
      }

      return new RowRecordWhiteBinding((LinearLayout) rootView, rowData, rowDelete, rowFavority,
          rowLayout, rowRoute, rowTime, rowTitle, rowUpload);
    }
    // Reached only by a break, and id is the one that failed: for example R.id.row_time when
    // row_route was found but row_time was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
