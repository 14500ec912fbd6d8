/*
 * Binds the navi_way layout, whose root is a TableLayout, to twenty typed non-null fields: five
 * TableRows, five ImageViews, five TextViews, three ImageButtons and two Buttons. inflate creates
 * the tree and passes it to bind. bind resolves the twenty IDs one by one and then either builds
 * the binding or throws a NullPointerException naming the first one it could not find. Because the
 * fields are public and final, callers read views straight off the binding instead of searching
 * the tree themselves.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class NaviWayBinding implements ViewBinding {
  /**
   * The TableLayout that holds the rows; reachable from outside only through getRoot.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnPoint;

  @NonNull
  public final ImageButton btnPoint1;

  @NonNull
  public final ImageButton btnPoint2;

  @NonNull
  public final ImageButton btnPoint3;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgPoint1;

  @NonNull
  public final ImageView imgPoint2;

  @NonNull
  public final ImageView imgPoint3;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final TextView txtFinish;

  @NonNull
  public final TextView txtPoint1;

  @NonNull
  public final TextView txtPoint2;

  @NonNull
  public final TextView txtPoint3;

  @NonNull
  public final TextView txtStart;

  /**
   * Rows are bound like any other child, by ID under the root and not by position in the table, so
   * reordering rows in the layout doesn't change which field gets which row.
   */
  @NonNull
  public final TableRow wayFinish;

  @NonNull
  public final TableRow wayPoint1;

  @NonNull
  public final TableRow wayPoint2;

  @NonNull
  public final TableRow wayPoint3;

  @NonNull
  public final TableRow wayStart;

  /**
   * Argument order must match the call in bind exactly. Neighbouring parameters often share a
   * type, such as the five TextViews or the five TableRows, so a swapped pair would still compile
   * and put the wrong view in a field.
   */
  private NaviWayBinding(@NonNull TableLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnPoint, @NonNull ImageButton btnPoint1, @NonNull ImageButton btnPoint2,
      @NonNull ImageButton btnPoint3, @NonNull ImageView imgFinish, @NonNull ImageView imgPoint1,
      @NonNull ImageView imgPoint2, @NonNull ImageView imgPoint3, @NonNull ImageView imgStart,
      @NonNull TextView txtFinish, @NonNull TextView txtPoint1, @NonNull TextView txtPoint2,
      @NonNull TextView txtPoint3, @NonNull TextView txtStart, @NonNull TableRow wayFinish,
      @NonNull TableRow wayPoint1, @NonNull TableRow wayPoint2, @NonNull TableRow wayPoint3,
      @NonNull TableRow wayStart) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnPoint = btnPoint;
    this.btnPoint1 = btnPoint1;
    this.btnPoint2 = btnPoint2;
    this.btnPoint3 = btnPoint3;
    this.imgFinish = imgFinish;
    this.imgPoint1 = imgPoint1;
    this.imgPoint2 = imgPoint2;
    this.imgPoint3 = imgPoint3;
    this.imgStart = imgStart;
    this.txtFinish = txtFinish;
    this.txtPoint1 = txtPoint1;
    this.txtPoint2 = txtPoint2;
    this.txtPoint3 = txtPoint3;
    this.txtStart = txtStart;
    this.wayFinish = wayFinish;
    this.wayPoint1 = wayPoint1;
    this.wayPoint2 = wayPoint2;
    this.wayPoint3 = wayPoint3;
    this.wayStart = wayStart;
  }

  /**
   * Narrows the ViewBinding return type to TableLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is created detached, and the caller must add
   * getRoot() to a parent itself.
   */
  @NonNull
  public static NaviWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent here only lets the inflater build matching layout params for the root;
    // attachToRoot is false, so nothing is attached yet.
    View root = inflater.inflate(R.layout.navi_way, parent, false);
    // Adding after inflation means the inflated root itself is attached and then bound;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviWayBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path after the block can name the view
    // that broke out.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order (buttons, images, texts, rows), and that order
      // decides which missing view is reported: with img_start and way_start both absent, the
      // message names img_start.
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_point;
      Button btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.btn_point1;
      ImageButton btnPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint1 == null) {
        break missingId;
      }

      id = R.id.btn_point2;
      ImageButton btnPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint2 == null) {
        break missingId;
      }

      id = R.id.btn_point3;
      ImageButton btnPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint3 == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.img_point1;
      ImageView imgPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint1 == null) {
        break missingId;
      }

      id = R.id.img_point2;
      ImageView imgPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint2 == null) {
        break missingId;
      }

      id = R.id.img_point3;
      ImageView imgPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint3 == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.txt_finish;
      TextView txtFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtFinish == null) {
        break missingId;
      }

      id = R.id.txt_point1;
      TextView txtPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint1 == null) {
        break missingId;
      }

      id = R.id.txt_point2;
      TextView txtPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint2 == null) {
        break missingId;
      }

      id = R.id.txt_point3;
      TextView txtPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint3 == null) {
        break missingId;
      }

      id = R.id.txt_start;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.way_finish;
      TableRow wayFinish = ViewBindings.findChildViewById(rootView, id);
      if (wayFinish == null) {
        break missingId;
      }

      id = R.id.way_point1;
      TableRow wayPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (wayPoint1 == null) {
        break missingId;
      }

      id = R.id.way_point2;
      TableRow wayPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (wayPoint2 == null) {
        break missingId;
      }

      id = R.id.way_point3;
      TableRow wayPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (wayPoint3 == null) {
        break missingId;
      }

      id = R.id.way_start;
      TableRow wayStart = ViewBindings.findChildViewById(rootView, id);
      if (wayStart == null) {
        break missingId;
      }

      // The TableLayout cast happens only once all twenty lookups have succeeded; a root of
      // another type fails here with ClassCastException.
      return new NaviWayBinding((TableLayout) rootView, btnFinish, btnPoint, btnPoint1, btnPoint2,
          btnPoint3, imgFinish, imgPoint1, imgPoint2, imgPoint3, imgStart, txtFinish, txtPoint1,
          txtPoint2, txtPoint3, txtStart, wayFinish, wayPoint1, wayPoint2, wayPoint3, wayStart);
    }
    // getResourceName turns the int ID back into a package:type/name string, so the message names
    // the view instead of a number; every value id can hold comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
