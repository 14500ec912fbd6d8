/*
 * Binds the skin_graph layout: a root FrameLayout (also exposed as skinContainer), a LineChart
 * chart and the txt_speed text view. bind looks up chart first, then txt_speed, and stops at the
 * first one missing, so a returned instance always holds both.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

import com.github.mikephil.charting.charts.LineChart;

public final class SkinGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final FrameLayout skinContainer;

  @NonNull
  public final TextView txtSpeed;

  private SkinGraphBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart,
      @NonNull FrameLayout skinContainer, @NonNull TextView txtSpeed) {
    this.rootView = rootView;
    this.chart = chart;
    this.skinContainer = skinContainer;
    this.txtSpeed = txtSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so parent only supplies layout params; addView
    // attaches instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.skin_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinGraphBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookup order decides the message: if both chart and txt_speed are missing, id is still
      // R.id.chart when the break runs, so only chart is named.
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched for, so skinContainer and
      // getRoot() refer to the same FrameLayout.
      FrameLayout skinContainer = (FrameLayout) rootView;

      id = R.id.txt_speed;
      // Overwriting id before the lookup keeps it pointing at the view currently being checked,
      // which the throw below relies on.
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      return new SkinGraphBinding((FrameLayout) rootView, chart, skinContainer, txtSpeed);
    }
    // getResourceName gives a readable name such as package:id/txt_speed for whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
