/*
 * Gives typed access to the views of the bottom_open layout, whose root is a LinearLayout. Both
 * inflate overloads create the view tree and hand it to bind, and a caller that already holds an
 * inflated view can call bind directly. bind resolves each required child by ID before calling the
 * private constructor, so an instance is built only after every lookup succeeds; otherwise bind
 * throws.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class BottomOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final ImageView imgBanner;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final LinearLayout llBottom;

  private BottomOpenBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageButton btnExit, @NonNull ConstraintLayout containerBottom,
      @NonNull ImageView imgBanner, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnExit = btnExit;
    this.containerBottom = containerBottom;
    this.imgBanner = imgBanner;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and its XML layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and adding it to the parent happens separately
    // below; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.bottom_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomOpenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      LinearLayout llBottom = (LinearLayout) rootView;

      return new BottomOpenBinding((LinearLayout) rootView, btnConfirm, btnExit, containerBottom,
          imgBanner, llBottom);
    }
    // id still holds the value set just before the break, so the message names the first missing
    // view; for example, if btn_confirm is found but btn_exit is not, it names btn_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
