/*
 * Builds typed references to the text grid layout's nine text views, held as nine separate fields.
 * Either inflate overload inflates the layout and passes its root to bind. bind searches item1
 * through item9 by resource ID in numeric order and constructs the binding only when all nine are
 * present. Otherwise it throws a NullPointerException naming the lowest-numbered absent item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class TextGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each itemN field is set once in the constructor and never reassigned. Code that walks the grid
   * must name each field itself, as no array or list is kept.
   */
  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final TextView item5;

  @NonNull
  public final TextView item6;

  @NonNull
  public final TextView item7;

  @NonNull
  public final TextView item8;

  @NonNull
  public final TextView item9;

  /**
   * Parameters run item1 through item9 after the root, matching bind's search order. All nine are
   * TextViews, so a misordered direct call compiles and places text in the wrong cell.
   */
  public TextGridBinding(@NonNull LinearLayout rootView, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView item4,
      @NonNull TextView item5, @NonNull TextView item6, @NonNull TextView item7,
      @NonNull TextView item8, @NonNull TextView item9) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in this call so parent only provides layout parameters. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.Layouts.textGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextGridBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // id is kept outside the block so the failing ID survives the break. For example, with item4
    // and item7 both absent, the fourth lookup breaks, the message names item4, and items five to
    // nine are never searched.
    missingId: {
      id = AppResources.Ids.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = AppResources.Ids.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = AppResources.Ids.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = AppResources.Ids.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = AppResources.Ids.item5;
      TextView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = AppResources.Ids.item6;
      TextView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = AppResources.Ids.item7;
      TextView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = AppResources.Ids.item8;
      TextView item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      id = AppResources.Ids.item9;
      TextView item9 = ViewBindings.findChildViewById(rootView, id);
      if (item9 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException once all nine
      // items are found.
      return new TextGridBinding((LinearLayout) rootView, item1, item2, item3, item4, item5, item6,
          item7, item8, item9);
    }
    // The failed ID becomes its full package:type/entry resource name, appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
