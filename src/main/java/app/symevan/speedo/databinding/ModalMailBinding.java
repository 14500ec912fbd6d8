/*
 * Holds typed, non-null references to the views of the modal_mail layout: two EditText inputs, a
 * banner ImageView, back and send ImageButtons, and four TextViews. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each child by id and either builds
 * the binding or throws for the first id that is absent. The root LinearLayout is stored both as
 * rootView for getRoot and as the public container field, so both refer to one view.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalMailBinding implements ViewBinding {
  /**
   * This is identical to container; it is kept private so that the ViewBinding contract is met
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtMemo;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final ImageButton topSend;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtLog;

  @NonNull
  public final TextView txtMsg;

  /**
   * The constructor is only reached from bind, once every one of the eleven child lookups has
   * returned a view, so no field is ever null.
   */
  private ModalMailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText edtEmail, @NonNull EditText edtMemo, @NonNull ImageView imgBanner,
      @NonNull LinearLayout modalTop, @NonNull ImageButton topBack, @NonNull ImageButton topSend,
      @NonNull TextView topTitle, @NonNull TextView txtEmail, @NonNull TextView txtLog,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.container = container;
    this.edtEmail = edtEmail;
    this.edtMemo = edtMemo;
    this.imgBanner = imgBanner;
    this.modalTop = modalTop;
    this.topBack = topBack;
    this.topSend = topSend;
    this.topTitle = topTitle;
    this.txtEmail = txtEmail;
    this.txtLog = txtLog;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while a non-null parent still shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.modal_mail, parent, false);
    // The attach step is explicit, so a true flag needs a non-null parent; with null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalMailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched, so the container field costs no lookup. A
      // non-LinearLayout root fails here with ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      // From here on, each lookup first records its id, so that the code after the labelled block
      // can report exactly which view was missing.
      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_memo;
      EditText edtMemo = ViewBindings.findChildViewById(rootView, id);
      if (edtMemo == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.modal_top;
      LinearLayout modalTop = ViewBindings.findChildViewById(rootView, id);
      if (modalTop == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageButton topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      // A view found under this id that is not an ImageButton fails with ClassCastException at
      // this assignment rather than through the missing-id path.
      id = R.id.top_send;
      ImageButton topSend = ViewBindings.findChildViewById(rootView, id);
      if (topSend == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_log;
      TextView txtLog = ViewBindings.findChildViewById(rootView, id);
      if (txtLog == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      return new ModalMailBinding((LinearLayout) rootView, container, edtEmail, edtMemo, imgBanner,
          modalTop, topBack, topSend, topTitle, txtEmail, txtLog, txtMsg);
    }
    // For example, a layout with every view except txt_log breaks out at the ninth lookup. The
    // exception then names txt_log's full resource name, and txt_msg is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
