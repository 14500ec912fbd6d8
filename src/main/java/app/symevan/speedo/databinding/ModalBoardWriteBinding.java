/*
 * Gives typed access to the views of the modal_board_write layout: two EditTexts, five ImageViews,
 * two LinearLayouts, two ImageButtons and two TextViews, all required. bind reads each of the
 * thirteen ids in order from the root and passes them, plus the root itself, to the private
 * constructor. The first missing id stops the lookups and becomes a NullPointerException. inflate
 * is the usual entry point and calls bind last. The container field and getRoot return the same
 * LinearLayout.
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

public final class ModalBoardWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot()
   * refer to the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView imgBanner;

  /**
   * The four imgFile fields are separate views, each found by its own id; nothing here groups them
   * into a list.
   */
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
   * Takes rootView and container as two arguments, although bind passes the same view for both.
   */
  private ModalBoardWriteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the returned root has no container layout parameters until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ModalBoardWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBoardWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the flag below decides that, which keeps the return
    // value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.modal_board_write, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBoardWriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing id could be reported.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in declaration order; with edt_content and txt_file both missing, only
      // edt_content is reported.
      id = R.id.edt_content;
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

      // This second cast of the same root always succeeds, because the first one above already
      // passed.
      return new ModalBoardWriteBinding((LinearLayout) rootView, container, edtContent, edtTitle,
          imgBanner, imgFile1, imgFile2, imgFile3, imgFile4, llFile, modalTop, topBack, topSend,
          topTitle, txtFile);
    }
    // The id resolves to a name such as app.symevan.speedo:id/edt_content, pointing at the exact
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is thrown rather than returned as null, which keeps bind's non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
