/*
 * Holds typed, non-null references to the views of the modal_record_read layout. These include
 * three EditText fields, several ImageButtons, a banner ImageView, a ConstraintLayout, a
 * NestedScrollView and the LinearLayout sections around them. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each child id in field order and either returns
 * the binding or throws for the first id it cannot find. The root LinearLayout is kept as rootView
 * for getRoot and again as the public container field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalRecordReadBinding implements ViewBinding {
  /**
   * This is the same object as container; getRoot is the only way it is exposed under this name.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageButton imgStar;

  @NonNull
  public final ImageButton imgUpdate;

  @NonNull
  public final ImageButton imgUpload;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ConstraintLayout llEdit;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final NestedScrollView tapContainer;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final ImageButton topUpload;

  /**
   * The constructor is private, so a binding exists only after bind has found all fifteen children
   * and cast the root, and every public field is non-null.
   */
  private ModalRecordReadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText edtMemo, @NonNull EditText edtRoute, @NonNull EditText edtTitle,
      @NonNull ImageView imgBanner, @NonNull ImageButton imgStar, @NonNull ImageButton imgUpdate,
      @NonNull ImageButton imgUpload, @NonNull LinearLayout llBar, @NonNull LinearLayout llContainer,
      @NonNull ConstraintLayout llEdit, @NonNull LinearLayout modalTop,
      @NonNull NestedScrollView tapContainer, @NonNull ImageButton topBack,
      @NonNull TextView topTitle, @NonNull ImageButton topUpload) {
    this.rootView = rootView;
    this.container = container;
    this.edtMemo = edtMemo;
    this.edtRoute = edtRoute;
    this.edtTitle = edtTitle;
    this.imgBanner = imgBanner;
    this.imgStar = imgStar;
    this.imgUpdate = imgUpdate;
    this.imgUpload = imgUpload;
    this.llBar = llBar;
    this.llContainer = llContainer;
    this.llEdit = llEdit;
    this.modalTop = modalTop;
    this.tapContainer = tapContainer;
    this.topBack = topBack;
    this.topTitle = topTitle;
    this.topUpload = topUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRecordReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRecordReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while a given parent still provides layout
    // parameters. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.modal_record_read, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here; the
      // one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRecordReadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as container with a cast instead of a search. A root that is not a
      // LinearLayout fails here with ClassCastException before any child id is checked.
      LinearLayout container = (LinearLayout) rootView;

      // Each assignment to id comes before its lookup, so after a break, id always names the view
      // whose search returned null.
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

      id = R.id.img_star;
      ImageButton imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.img_update;
      ImageButton imgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdate == null) {
        break missingId;
      }

      id = R.id.img_upload;
      ImageButton imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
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

      id = R.id.ll_edit;
      // The result type follows the declared variable. A view with this id that is not a
      // ConstraintLayout therefore throws ClassCastException at this assignment instead of taking
      // the missing-id path.
      ConstraintLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.modal_top;
      LinearLayout modalTop = ViewBindings.findChildViewById(rootView, id);
      if (modalTop == null) {
        break missingId;
      }

      id = R.id.tap_container;
      // This follows the same typed lookup rule: tap_container must be a NestedScrollView or this
      // assignment throws ClassCastException.
      NestedScrollView tapContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapContainer == null) {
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

      id = R.id.top_upload;
      ImageButton topUpload = ViewBindings.findChildViewById(rootView, id);
      if (topUpload == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups above returned a view. The root is passed
      // twice, once as rootView and once as container.
      return new ModalRecordReadBinding((LinearLayout) rootView, container, edtMemo, edtRoute,
          edtTitle, imgBanner, imgStar, imgUpdate, imgUpload, llBar, llContainer, llEdit, modalTop,
          tapContainer, topBack, topTitle, topUpload);
    }
    // For example, if ll_edit is missing, the lookups stop after ll_container with id equal to
    // R.id.ll_edit, and the message ends with that id's full resource name. The remaining five ids
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
