/*
 * Builds typed references to the profile layout's twenty-one children: five Barriers, a header
 * TextView, a plain ImageView, five ShapeableImageViews, a Toolbar and eight further TextViews.
 * Inflation goes through either inflate overload into bind. bind resolves every child by resource
 * ID in one fixed order and passes them to the constructor in that same order. The first absent ID
 * ends the lookup with a NullPointerException naming it, so a returned binding has no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.AppResources;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  /**
   * The five Barrier fields are looked up and required like any other child. If one is removed
   * from the layout, binding fails even though nothing here reads it.
   */
  @NonNull
  public final Barrier btnGroupEnd;

  @NonNull
  public final Barrier btnGroupStart;

  @NonNull
  public final Barrier btnGroupTop;

  @NonNull
  public final Barrier btnGroupTop2;

  @NonNull
  public final Barrier btnGroupTop3;

  @NonNull
  public final TextView headerText;

  /**
   * nameText through nameText8 are eight separate fields rather than an indexed collection. Adding
   * or removing one means changing the field, the constructor and bind together.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameText2;

  @NonNull
  public final TextView nameText3;

  @NonNull
  public final TextView nameText4;

  @NonNull
  public final TextView nameText5;

  @NonNull
  public final TextView nameText6;

  @NonNull
  public final TextView nameText7;

  @NonNull
  public final TextView nameText8;

  /**
   * The five ShapeableImageView fields are searched consecutively after appCompatImageView and
   * before topAppBar.
   */
  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final ShapeableImageView shapeableImageView2;

  @NonNull
  public final ShapeableImageView shapeableImageView3;

  @NonNull
  public final ShapeableImageView shapeableImageView4;

  @NonNull
  public final ShapeableImageView shapeableImageView5;

  @NonNull
  public final Toolbar topAppBar;

  /**
   * Parameter order is bind's lookup order, which differs from field order: btnGroupStart and
   * btnGroupEnd sit between btnGroupTop2 and btnGroupTop3. All five barriers share a type, as do
   * the nine TextViews, so a misordered direct call compiles and binds the wrong views.
   */
  public ProfileBinding(@NonNull LinearLayout rootView, @NonNull Barrier btnGroupTop,
      @NonNull Barrier btnGroupTop2, @NonNull Barrier btnGroupStart, @NonNull Barrier btnGroupEnd,
      @NonNull Barrier btnGroupTop3, @NonNull TextView headerText,
      @NonNull ImageView appCompatImageView,
      @NonNull ShapeableImageView shapeableImageView,
      @NonNull ShapeableImageView shapeableImageView2,
      @NonNull ShapeableImageView shapeableImageView3,
      @NonNull ShapeableImageView shapeableImageView4,
      @NonNull ShapeableImageView shapeableImageView5, @NonNull Toolbar topAppBar,
      @NonNull TextView nameText, @NonNull TextView nameText2, @NonNull TextView nameText3,
      @NonNull TextView nameText4, @NonNull TextView nameText5, @NonNull TextView nameText6,
      @NonNull TextView nameText7, @NonNull TextView nameText8) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.btnGroupEnd = btnGroupEnd;
    this.btnGroupStart = btnGroupStart;
    this.btnGroupTop = btnGroupTop;
    this.btnGroupTop2 = btnGroupTop2;
    this.btnGroupTop3 = btnGroupTop3;
    this.headerText = headerText;
    this.nameText = nameText;
    this.nameText2 = nameText2;
    this.nameText3 = nameText3;
    this.nameText4 = nameText4;
    this.nameText5 = nameText5;
    this.nameText6 = nameText6;
    this.nameText7 = nameText7;
    this.nameText8 = nameText8;
    this.shapeableImageView = shapeableImageView;
    this.shapeableImageView2 = shapeableImageView2;
    this.shapeableImageView3 = shapeableImageView3;
    this.shapeableImageView4 = shapeableImageView4;
    this.shapeableImageView5 = shapeableImageView5;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent-derived layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that parent only supplies layout parameters. The
    // conditional addView does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(AppResources.Layouts.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Because id is declared before the block, it still holds the failing ID after a break.
    // Barriers are searched first, so a missing barrier is reported even when later text views are
    // also absent. For example, with btnGroupEnd and nameText3 both gone, the fourth lookup breaks
    // and the message names btnGroupEnd.
    missingId: {
      id = AppResources.Ids.btnGroupTop;
      Barrier btnGroupTop = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupTop == null) {
        break missingId;
      }

      id = AppResources.Ids.btnGroupTop2;
      Barrier btnGroupTop2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupTop2 == null) {
        break missingId;
      }

      id = AppResources.Ids.btnGroupStart;
      Barrier btnGroupStart = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupStart == null) {
        break missingId;
      }

      id = AppResources.Ids.btnGroupEnd;
      Barrier btnGroupEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupEnd == null) {
        break missingId;
      }

      id = AppResources.Ids.btnGroupTop3;
      Barrier btnGroupTop3 = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupTop3 == null) {
        break missingId;
      }

      id = AppResources.Ids.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // This lookup expects a plain ImageView under this ID; a view of an unrelated class here
      // would fail at the assignment rather than report a missing ID.
      id = AppResources.Ids.appCompatImageView;
      ImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = AppResources.Ids.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = AppResources.Ids.shapeableImageView2;
      ShapeableImageView shapeableImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView2 == null) {
        break missingId;
      }

      id = AppResources.Ids.shapeableImageView3;
      ShapeableImageView shapeableImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView3 == null) {
        break missingId;
      }

      id = AppResources.Ids.shapeableImageView4;
      ShapeableImageView shapeableImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView4 == null) {
        break missingId;
      }

      id = AppResources.Ids.shapeableImageView5;
      ShapeableImageView shapeableImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView5 == null) {
        break missingId;
      }

      // topAppBar is checked after all image views, so a missing toolbar is only reported once the
      // twelve earlier children are found.
      id = AppResources.Ids.topAppBar;
      Toolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The eight name texts are searched in numeric order. The lowest-numbered absent one is the
      // one named in the error.
      id = AppResources.Ids.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText2;
      TextView nameText2 = ViewBindings.findChildViewById(rootView, id);
      if (nameText2 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText3;
      TextView nameText3 = ViewBindings.findChildViewById(rootView, id);
      if (nameText3 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText4;
      TextView nameText4 = ViewBindings.findChildViewById(rootView, id);
      if (nameText4 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText5;
      TextView nameText5 = ViewBindings.findChildViewById(rootView, id);
      if (nameText5 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText6;
      TextView nameText6 = ViewBindings.findChildViewById(rootView, id);
      if (nameText6 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText7;
      TextView nameText7 = ViewBindings.findChildViewById(rootView, id);
      if (nameText7 == null) {
        break missingId;
      }

      id = AppResources.Ids.nameText8;
      TextView nameText8 = ViewBindings.findChildViewById(rootView, id);
      if (nameText8 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here, after all
      // twenty-one lookups succeed.
      return new ProfileBinding((LinearLayout) rootView, btnGroupTop, btnGroupTop2,
          btnGroupStart, btnGroupEnd, btnGroupTop3, headerText, appCompatImageView,
          shapeableImageView, shapeableImageView2, shapeableImageView3, shapeableImageView4,
          shapeableImageView5, topAppBar, nameText, nameText2, nameText3, nameText4, nameText5,
          nameText6, nameText7, nameText8);
    }
    // The failed ID is turned into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
