/*
 * Holds typed references to the views of the modal_record_down layout: a load Button, back and
 * question ImageButtons, three ImageViews, and several TextViews. inflate builds the layout and
 * passes the root to bind. bind looks up each required child in field order and returns a filled
 * binding, or throws naming the first absent id. The root LinearLayout is held both as rootView
 * and as the public container field.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalRecordDownBinding implements ViewBinding {
  /**
   * This is the same view as container, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtExplain;

  @NonNull
  public final TextView txtGpx;

  /**
   * The constructor is private and only reached from bind, after all eleven child lookups have
   * succeeded and the root has been cast.
   */
  private ModalRecordDownBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoad,
      @NonNull ImageButton btnQuestion, @NonNull LinearLayout container,
      @NonNull ImageView imgDown, @NonNull ImageView imgInfo, @NonNull ImageView imgSend,
      @NonNull LinearLayout modalTop, @NonNull ImageButton topBack, @NonNull TextView topTitle,
      @NonNull TextView txtBack, @NonNull TextView txtExplain, @NonNull TextView txtGpx) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
    this.btnQuestion = btnQuestion;
    this.container = container;
    this.imgDown = imgDown;
    this.imgInfo = imgInfo;
    this.imgSend = imgSend;
    this.modalTop = modalTop;
    this.topBack = topBack;
    this.topTitle = topTitle;
    this.txtBack = txtBack;
    this.txtExplain = txtExplain;
    this.txtGpx = txtGpx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRecordDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRecordDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the parent only supplies layout parameters, and the explicit
    // addView below decides whether it is attached.
    View root = inflater.inflate(R.layout.modal_record_down, parent, false);
    // This relies on parent being non-null whenever attachToParent is true; the single-argument
    // overload passes null with false, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRecordDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so btn_load and btn_question are checked before the root cast.
      // If either is missing, a NullPointerException naming it is thrown even when the root has
      // the wrong type.
      id = R.id.btn_load;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btn_question;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      // The root is used as the container without a lookup. A root of another type throws
      // ClassCastException here, after the two button checks.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.img_down;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.img_send;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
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

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.txt_back;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txt_explain;
      TextView txtExplain = ViewBindings.findChildViewById(rootView, id);
      if (txtExplain == null) {
        break missingId;
      }

      // This is the last check; the binding is built only once txt_gpx is found as well.
      id = R.id.txt_gpx;
      TextView txtGpx = ViewBindings.findChildViewById(rootView, id);
      if (txtGpx == null) {
        break missingId;
      }

      return new ModalRecordDownBinding((LinearLayout) rootView, btnLoad, btnQuestion, container,
          imgDown, imgInfo, imgSend, modalTop, topBack, topTitle, txtBack, txtExplain, txtGpx);
    }
    // For example, if img_info is absent, the lookups stop after img_down with id set to
    // R.id.img_info. getResourceName turns that id into the full name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
