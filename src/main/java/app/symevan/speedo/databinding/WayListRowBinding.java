/*
 * Binds the way_list_row layout: a LinearLayout root holding two TextViews, a LinearLayout, a
 * CheckBox and an ImageView. bind looks up five children by ID and uses the root itself for
 * rowLayout, returning a binding whose fields are all non-null or throwing a NullPointerException
 * that names the first child not found.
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

public final class WayListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowAddr;

  @NonNull
  public final LinearLayout rowData;

  @NonNull
  public final CheckBox rowDelete;

  @NonNull
  public final ImageView rowFavority;

  /**
   * The root view itself, also returned by getRoot; bind does no lookup for it.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView rowName;

  private WayListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowAddr,
      @NonNull LinearLayout rowData, @NonNull CheckBox rowDelete, @NonNull ImageView rowFavority,
      @NonNull LinearLayout rowLayout, @NonNull TextView rowName) {
    this.rootView = rootView;
    this.rowAddr = rowAddr;
    this.rowData = rowData;
    this.rowDelete = rowDelete;
    this.rowFavority = rowFavority;
    this.rowLayout = rowLayout;
    this.rowName = rowName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the row root that bind needs; with
    // attachToParent true the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.way_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The lookup order here only decides which missing ID gets reported first.
      id = R.id.row_addr;
      TextView rowAddr = ViewBindings.findChildViewById(rootView, id);
      if (rowAddr == null) {
        break missingId;
      }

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

      // rowLayout needs no lookup because it is the root; the cast sits after four lookups, so a
      // missing earlier child is reported before a wrong root type.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_name;
      TextView rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      return new WayListRowBinding((LinearLayout) rootView, rowAddr, rowData, rowDelete,
          rowFavority, rowLayout, rowName);
    }
    // id still holds the failing lookup's ID, e.g. row_name when only that child is absent, which
    // getResourceName turns into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
