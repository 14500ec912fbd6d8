/*
 * Holds typed, non-null references to the views of the modal_graph layout so callers can reach
 * them without looking them up themselves. Both inflate overloads build the layout and pass its
 * root to bind. bind checks each required child id in a fixed order. It either returns a filled
 * binding or throws, naming the first id it could not find. The root LinearLayout is kept twice:
 * as rootView behind getRoot and as the public container field.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ModalGraphBinding implements ViewBinding {
  /**
   * This is the same object as container; only getRoot exposes it under this name.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llChart1;

  @NonNull
  public final LinearLayout llChart2;

  @NonNull
  public final LinearLayout llChart3;

  @NonNull
  public final LinearLayout llChart4;

  @NonNull
  public final LinearLayout modalTop;

  @NonNull
  public final LinearLayout tlInfo;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final TextView topTitle;

  /**
   * The constructor is private, so instances come only from bind, after all nine child and root
   * references have passed their checks.
   */
  private ModalGraphBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout llChart1, @NonNull LinearLayout llChart2,
      @NonNull LinearLayout llChart3, @NonNull LinearLayout llChart4,
      @NonNull LinearLayout modalTop, @NonNull LinearLayout tlInfo,
      @NonNull ImageButton topBack, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.container = container;
    this.llChart1 = llChart1;
    this.llChart2 = llChart2;
    this.llChart3 = llChart3;
    this.llChart4 = llChart4;
    this.modalTop = modalTop;
    this.tlInfo = tlInfo;
    this.topBack = topBack;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets a non-null parent supply layout
    // parameters for the root without attaching it during inflation.
    View root = inflater.inflate(R.layout.modal_graph, parent, false);
    // The one-argument overload always passes null with false and never gets here. A caller
    // passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalGraphBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so a break out of the labelled block leaves it holding
    // the resource id of the view that was missing.
    int id;
    missingId: {
      // The root itself serves as the container, so no id lookup is needed. A root that is not a
      // LinearLayout throws ClassCastException here, before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_chart1;
      LinearLayout llChart1 = ViewBindings.findChildViewById(rootView, id);
      if (llChart1 == null) {
        break missingId;
      }

      id = R.id.ll_chart2;
      LinearLayout llChart2 = ViewBindings.findChildViewById(rootView, id);
      if (llChart2 == null) {
        break missingId;
      }

      id = R.id.ll_chart3;
      LinearLayout llChart3 = ViewBindings.findChildViewById(rootView, id);
      if (llChart3 == null) {
        break missingId;
      }

      id = R.id.ll_chart4;
      LinearLayout llChart4 = ViewBindings.findChildViewById(rootView, id);
      if (llChart4 == null) {
        break missingId;
      }

      id = R.id.modal_top;
      LinearLayout modalTop = ViewBindings.findChildViewById(rootView, id);
      if (modalTop == null) {
        break missingId;
      }

      id = R.id.tl_info;
      LinearLayout tlInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlInfo == null) {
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

      return new ModalGraphBinding((LinearLayout) rootView, container, llChart1, llChart2,
          llChart3, llChart4, modalTop, tlInfo, topBack, topTitle);
    }
    // For example, if ll_chart3 is absent, the first two lookups succeed and the third breaks out
    // with id equal to R.id.ll_chart3. The message then ends with that id's full resource name
    // from getResourceName, and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
