/*
 * Wraps the spinner_dropdown layout, whose root is itself a CheckedTextView with no children. The
 * root is exposed through getRoot and as text1. bind only rejects null and casts, so no ID lookup
 * can fail.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.symevan.speedo.R;

public final class SpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SpinnerDropdownBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so addView is the only attach step; it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so an explicit check gives a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root cast again, not a lookup, so text1 and getRoot() are always the same view;
    // a root that is not a CheckedTextView throws ClassCastException.
    CheckedTextView checkedTextView = (CheckedTextView) rootView;

    return new SpinnerDropdownBinding((CheckedTextView) rootView, checkedTextView);
  }
}
