/*
 * Binds the view_speedo_info layout, a TableLayout root with six TextBox children, to final
 * fields. Both inflate overloads funnel into bind, which resolves txt_box1 through txt_box6 in
 * order and throws a NullPointerException naming the first one not found; the root is reachable
 * only through getRoot, not as a separate field.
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

public final class ViewSpeedoInfoBinding implements ViewBinding {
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

  private ViewSpeedoInfoBinding(@NonNull TableLayout rootView, @NonNull TextBox txtBox1,
      @NonNull TextBox txtBox2, @NonNull TextBox txtBox3, @NonNull TextBox txtBox4,
      @NonNull TextBox txtBox5, @NonNull TextBox txtBox6) {
    this.rootView = rootView;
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
  public static ViewSpeedoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root; attaching,
    // when asked, goes through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_speedo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedoInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every break leaves id at the ID that just failed, which the code after the block turns into
    // the exception message.
    missingId: {
      id = R.id.txt_box1;
      // A view found under this ID that is not a TextBox fails with ClassCastException at this
      // assignment, not with the missing-view exception.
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

      // The root cast happens only after all six boxes are found, so a non-TableLayout root
      // surfaces as ClassCastException here.
      return new ViewSpeedoInfoBinding((TableLayout) rootView, txtBox1, txtBox2, txtBox3, txtBox4,
          txtBox5, txtBox6);
    }
    // id names the last lookup, e.g. "Missing required view with ID:
    // app.symevan.speedo:id/txt_box6".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
