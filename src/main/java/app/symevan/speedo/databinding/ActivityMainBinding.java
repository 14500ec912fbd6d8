/*
 * Gives typed access to the views of the activity_main layout, whose root is a DrawerLayout. The
 * layout contains a main container, a bottom app bar with a floating action button, a
 * BottomMenuView, a NavigationView, and bottom, side and modal containers. inflate creates the
 * layout and passes its root to bind. bind resolves each child by id and builds the object only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.BottomMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout containerLayout;

  /**
   * Same object as rootView; bind takes it from the root rather than by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout modalContainer;

  /**
   * Custom BottomMenuView, so the layout must declare that class at nav_bottom or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final BottomMenuView navBottom;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout sideContainer;

  /**
   * Private: only bind constructs this, after every lookup succeeds, so no field is null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull BottomAppBar bottomAppBar,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout containerLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout modalContainer,
      @NonNull BottomMenuView navBottom, @NonNull NavigationView navigationView,
      @NonNull LinearLayout sideContainer) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.containerLayout = containerLayout;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.modalContainer = modalContainer;
    this.navBottom = navBottom;
    this.navigationView = navigationView;
    this.sideContainer = sideContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only supplies layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after a break can name it.
    int id;
    missingId: {
      // Each lookup sets id first, then breaks out of the labelled block on null, skipping the
      // return and reaching the throw below.
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_layout;
      CoordinatorLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The drawer is the root itself, so this step assigns no id and cannot break. The cast
      // throws ClassCastException if the root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.modal_container;
      LinearLayout modalContainer = ViewBindings.findChildViewById(rootView, id);
      if (modalContainer == null) {
        break missingId;
      }

      id = R.id.nav_bottom;
      BottomMenuView navBottom = ViewBindings.findChildViewById(rootView, id);
      if (navBottom == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.side_container;
      LinearLayout sideContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideContainer == null) {
        break missingId;
      }

      // Reached only once all nine lookups found views; the root is passed twice, as rootView and
      // as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomAppBar, bottomContainer,
          container, containerLayout, drawerLayout, fab, modalContainer, navBottom, navigationView,
          sideContainer);
    }
    // getResourceName turns the stored id into its full resource name for the message, for example
    // the nav_bottom entry if that view were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
