/*
 * Binds the view_recode layout: a TableLayout root and eight required TextBox children, txt_box1
 * through txt_box8. bind looks them up in numeric order and throws at the first missing one, so a
 * returned binding has all eight. Unlike the skin layouts, the root is not exposed again as a
 * named field.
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

public final class ViewRecodeBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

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

  @NonNull
  public final TextBox txtBox7;

  @NonNull
  public final TextBox txtBox8;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ViewRecodeBinding(@NonNull TableLayout rootView, @NonNull TextBox txtBox1,
      @NonNull TextBox txtBox2, @NonNull TextBox txtBox3, @NonNull TextBox txtBox4,
      @NonNull TextBox txtBox5, @NonNull TextBox txtBox6, @NonNull TextBox txtBox7,
      @NonNull TextBox txtBox8) {
    this.rootView = rootView;
    this.txtBox1 = txtBox1;
    this.txtBox2 = txtBox2;
    this.txtBox3 = txtBox3;
    this.txtBox4 = txtBox4;
    this.txtBox5 = txtBox5;
    this.txtBox6 = txtBox6;
    this.txtBox7 = txtBox7;
    this.txtBox8 = txtBox8;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent only shapes layout params, and addView
    // attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecodeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Each lookup searches the root's children and casts the result to TextBox on assignment, so
      // a view with this ID of another type throws ClassCastException.
      id = R.id.txt_box1;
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

      // Reassigning id before each lookup keeps it on the current view: if txt_box3 and txt_box6
      // are both missing, the break happens at txt_box3 and txt_box6 is never checked.
      id = R.id.txt_box6;
      TextBox txtBox6 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox6 == null) {
        break missingId;
      }

      id = R.id.txt_box7;
      TextBox txtBox7 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox7 == null) {
        break missingId;
      }

      id = R.id.txt_box8;
      TextBox txtBox8 = ViewBindings.findChildViewById(rootView, id);
      if (txtBox8 == null) {
        break missingId;
      }

      // The root is cast to TableLayout only after all eight lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ViewRecodeBinding((TableLayout) rootView, txtBox1, txtBox2, txtBox3, txtBox4,
          txtBox5, txtBox6, txtBox7, txtBox8);
    }
    // Only reached through a break, so id is the first missing ID, shown in a form like
    // package:id/txt_box3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
