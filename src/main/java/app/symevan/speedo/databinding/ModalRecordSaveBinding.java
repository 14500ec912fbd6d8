/*
 * Binds the modal_record_save layout to typed, final fields so callers need no findViewById calls.
 * inflate builds the tree, optionally adds it to a parent, and then calls bind. bind looks up
 * thirteen views by id in a fixed order before it calls the private constructor. The first id that
 * is not found ends the lookups, and a NullPointerException is thrown that carries that id's
 * resource name.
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

public final class ModalRecordSaveBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same view that container holds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root itself rather than from an id lookup, so it needs no entry of its own in the
   * layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText edtMemo;

  @NonNull
  public final EditText edtRoute;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageButton imgDelete;

  @NonNull
  public final ImageButton imgStar;

  @NonNull
  public final LinearLayout llBar;

  /**
   * Found by the id ll_container. This is a separate view from container, which is the root.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final ImageButton topSave;

  @NonNull
  public final TextView topTitle;

  /**
   * Reached only through bind, after every lookup has returned a non-null view.
   */
  private ModalRecordSaveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText edtMemo, @NonNull EditText edtRoute, @NonNull EditText edtTitle,
      @NonNull ImageView imgBanner, @NonNull ImageButton imgDelete, @NonNull ImageButton imgStar,
      @NonNull LinearLayout llBar, @NonNull LinearLayout llContainer, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout modalTop, @NonNull ImageButton topBack, @NonNull ImageButton topSave,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.container = container;
    this.edtMemo = edtMemo;
    this.edtRoute = edtRoute;
    this.edtTitle = edtTitle;
    this.imgBanner = imgBanner;
    this.imgDelete = imgDelete;
    this.imgStar = imgStar;
    this.llBar = llBar;
    this.llContainer = llContainer;
    this.llInfo = llInfo;
    this.modalTop = modalTop;
    this.topBack = topBack;
    this.topSave = topSave;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRecordSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRecordSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that inflate returns the layout root. The parent, if
    // given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.modal_record_save, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRecordSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups break out of this block on the first null. Reaching the code after the block means
    // id names the view that is absent.
    missingId: {
      // A root that is not a LinearLayout fails this cast before any lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_memo;
      EditText edtMemo = ViewBindings.findChildViewById(rootView, id);
      if (edtMemo == null) {
        break missingId;
      }

      id = R.id.edt_route;
      EditText edtRoute = ViewBindings.findChildViewById(rootView, id);
      if (edtRoute == null) {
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

      id = R.id.img_delete;
      // Each lookup's generic result is cast to the declared type when it is assigned, so a view
      // with the right id but a different class throws ClassCastException here.
      ImageButton imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageButton imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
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

      id = R.id.top_save;
      ImageButton topSave = ViewBindings.findChildViewById(rootView, id);
      if (topSave == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The root and container arguments are the same object.
      return new ModalRecordSaveBinding((LinearLayout) rootView, container, edtMemo, edtRoute,
          edtTitle, imgBanner, imgDelete, imgStar, llBar, llContainer, llInfo, modalTop, topBack,
          topSave, topTitle);
    }
    // For a missing top_save, for example, the message names the full resource id ending in
    // id/top_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
