/*
 * Builds typed references to the card item layout's views, so callers reach them without repeated
 * ID lookups. Either inflate overload inflates the layout and passes its root to bind. bind looks
 * up six children by resource ID in a fixed order and hands them, with the root, to the
 * constructor. If any child is absent it throws before building an instance, so every returned
 * binding has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameText2;

  /**
   * Parameters follow bind's lookup order rather than field order: imageView comes before
   * appCompatTextView. nameText and nameText2 share a type, so swapping them in a direct call
   * still compiles.
   */
  public CardItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull TextView nameText,
      @NonNull TextView nameText2) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.imageView = imageView;
    this.nameText = nameText;
    this.nameText2 = nameText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not generated from one and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters from it without
    // being added. Adding then happens only on request, and in that case parent must be non-null.
    View root = inflater.inflate(AppResources.Layouts.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // id is declared outside the labeled block, so after any break it still holds the ID whose
    // lookup returned null. For example, if cardImageView and cardNameText are both absent, the
    // third lookup breaks out, the message names cardImageView, and later children are never
    // searched.
    missingId: {
      id = AppResources.Ids.cardConstraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.cardConstraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = AppResources.Ids.cardImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.Ids.cardTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = AppResources.Ids.cardNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.Ids.cardNameText2;
      TextView nameText2 = ViewBindings.findChildViewById(rootView, id);
      if (nameText2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException here, after all six lookups have passed.
      return new CardItemBinding((LinearLayout) rootView, constraintLayout, constraintLayout2,
          imageView, appCompatTextView, nameText, nameText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
