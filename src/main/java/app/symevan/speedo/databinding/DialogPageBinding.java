/*
 * Gives typed access to the five named children of the dialog_page layout plus its LinearLayout
 * root. The inflate overloads create the tree and end in bind, which looks up btn_next, chk_close,
 * pager, tabLayout and txt_title in that order and only then calls the private constructor, so a
 * returned instance holds no null field. The first lookup that fails stops the sequence and raises
 * a NullPointerException naming that ID.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.WrapViewPager;

import com.google.android.material.tabs.TabLayout;

public final class DialogPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox chkClose;

  /**
   * The view with ID pager must be a WrapViewPager, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WrapViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtTitle;

  private DialogPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox chkClose, @NonNull WrapViewPager pager, @NonNull TabLayout tabLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chkClose = chkClose;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.chk_close;
      CheckBox chkClose = ViewBindings.findChildViewById(rootView, id);
      if (chkClose == null) {
        break missingId;
      }

      id = R.id.pager;
      WrapViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This ID is camelCase, unlike its neighbours, and must match the layout exactly.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogPageBinding((LinearLayout) rootView, btnNext, chkClose, pager, tabLayout,
          txtTitle);
    }
    // Reached only through a break; id holds the ID of the lookup that returned null, e.g.
    // chk_close when btn_next exists but chk_close does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
