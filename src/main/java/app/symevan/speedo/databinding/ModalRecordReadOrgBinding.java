/*
 * Wraps the modal_record_read_org layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds eighteen views under that root by id, in a fixed order, and hands them with the root
 * to the private constructor. The fields are final and set once, so a binding always reflects the
 * tree it was built from. If bind cannot find an id, it throws NullPointerException naming the
 * first such id, so a layout that drops or renames one of these views fails at bind time rather
 * than at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalRecordReadOrgBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. getRoot returns it, and it is the same object as
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself to LinearLayout, so container and getRoot()
   * refer to one view.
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
  public final ImageButton imgStar;

  @NonNull
  public final ImageButton imgUpdate;

  @NonNull
  public final ImageButton imgUpload;

  @NonNull
  public final LinearLayout llBar;

  /**
   * Typed as ConstraintLayout despite its prefix. The lookup result is cast to this type when bind
   * assigns it, so the layout's ll_edit view must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llEdit;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final TextView tabGraph;

  @NonNull
  public final TextView tabInfo;

  @NonNull
  public final TextView tabMap;

  @NonNull
  public final LinearLayout tapContainer;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final ImageButton topDelete;

  @NonNull
  public final TextView topTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private ModalRecordReadOrgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText edtMemo, @NonNull EditText edtRoute, @NonNull EditText edtTitle,
      @NonNull ImageView imgBanner, @NonNull ImageButton imgStar, @NonNull ImageButton imgUpdate,
      @NonNull ImageButton imgUpload, @NonNull LinearLayout llBar,
      @NonNull ConstraintLayout llEdit, @NonNull LinearLayout llTab,
      @NonNull LinearLayout modalTop, @NonNull TextView tabGraph, @NonNull TextView tabInfo,
      @NonNull TextView tabMap, @NonNull LinearLayout tapContainer, @NonNull ImageButton topBack,
      @NonNull ImageButton topDelete, @NonNull TextView topTitle) {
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
    this.llEdit = llEdit;
    this.llTab = llTab;
    this.modalTop = modalTop;
    this.tabGraph = tabGraph;
    this.tabInfo = tabInfo;
    this.tabMap = tabMap;
    this.tapContainer = tapContainer;
    this.topBack = topBack;
    this.topDelete = topDelete;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRecordReadOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to resolve the layout root's layout_ attributes
    // against, so they are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRecordReadOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is left to the
    // lines below, because inflating with attach set to true would return the parent rather than
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.modal_record_read_org, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ModalRecordReadOrgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every path that succeeds returns from inside this labeled block. The code after it therefore
    // runs only after a break, with id still set to the lookup that failed.
    missingId: {
      // The root doubles as container. If the root is not a LinearLayout, this throws
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_memo;
      // findChildViewById returns null when no view with this id exists under rootView. The
      // generic result is cast to EditText at this assignment.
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

      id = R.id.ll_edit;
      ConstraintLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.modal_top;
      LinearLayout modalTop = ViewBindings.findChildViewById(rootView, id);
      if (modalTop == null) {
        break missingId;
      }

      id = R.id.tab_graph;
      TextView tabGraph = ViewBindings.findChildViewById(rootView, id);
      if (tabGraph == null) {
        break missingId;
      }

      id = R.id.tab_info;
      TextView tabInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabInfo == null) {
        break missingId;
      }

      id = R.id.tab_map;
      TextView tabMap = ViewBindings.findChildViewById(rootView, id);
      if (tabMap == null) {
        break missingId;
      }

      id = R.id.tap_container;
      LinearLayout tapContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapContainer == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageButton topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_delete;
      ImageButton topDelete = ViewBindings.findChildViewById(rootView, id);
      if (topDelete == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root field and container hold the same
      // view.
      return new ModalRecordReadOrgBinding((LinearLayout) rootView, container, edtMemo, edtRoute,
          edtTitle, imgBanner, imgStar, imgUpdate, imgUpload, llBar, llEdit, llTab, modalTop,
          tabGraph, tabInfo, tabMap, tapContainer, topBack, topDelete, topTitle);
    }
    // getResourceName gives the id's full package:type/entry name. For example, if edt_title is
    // missing, the message ends in something like package:id/edt_title, which points straight at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
