/*
 * Wraps the modal_cafe_write layout in an object with one final field per view, filled in a single
 * bind pass. The ids and the order in which they are checked match the board-write binding
 * exactly, so both layouts must define the same thirteen ids under a LinearLayout root. Callers
 * usually go through inflate, which inflates, optionally attaches and then binds. bind can also be
 * used on an existing view tree. The root doubles as the container field.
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

public final class ModalCafeWriteBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root in bind, not from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgFile1;

  @NonNull
  public final ImageView imgFile2;

  @NonNull
  public final ImageView imgFile3;

  @NonNull
  public final ImageView imgFile4;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final ImageButton topSend;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView txtFile;

  /**
   * Reachable only from bind; every argument has passed a null check or is the cast root.
   */
  private ModalCafeWriteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText edtContent, @NonNull EditText edtTitle, @NonNull ImageView imgBanner,
      @NonNull ImageView imgFile1, @NonNull ImageView imgFile2, @NonNull ImageView imgFile3,
      @NonNull ImageView imgFile4, @NonNull LinearLayout llFile, @NonNull LinearLayout modalTop,
      @NonNull ImageButton topBack, @NonNull ImageButton topSend, @NonNull TextView topTitle,
      @NonNull TextView txtFile) {
    this.rootView = rootView;
    this.container = container;
    this.edtContent = edtContent;
    this.edtTitle = edtTitle;
    this.imgBanner = imgBanner;
    this.imgFile1 = imgFile1;
    this.imgFile2 = imgFile2;
    this.imgFile3 = imgFile3;
    this.imgFile4 = imgFile4;
    this.llFile = llFile;
    this.modalTop = modalTop;
    this.topBack = topBack;
    this.topSend = topSend;
    this.topTitle = topTitle;
    this.txtFile = txtFile;
  }

  /**
   * Typed as LinearLayout rather than View, so callers need no cast; it is the same object as
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a detached root with no parent-derived layout parameters.
   */
  @NonNull
  public static ModalCafeWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalCafeWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets the inflater build fitting layout parameters for the root;
    // attaching is left to the check below, so the method always binds the inflated view.
    View root = inflater.inflate(R.layout.modal_cafe_write, parent, false);
    // A true flag needs a non-null parent; with null, addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalCafeWriteBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the one that failed.
    int id;
    missingId: {
      // Cast first, so a root that is not a LinearLayout throws ClassCastException regardless of
      // which ids exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_content;
      // Searches below rootView; a null result breaks out and skips every later lookup.
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_title;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_file1;
      ImageView imgFile1 = ViewBindings.findChildViewById(rootView, id);
      if (imgFile1 == null) {
        break missingId;
      }

      id = R.id.img_file2;
      ImageView imgFile2 = ViewBindings.findChildViewById(rootView, id);
      if (imgFile2 == null) {
        break missingId;
      }

      id = R.id.img_file3;
      ImageView imgFile3 = ViewBindings.findChildViewById(rootView, id);
      if (imgFile3 == null) {
        break missingId;
      }

      id = R.id.img_file4;
      ImageView imgFile4 = ViewBindings.findChildViewById(rootView, id);
      if (imgFile4 == null) {
        break missingId;
      }

      id = R.id.ll_file;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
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

      id = R.id.txt_file;
      TextView txtFile = ViewBindings.findChildViewById(rootView, id);
      if (txtFile == null) {
        break missingId;
      }

      // Built only after all thirteen lookups have returned non-null views.
      return new ModalCafeWriteBinding((LinearLayout) rootView, container, edtContent, edtTitle,
          imgBanner, imgFile1, imgFile2, imgFile3, imgFile4, llFile, modalTop, topBack, topSend,
          topTitle, txtFile);
    }
    // Example: a layout without top_send arrives here with id equal to R.id.top_send, and the
    // message reports app.symevan.speedo:id/top_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
