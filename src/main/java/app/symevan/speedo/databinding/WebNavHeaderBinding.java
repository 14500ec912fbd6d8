/*
 * Binds the five child views of the web_nav_header layout to final fields under a ConstraintLayout
 * root returned by getRoot. Both inflate methods delegate to bind, which looks up each view by id
 * in a fixed order and throws on the first one it cannot find.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class WebNavHeaderBinding implements ViewBinding {
  /**
   * Set from the cast in bind, which runs only after all five lookups succeed; a root of another
   * type then fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBye;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final ImageView headChange;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final TextView headText;

  private WebNavHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBye,
      @NonNull ImageButton btnQuestion, @NonNull ImageView headChange, @NonNull ImageView headIcon,
      @NonNull TextView headText) {
    this.rootView = rootView;
    this.btnBye = btnBye;
    this.btnQuestion = btnQuestion;
    this.headChange = headChange;
    this.headIcon = headIcon;
    this.headText = headText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btnBye, btnQuestion, headChange, headIcon, then headText. If headIcon and
   * headText are both absent, the message names head_icon. No field here is the root itself; every
   * field comes from a child lookup.
   */
  @NonNull
  public static WebNavHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in `id`.
    int id;
    missingId: {
      id = R.id.btn_bye;
      ImageButton btnBye = ViewBindings.findChildViewById(rootView, id);
      if (btnBye == null) {
        break missingId;
      }

      id = R.id.btn_question;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.head_change;
      ImageView headChange = ViewBindings.findChildViewById(rootView, id);
      if (headChange == null) {
        break missingId;
      }

      id = R.id.head_icon;
      ImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The constructor is reached only with all five views non-null, so each public field holds a
      // real view.
      return new WebNavHeaderBinding((ConstraintLayout) rootView, btnBye, btnQuestion, headChange,
          headIcon, headText);
    }
    // A missing view is reported as NullPointerException carrying the id's resource name, such as
    // "app.symevan.speedo:id/head_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
