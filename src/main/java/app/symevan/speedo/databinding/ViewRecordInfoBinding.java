/*
 * Inflates or wraps the view_record_info layout, whose root is a TableLayout, and exposes that
 * root plus six TextBox children as final fields. Both inflate overloads end in bind, which looks
 * up every child by ID and either builds the binding or throws naming the first absent child. A
 * returned binding therefore never holds a null field, and the root is cast to TableLayout before
 * any child lookup.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.TextBox;

public final class ViewRecordInfoBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child, so
   * tlInfo and getRoot() return one TableLayout.
   */
  @NonNull
  public final TableLayout tlInfo;

  @NonNull
  public final TextBox txtBox1;

  @NonNull
  public final TextBox txtBox2;

  @NonNull
  public final TextBox txtBox3;

  @NonNull
  public final TextBox txtBox4;

  @NonNull
  public final TextBox txtBox5;

  @NonNull
  public final TextBox txtBox6;

  private ViewRecordInfoBinding(@NonNull TableLayout rootView, @NonNull TableLayout tlInfo,
      @NonNull TextBox txtBox1, @NonNull TextBox txtBox2, @NonNull TextBox txtBox3,
      @NonNull TextBox txtBox4, @NonNull TextBox txtBox5, @NonNull TextBox txtBox6) {
    this.rootView = rootView;
    this.tlInfo = tlInfo;
    this.txtBox1 = txtBox1;
    this.txtBox2 = txtBox2;
    this.txtBox3 = txtBox3;
    this.txtBox4 = txtBox4;
    this.txtBox5 = txtBox5;
    this.txtBox6 = txtBox6;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because inflating with true would return parent instead of the
    // layout root that bind expects; parent still supplies layout parameters, and a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_record_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    TableLayout tlInfo = (TableLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt_box1;
      // findChildViewById returns its result typed to the variable, so a view with this ID but
      // another class fails with ClassCastException here rather than at the null check.
      TextBox txtBox1 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox1 == null) {
        break missingId;
      }

      id = R.id.txt_box2;
      TextBox txtBox2 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox2 == null) {
        break missingId;
      }

      id = R.id.txt_box3;
      TextBox txtBox3 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox3 == null) {
        break missingId;
      }

      id = R.id.txt_box4;
      TextBox txtBox4 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox4 == null) {
        break missingId;
      }

      id = R.id.txt_box5;
      TextBox txtBox5 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox5 == null) {
        break missingId;
      }

      id = R.id.txt_box6;
      TextBox txtBox6 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox6 == null) {
        break missingId;
      }

      // This second cast of rootView yields the same TableLayout already held in tlInfo.
      return new ViewRecordInfoBinding((TableLayout) rootView, tlInfo, txtBox1, txtBox2, txtBox3,
          txtBox4, txtBox5, txtBox6);
    }
    // id still holds the last ID tried, so the message names that child, e.g. "Missing required
    // view with ID: app.symevan.speedo:id/txt_box3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
