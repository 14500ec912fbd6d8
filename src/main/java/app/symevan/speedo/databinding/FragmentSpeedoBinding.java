/*
 * Binds the ten named views of the fragment_speedo layout, including a TabLayout and a ViewPager,
 * to final fields of one object. inflate builds the layout, optionally adds it to a parent and
 * passes the root to bind. bind resolves every id in turn and builds the object only when all are
 * found, so no field is ever null. The root is a LinearLayout, and getRoot returns it typed as
 * one.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.symevan.speedo.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentSpeedoBinding implements ViewBinding {
  /**
   * Taken straight from bind's argument, not looked up by id; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnStart;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FrameLayout llSkin;

  /**
   * A ConstraintLayout found by its own id below the root; it is not the root itself, which here
   * is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout skinContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind is the only caller, and it calls this only after all lookups succeed.
   */
  private FragmentSpeedoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnStart, @NonNull ImageView imgBanner, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llInfo, @NonNull FrameLayout llSkin,
      @NonNull ConstraintLayout skinContainer, @NonNull TabLayout tabLayout,
      @NonNull TextView txtVersion, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnStart = btnStart;
    this.imgBanner = imgBanner;
    this.llBtn = llBtn;
    this.llInfo = llInfo;
    this.llSkin = llSkin;
    this.skinContainer = skinContainer;
    this.tabLayout = tabLayout;
    this.txtVersion = txtVersion;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached, parentless root; the caller must add getRoot() to a container for it to be
   * shown.
   */
  @NonNull
  public static FragmentSpeedoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the inflater never adds the view
    // itself and parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_speedo, parent, false);
    // Adding happens before bind, so if an id is missing the exception is thrown with root already
    // in parent. A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedoBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which the throw below reports.
    int id;
    missingId: {
      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_skin;
      FrameLayout llSkin = ViewBindings.findChildViewById(rootView, id);
      if (llSkin == null) {
        break missingId;
      }

      id = R.id.skin_container;
      ConstraintLayout skinContainer = ViewBindings.findChildViewById(rootView, id);
      if (skinContainer == null) {
        break missingId;
      }

      // This resource name and viewPager are written in camel case, so an error from this lookup
      // reports app.symevan.speedo:id/tabLayout as written.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout, and only after all ten
      // lookups have passed.
      return new FragmentSpeedoBinding((LinearLayout) rootView, btnPause, btnStart, imgBanner, llBtn,
          llInfo, llSkin, skinContainer, tabLayout, txtVersion, viewPager);
    }
    // Converting the id needs the view's Resources; the message then reads like "Missing required
    // view with ID: app.symevan.speedo:id/btn_pause".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
