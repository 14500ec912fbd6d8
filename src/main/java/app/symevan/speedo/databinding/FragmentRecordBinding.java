/*
 * Holds typed references to the views of the fragment_record layout, so callers can reach them
 * without repeated findViewById calls. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each of the twelve required views by id and only then calls the
 * private constructor, so every public field of an instance is set and non-null. A missing id
 * makes bind throw a NullPointerException naming that id instead of returning a partial object.
 * The root must be a ConstraintLayout, because bind casts it to one.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class FragmentRecordBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; unlike the other fields,
   * it is passed in by the caller of bind rather than found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once in the constructor, so it points at the same
   * view for the life of this object.
   */
  @NonNull
  public final Button btnDel;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final FrameLayout frmBanner;

  @NonNull
  public final ConstraintLayout llBar;

  @NonNull
  public final FrameLayout llCenter;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final Spinner spinner;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * against null.
   */
  private FragmentRecordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDel,
      @NonNull ImageView btnSearch, @NonNull EditText edtSearch, @NonNull FrameLayout frmBanner,
      @NonNull ConstraintLayout llBar, @NonNull FrameLayout llCenter,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llList, @NonNull LinearLayout llRight,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.frmBanner = frmBanner;
    this.llBar = llBar;
    this.llCenter = llCenter;
    this.llContainer = llContainer;
    this.llInfo = llInfo;
    this.llLeft = llLeft;
    this.llList = llList;
    this.llRight = llRight;
    this.spinner = spinner;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * constraint-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand below; passing parent
    // still lets the inflater build layout parameters for the root. If attachToParent is true,
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root view, including one inflated elsewhere, as long as it holds the twelve ids;
   * lookups happen in a fixed order and the first missing one is reported.
   */
  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks here, skips the constructor
    // call and lands on the throw below.
    missingId: {
      id = R.id.btn_del;
      // Searches the views under rootView for this id; null means the layout has no such view.
      // Example: if btn_del and spinner are both absent, the break happens here and the message
      // names btn_del, since later lookups never run.
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.frm_banner;
      FrameLayout frmBanner = ViewBindings.findChildViewById(rootView, id);
      if (frmBanner == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      ConstraintLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_center;
      FrameLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even when
      // all ids were found.
      return new FragmentRecordBinding((ConstraintLayout) rootView, btnDel, btnSearch, edtSearch,
          frmBanner, llBar, llCenter, llContainer, llInfo, llLeft, llList, llRight, spinner);
    }
    // Turns the numeric id into its resource name, such as app.symevan.speedo:id/btn_del, so the
    // message names the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
