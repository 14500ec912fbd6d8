/*
 * Binds the modal_setting layout: a top bar with a back button and title, a wait image, and a
 * MyWebView inside a RelativeLayout. Both inflate overloads inflate the layout and pass its root
 * to bind. bind checks six ids in turn, and on success the private constructor stores each found
 * view in a final field. The first id not found ends binding with a NullPointerException that
 * carries that id's resource name.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.MyWebView;

public final class ModalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself rather than a child found by id, so it is the view that getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final TextView topTitle;

  /**
   * Typed as RelativeLayout, so the web_layout view must have exactly that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout webLayout;

  /**
   * The app's MyWebView type. The web_view view must be that class.
   */
  @NonNull
  public final MyWebView webView;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private ModalSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgWait, @NonNull LinearLayout modalTop, @NonNull ImageButton topBack,
      @NonNull TextView topTitle, @NonNull RelativeLayout webLayout, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.imgWait = imgWait;
    this.modalTop = modalTop;
    this.topBack = topBack;
    this.topTitle = topTitle;
    this.webLayout = webLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root. A given parent still sets
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.modal_setting, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Success returns inside the block. Leaving it by break means id holds the id that was not
    // found.
    missingId: {
      // Fails with ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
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

      id = R.id.web_layout;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and container are passed as the same view.
      return new ModalSettingBinding((LinearLayout) rootView, container, imgWait, modalTop, topBack,
          topTitle, webLayout, webView);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
