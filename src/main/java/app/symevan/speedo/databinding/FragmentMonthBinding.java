/*
 * Gives typed access to the fragment_month layout: a ConstraintLayout root, month and year
 * buttons, two pairs of previous and next image buttons, a ViewFlipper, several nested containers,
 * and a month TextView. The inflate overloads create the tree and pass it to bind, which looks up
 * all sixteen children by ID in the fields' declaration order and constructs the instance only
 * after every one is found. A missing view stops the lookups at once and produces a
 * NullPointerException carrying that view's resource name.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class FragmentMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMonth;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnNext2;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnPrev2;

  @NonNull
  public final Button btnYear;

  @NonNull
  public final ConstraintLayout llBar;

  @NonNull
  public final ConstraintLayout llCenter;

  /**
   * Unlike in FragmentMapBinding, llContainer here is a LinearLayout child found by ID, not the
   * root.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDay;

  /**
   * Despite the ll prefix this is a ViewFlipper; a view of any other type under ll_grid makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ViewFlipper llGrid;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView txtMonth;

  private FragmentMonthBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMonth,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnNext2, @NonNull ImageButton btnPrev,
      @NonNull ImageButton btnPrev2, @NonNull Button btnYear, @NonNull ConstraintLayout llBar,
      @NonNull ConstraintLayout llCenter, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llDay, @NonNull ViewFlipper llGrid, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llList, @NonNull LinearLayout llRight,
      @NonNull TextView txtMonth) {
    // The constructor only stores its arguments; it is private, so instances come only from bind.
    this.rootView = rootView;
    this.btnMonth = btnMonth;
    this.btnNext = btnNext;
    this.btnNext2 = btnNext2;
    this.btnPrev = btnPrev;
    this.btnPrev2 = btnPrev2;
    this.btnYear = btnYear;
    this.llBar = llBar;
    this.llCenter = llCenter;
    this.llContainer = llContainer;
    this.llDay = llDay;
    this.llGrid = llGrid;
    this.llInfo = llInfo;
    this.llLeft = llLeft;
    this.llList = llList;
    this.llRight = llRight;
    this.txtMonth = txtMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is built detached, with no container to resolve its root layout
    // params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the parent's layout params in effect either
    // way; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one jumps to the error below.
    int id;
    // Each step assigns id before its lookup, so on a break id identifies the view that was not
    // found.
    missingId: {
      id = R.id.btn_month;
      Button btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // btn_next2 and btn_prev2 are IDs separate from btn_next and btn_prev, and all four must be
      // present.
      id = R.id.btn_next2;
      ImageButton btnNext2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNext2 == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_prev2;
      ImageButton btnPrev2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev2 == null) {
        break missingId;
      }

      id = R.id.btn_year;
      Button btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      ConstraintLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_center;
      ConstraintLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_day;
      LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.ll_grid;
      ViewFlipper llGrid = ViewBindings.findChildViewById(rootView, id);
      if (llGrid == null) {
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

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several share a type, so swapping two
      // would compile but wire the wrong view.
      return new FragmentMonthBinding((ConstraintLayout) rootView, btnMonth, btnNext, btnNext2,
          btnPrev, btnPrev2, btnYear, llBar, llCenter, llContainer, llDay, llGrid, llInfo, llLeft,
          llList, llRight, txtMonth);
    }
    // Reached only through a break; e.g. if every view through ll_grid exists but ll_info is
    // missing, the message carries ll_info's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
