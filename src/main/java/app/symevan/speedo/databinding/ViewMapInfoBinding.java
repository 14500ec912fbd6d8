/*
 * Binds the view_map_info layout: a root LinearLayout, also exposed as llInfo, and eight required
 * children. These are two image buttons, an ImageView, a SeekBar, a ConstraintLayout and three
 * TextBox views. bind looks the children up in a fixed order and stops at the first missing one,
 * so a returned instance never holds null. Inflating always goes through bind, so both paths share
 * the same checks.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.TextBox;

public final class ViewMapInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFile;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final ImageView btnUp;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final SeekBar skbTitl;

  @NonNull
  public final ConstraintLayout tlInfo;

  @NonNull
  public final TextBox txtBox1;

  @NonNull
  public final TextBox txtBox2;

  @NonNull
  public final TextBox txtBox3;

  private ViewMapInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFile,
      @NonNull ImageButton btnQuestion, @NonNull ImageView btnUp, @NonNull LinearLayout llInfo,
      @NonNull SeekBar skbTitl, @NonNull ConstraintLayout tlInfo, @NonNull TextBox txtBox1,
      @NonNull TextBox txtBox2, @NonNull TextBox txtBox3) {
    this.rootView = rootView;
    this.btnFile = btnFile;
    this.btnQuestion = btnQuestion;
    this.btnUp = btnUp;
    this.llInfo = llInfo;
    this.skbTitl = skbTitl;
    this.tlInfo = tlInfo;
    this.txtBox1 = txtBox1;
    this.txtBox2 = txtBox2;
    this.txtBox3 = txtBox3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView below attaches
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookup order sets the message: with btn_file and txt_box3 both missing, the break happens
      // here and only btn_file is named.
      id = R.id.btn_file;
      ImageButton btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_question;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_up;
      // btnUp is typed as ImageView, so any ImageView, including an ImageButton, satisfies it;
      // other view types throw ClassCastException on assignment.
      ImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      // llInfo is the root cast, not a lookup, placed between lookups. It makes llInfo and
      // getRoot() the same object, and a root that is not a LinearLayout throws here after three
      // successful lookups.
      LinearLayout llInfo = (LinearLayout) rootView;

      id = R.id.skb_titl;
      SeekBar skbTitl = ViewBindings.findChildViewById(rootView, id);
      if (skbTitl == null) {
        break missingId;
      }

      id = R.id.tl_info;
      // Each lookup searches under the root's children, not the root itself. A view nested inside
      // another child, such as inside tl_info, can still be found.
      ConstraintLayout tlInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlInfo == null) {
        break missingId;
      }

      id = R.id.txt_box1;
      // The TextBox lookups follow the same pattern, with id updated before each one so the throw
      // reports the view that failed.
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

      // The argument order must match the constructor's parameters, and rootView is passed both as
      // the root and, through llInfo, as a field.
      return new ViewMapInfoBinding((LinearLayout) rootView, btnFile, btnQuestion, btnUp, llInfo,
          skbTitl, tlInfo, txtBox1, txtBox2, txtBox3);
    }
    // id still holds the failed ID, turned into a name of the form package:id/skb_titl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
