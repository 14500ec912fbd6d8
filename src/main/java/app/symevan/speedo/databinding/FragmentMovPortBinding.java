/*
 * Gives typed, non-null references to the views of the fragment_mov_port layout. Its fields,
 * lookup order and failure behaviour are the same as FragmentMovLandBinding, so code reading the
 * fields can treat the two layouts alike. inflate builds the tree and delegates to bind; bind
 * finds every child by ID and passes them to the private constructor. If any view is absent, bind
 * throws and no binding exists. getRoot returns the top ConstraintLayout, which the caller is
 * responsible for attaching when inflate was not asked to.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.movie.mov.view.CropView;
import app.symevan.movie.vmc.widget.VmcUVCCameraTextureView;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.TextBox;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances are only created through bind, and all fields are final, so the references never
 * change after construction.
 */
public final class FragmentMovPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCrop;

  @NonNull
  public final FloatingActionButton btnFlip;

  @NonNull
  public final FloatingActionButton btnFocus;

  @NonNull
  public final ImageButton btnOrient;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final ImageButton btnRound;

  @NonNull
  public final ImageButton btnRound0;

  @NonNull
  public final FloatingActionButton btnRound1;

  @NonNull
  public final FloatingActionButton btnRound2;

  @NonNull
  public final FloatingActionButton btnRound3;

  @NonNull
  public final FloatingActionButton btnRound4;

  @NonNull
  public final ImageButton btnScreen;

  @NonNull
  public final FloatingActionButton btnStable;

  @NonNull
  public final FloatingActionButton btnVflip;

  @NonNull
  public final VmcUVCCameraTextureView cameraView;

  @NonNull
  public final CircleImageView imgCircle;

  @NonNull
  public final ImageView imgFlip;

  @NonNull
  public final ImageView imgFocus;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgStable;

  @NonNull
  public final ImageView imgVflip;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final TextBox txtMeter;

  @NonNull
  public final TextBox txtSpeed;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final CropView viewCrop;

  /**
   * Private so that null checks cannot be skipped: bind verifies each view before calling this,
   * and the constructor just stores them.
   */
  private FragmentMovPortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnCrop,
      @NonNull FloatingActionButton btnFlip, @NonNull FloatingActionButton btnFocus,
      @NonNull ImageButton btnOrient, @NonNull ImageButton btnQuestion,
      @NonNull ImageButton btnRound, @NonNull ImageButton btnRound0,
      @NonNull FloatingActionButton btnRound1, @NonNull FloatingActionButton btnRound2,
      @NonNull FloatingActionButton btnRound3, @NonNull FloatingActionButton btnRound4,
      @NonNull ImageButton btnScreen, @NonNull FloatingActionButton btnStable,
      @NonNull FloatingActionButton btnVflip, @NonNull VmcUVCCameraTextureView cameraView,
      @NonNull CircleImageView imgCircle, @NonNull ImageView imgFlip, @NonNull ImageView imgFocus,
      @NonNull ImageView imgIcon, @NonNull ImageView imgStable, @NonNull ImageView imgVflip,
      @NonNull LinearLayout previewContainer, @NonNull TextBox txtMeter, @NonNull TextBox txtSpeed,
      @NonNull TextView txtTime, @NonNull CropView viewCrop) {
    this.rootView = rootView;
    this.btnCrop = btnCrop;
    this.btnFlip = btnFlip;
    this.btnFocus = btnFocus;
    this.btnOrient = btnOrient;
    this.btnQuestion = btnQuestion;
    this.btnRound = btnRound;
    this.btnRound0 = btnRound0;
    this.btnRound1 = btnRound1;
    this.btnRound2 = btnRound2;
    this.btnRound3 = btnRound3;
    this.btnRound4 = btnRound4;
    this.btnScreen = btnScreen;
    this.btnStable = btnStable;
    this.btnVflip = btnVflip;
    this.cameraView = cameraView;
    this.imgCircle = imgCircle;
    this.imgFlip = imgFlip;
    this.imgFocus = imgFocus;
    this.imgIcon = imgIcon;
    this.imgStable = imgStable;
    this.imgVflip = imgVflip;
    this.previewContainer = previewContainer;
    this.txtMeter = txtMeter;
    this.txtSpeed = txtSpeed;
    this.txtTime = txtTime;
    this.viewCrop = viewCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root; a non-null parent only
    // supplies its LayoutParams. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_mov_port, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView. A failure here leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMovPortBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so after a break the exception code knows which view
    // was missing.
    int id;
    // Any failed lookup breaks out of this block past the return. Since lookups run top to bottom,
    // if btn_round2 and img_icon are both missing, only btn_round2 is named.
    missingId: {
      id = R.id.btn_crop;
      // Searches beneath rootView. The declared variable type fixes the generic result, so a view
      // with this ID but a different class throws ClassCastException instead of being reported
      // missing.
      ImageButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_flip;
      FloatingActionButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btn_focus;
      FloatingActionButton btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = R.id.btn_orient;
      ImageButton btnOrient = ViewBindings.findChildViewById(rootView, id);
      if (btnOrient == null) {
        break missingId;
      }

      id = R.id.btn_question;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_round;
      ImageButton btnRound = ViewBindings.findChildViewById(rootView, id);
      if (btnRound == null) {
        break missingId;
      }

      id = R.id.btn_round0;
      ImageButton btnRound0 = ViewBindings.findChildViewById(rootView, id);
      if (btnRound0 == null) {
        break missingId;
      }

      id = R.id.btn_round1;
      FloatingActionButton btnRound1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRound1 == null) {
        break missingId;
      }

      id = R.id.btn_round2;
      FloatingActionButton btnRound2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRound2 == null) {
        break missingId;
      }

      id = R.id.btn_round3;
      FloatingActionButton btnRound3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRound3 == null) {
        break missingId;
      }

      id = R.id.btn_round4;
      FloatingActionButton btnRound4 = ViewBindings.findChildViewById(rootView, id);
      if (btnRound4 == null) {
        break missingId;
      }

      id = R.id.btn_screen;
      ImageButton btnScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnScreen == null) {
        break missingId;
      }

      id = R.id.btn_stable;
      FloatingActionButton btnStable = ViewBindings.findChildViewById(rootView, id);
      if (btnStable == null) {
        break missingId;
      }

      id = R.id.btn_vflip;
      FloatingActionButton btnVflip = ViewBindings.findChildViewById(rootView, id);
      if (btnVflip == null) {
        break missingId;
      }

      id = R.id.camera_view;
      VmcUVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.img_circle;
      CircleImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.img_flip;
      ImageView imgFlip = ViewBindings.findChildViewById(rootView, id);
      if (imgFlip == null) {
        break missingId;
      }

      id = R.id.img_focus;
      ImageView imgFocus = ViewBindings.findChildViewById(rootView, id);
      if (imgFocus == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_stable;
      ImageView imgStable = ViewBindings.findChildViewById(rootView, id);
      if (imgStable == null) {
        break missingId;
      }

      id = R.id.img_vflip;
      ImageView imgVflip = ViewBindings.findChildViewById(rootView, id);
      if (imgVflip == null) {
        break missingId;
      }

      id = R.id.preview_container;
      LinearLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.txt_meter;
      TextBox txtMeter = ViewBindings.findChildViewById(rootView, id);
      if (txtMeter == null) {
        break missingId;
      }

      id = R.id.txt_speed;
      TextBox txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.view_crop;
      CropView viewCrop = ViewBindings.findChildViewById(rootView, id);
      if (viewCrop == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentMovPortBinding((ConstraintLayout) rootView, btnCrop, btnFlip, btnFocus,
          btnOrient, btnQuestion, btnRound, btnRound0, btnRound1, btnRound2, btnRound3, btnRound4,
          btnScreen, btnStable, btnVflip, cameraView, imgCircle, imgFlip, imgFocus, imgIcon,
          imgStable, imgVflip, previewContainer, txtMeter, txtSpeed, txtTime, viewCrop);
    }
    // Converts the numeric ID left in id into its full resource name, so the message names the
    // view; a missing view_crop shows a name ending in id/view_crop.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a missing view always ends here, which keeps the @NonNull promise
    // of bind and of inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
