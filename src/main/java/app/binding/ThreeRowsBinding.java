/*
 * Binds a layout with a FrameLayout root holding three LinearLayouts and one TextView. inflate
 * builds the view tree, optionally adds it to a parent, then calls bind. bind resolves firstRow,
 * secondRow, thirdRow and labelText in that order and returns the binding only if all four exist.
 */
package app.binding;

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

public final class ThreeRowsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView labelText;

  public ThreeRowsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML cannot become LayoutParams and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is used only for LayoutParams until the explicit addView
    // below, which needs it non-null.
    View root = inflater.inflate(app.res.AppResources.Layouts.threeRows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeRowsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = app.res.AppResources.Ids.firstRow;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.secondRow;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.thirdRow;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // TwoTextRowBinding binds the same labelText id as its subtitleText. Lookups search only
      // below the given root, so sharing an id across layouts does not clash.
      id = app.res.AppResources.Ids.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException.
      return new ThreeRowsBinding((FrameLayout) rootView, firstLayout, secondLayout, thirdLayout,
          labelText);
    }
    // Holds the id of the first lookup that returned null, e.g. secondRow if firstRow was found
    // and secondRow was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
