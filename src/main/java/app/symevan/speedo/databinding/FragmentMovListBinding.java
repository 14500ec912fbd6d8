/*
 * Binds the fragment_mov_list layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the tree and passes it to bind, which finds each child by ID and creates the instance, or
 * throws with the name of the first ID it could not find. Unlike the other fields, container is
 * the root itself rather than a looked-up child.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class FragmentMovListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GridView gvImageList;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ImageButton topCheck;

  @NonNull
  public final ImageButton topDelete;

  private FragmentMovListBinding(@NonNull LinearLayout rootView, @NonNull TextView barTitle,
      @NonNull LinearLayout container, @NonNull GridView gvImageList,
      @NonNull LinearLayout titleBar, @NonNull ImageButton topCheck,
      @NonNull ImageButton topDelete) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.container = container;
    this.gvImageList = gvImageList;
    this.titleBar = titleBar;
    this.topCheck = topCheck;
    this.topDelete = topDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's root is returned. Attaching, when requested, is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mov_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar_title;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to LinearLayout, so it can never be
      // reported missing and is the same object as getRoot(). The cast runs only after bar_title
      // is found, so a missing bar_title is reported ahead of a wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      // The layout declares this ID in camel case, unlike the snake_case IDs around it;
      // R.id.gvImageList only resolves while the layout keeps that exact name.
      id = R.id.gvImageList;
      GridView gvImageList = ViewBindings.findChildViewById(rootView, id);
      if (gvImageList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_check;
      ImageButton topCheck = ViewBindings.findChildViewById(rootView, id);
      if (topCheck == null) {
        break missingId;
      }

      id = R.id.top_delete;
      ImageButton topDelete = ViewBindings.findChildViewById(rootView, id);
      if (topDelete == null) {
        break missingId;
      }

      return new FragmentMovListBinding((LinearLayout) rootView, barTitle, container, gvImageList,
          titleBar, topCheck, topDelete);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
