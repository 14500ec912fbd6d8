/*
 * Binds the view_speedo layout: a LinearLayout root holding six boxes, each a FrameLayout with a
 * title TextView and a value TextView. Callers either inflate the layout through an inflate
 * overload or pass an existing view to bind; both paths end in bind, which resolves all eighteen
 * children by ID in box order and only then builds the binding. The result keeps every child in a
 * public final field, so callers reach the title and value of each box without further lookups. A
 * missing child stops binding with a NullPointerException naming it.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

/**
 * Instances come only from bind, since the constructor is private, and each field stays non-null
 * for the binding's lifetime.
 */
public final class ViewSpeedoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the first box; box1Title and box1Value are found by their own IDs from the root,
   * not through this container.
   */
  @NonNull
  public final FrameLayout box1;

  @NonNull
  public final TextView box1Title;

  @NonNull
  public final TextView box1Value;

  @NonNull
  public final FrameLayout box2;

  @NonNull
  public final TextView box2Title;

  @NonNull
  public final TextView box2Value;

  @NonNull
  public final FrameLayout box3;

  @NonNull
  public final TextView box3Title;

  @NonNull
  public final TextView box3Value;

  @NonNull
  public final FrameLayout box4;

  @NonNull
  public final TextView box4Title;

  @NonNull
  public final TextView box4Value;

  @NonNull
  public final FrameLayout box5;

  @NonNull
  public final TextView box5Title;

  @NonNull
  public final TextView box5Value;

  @NonNull
  public final FrameLayout box6;

  @NonNull
  public final TextView box6Title;

  @NonNull
  public final TextView box6Value;

  /**
   * Takes the root and then eighteen children in box order: container, title, value for boxes one
   * to six.
   */
  private ViewSpeedoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout box1,
      @NonNull TextView box1Title, @NonNull TextView box1Value, @NonNull FrameLayout box2,
      @NonNull TextView box2Title, @NonNull TextView box2Value, @NonNull FrameLayout box3,
      @NonNull TextView box3Title, @NonNull TextView box3Value, @NonNull FrameLayout box4,
      @NonNull TextView box4Title, @NonNull TextView box4Value, @NonNull FrameLayout box5,
      @NonNull TextView box5Title, @NonNull TextView box5Value, @NonNull FrameLayout box6,
      @NonNull TextView box6Title, @NonNull TextView box6Value) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box1Title = box1Title;
    this.box1Value = box1Value;
    this.box2 = box2;
    this.box2Title = box2Title;
    this.box2Value = box2Value;
    this.box3 = box3;
    this.box3Title = box3Title;
    this.box3Value = box3Value;
    this.box4 = box4;
    this.box4Title = box4Title;
    this.box4Value = box4Value;
    this.box5 = box5;
    this.box5Title = box5Title;
    this.box5Value = box5Value;
    this.box6 = box6;
    this.box6Title = box6Title;
    this.box6Value = box6Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater: inflating with true would return the
    // parent instead of the layout root, so the view is added by hand afterwards. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_speedo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks straight to the error path below with id still set to that lookup's
    // ID; reaching the return means all eighteen were found.
    missingId: {
      // Lookups run box by box, container then title then value, so with both box2_title and box5
      // absent the exception names box2_title.
      id = R.id.box1;
      FrameLayout box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box1_title;
      TextView box1Title = ViewBindings.findChildViewById(rootView, id);
      if (box1Title == null) {
        break missingId;
      }

      id = R.id.box1_value;
      TextView box1Value = ViewBindings.findChildViewById(rootView, id);
      if (box1Value == null) {
        break missingId;
      }

      id = R.id.box2;
      FrameLayout box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box2_title;
      TextView box2Title = ViewBindings.findChildViewById(rootView, id);
      if (box2Title == null) {
        break missingId;
      }

      id = R.id.box2_value;
      TextView box2Value = ViewBindings.findChildViewById(rootView, id);
      if (box2Value == null) {
        break missingId;
      }

      id = R.id.box3;
      FrameLayout box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box3_title;
      TextView box3Title = ViewBindings.findChildViewById(rootView, id);
      if (box3Title == null) {
        break missingId;
      }

      id = R.id.box3_value;
      TextView box3Value = ViewBindings.findChildViewById(rootView, id);
      if (box3Value == null) {
        break missingId;
      }

      id = R.id.box4;
      FrameLayout box4 = ViewBindings.findChildViewById(rootView, id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.box4_title;
      TextView box4Title = ViewBindings.findChildViewById(rootView, id);
      if (box4Title == null) {
        break missingId;
      }

      id = R.id.box4_value;
      TextView box4Value = ViewBindings.findChildViewById(rootView, id);
      if (box4Value == null) {
        break missingId;
      }

      id = R.id.box5;
      FrameLayout box5 = ViewBindings.findChildViewById(rootView, id);
      if (box5 == null) {
        break missingId;
      }

      id = R.id.box5_title;
      TextView box5Title = ViewBindings.findChildViewById(rootView, id);
      if (box5Title == null) {
        break missingId;
      }

      id = R.id.box5_value;
      TextView box5Value = ViewBindings.findChildViewById(rootView, id);
      if (box5Value == null) {
        break missingId;
      }

      id = R.id.box6;
      FrameLayout box6 = ViewBindings.findChildViewById(rootView, id);
      if (box6 == null) {
        break missingId;
      }

      id = R.id.box6_title;
      TextView box6Title = ViewBindings.findChildViewById(rootView, id);
      if (box6Title == null) {
        break missingId;
      }

      id = R.id.box6_value;
      TextView box6Value = ViewBindings.findChildViewById(rootView, id);
      if (box6Value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup passes, so a root of the
      // wrong type surfaces only when all children exist.
      return new ViewSpeedoBinding((LinearLayout) rootView, box1, box1Title, box1Value, box2,
          box2Title, box2Value, box3, box3Title, box3Value, box4, box4Title, box4Value, box5,
          box5Title, box5Value, box6, box6Title, box6Value);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
