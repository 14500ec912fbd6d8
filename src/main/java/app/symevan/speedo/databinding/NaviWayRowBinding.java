/*
 * Wraps one inflated navi_way_row layout and exposes its named children as typed final fields.
 * Both inflate overloads lead into bind, which resolves every child by id once, so callers read
 * fields instead of repeating findViewById. A binding is valid only for the view tree it was built
 * from. getRoot returns that tree's top LinearLayout, which is also the object held in rowLayout.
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

public final class NaviWayRowBinding implements ViewBinding {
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
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot are the same
   * object.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView rowName;

  private NaviWayRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowAddr,
      @NonNull LinearLayout rowData, @NonNull CheckBox rowDelete,
      @NonNull ImageView rowFavority, @NonNull LinearLayout rowLayout,
      @NonNull TextView rowName) {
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
  public static NaviWayRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only to get layout parameters, then attaches the root by hand if
   * asked. Passing attachToParent true with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static NaviWayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navi_way_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviWayRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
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

      // The cast assumes the layout's top element is a LinearLayout. Any other root throws
      // ClassCastException here, before row_name is checked.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_name;
      TextView rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      return new NaviWayRowBinding((LinearLayout) rootView, rowAddr, rowData, rowDelete,
          rowFavority, rowLayout, rowName);
    }
    // id still holds the last id tried, so if row_data is missing the message ends with its full
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
