/*
 * Gives typed access to the bottom_close layout: a LinearLayout root with close and continue
 * buttons and a banner image. bind looks up the two buttons and the image by id and reuses the
 * root itself as llBottom. If any lookup fails, it throws a NullPointerException naming that id.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class BottomCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView imgBanner;

  /**
   * The layout root again, under a second name; bind assigns it from rootView without an id
   * lookup.
   */
  @NonNull
  public final LinearLayout llBottom;

  private BottomCloseBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnContinue, @NonNull ImageView imgBanner, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.imgBanner = imgBanner;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so with both btn_close and
      // img_banner missing, only btn_close is reported.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      // Done after the lookups, so a missing child is reported before a wrong root type could
      // raise ClassCastException here.
      LinearLayout llBottom = (LinearLayout) rootView;

      return new BottomCloseBinding((LinearLayout) rootView, btnClose, btnContinue, imgBanner, llBottom);
    }
    // id still holds the failed lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
