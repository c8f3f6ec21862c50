/*
 * Binds the showdown screen's layout into typed fields, including a nested binding for an included
 * sub-layout. inflate creates the layout and hands its root to bind. bind looks up ten children by
 * id in a fixed order and wraps the included one with SplashBinding.bind. It builds the instance
 * only if all are present, and otherwise throws a NullPointerException carrying the missing id's
 * resource name. getRoot exposes the ConstraintLayout root, and the fields stay fixed afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.lanbenix.adsmodule.MyBannerView;
import com.lanbenix.face.analyzer.widget.ItemFaceShowdown;

public final class ShowdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyBannerView adView;

  /**
   * Stored as a binding object, not a raw view, so callers reach the included layout's views
   * through SplashBinding's fields.
   */
  @NonNull
  public final SplashBinding facesInclude;

  @NonNull
  public final ItemFaceShowdown id1;

  @NonNull
  public final ItemFaceShowdown id2;

  @NonNull
  public final ItemFaceShowdown id3;

  @NonNull
  public final ItemFaceShowdown id4;

  @NonNull
  public final ItemFaceShowdown id5;

  @NonNull
  public final ItemFaceShowdown id6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vText;

  /**
   * Six ItemFaceShowdown parameters sit side by side, so their order must match the id1 to id6
   * lookups in bind; a swap compiles silently.
   */
  public ShowdownBinding(@NonNull ConstraintLayout rootView, @NonNull MyBannerView adView,
      @NonNull TextView vText, @NonNull ItemFaceShowdown id1,
      @NonNull ItemFaceShowdown id2, @NonNull ItemFaceShowdown id3, @NonNull ItemFaceShowdown id4,
      @NonNull ItemFaceShowdown id5, @NonNull ItemFaceShowdown id6,
      @NonNull SplashBinding facesInclude, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.facesInclude = facesInclude;
    this.id1 = id1;
    this.id2 = id2;
    this.id3 = id3;
    this.id4 = id4;
    this.id5 = id5;
    this.id6 = id6;
    this.toolbar = toolbar;
    this.vText = vText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResources.Layouts.showdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes id first, so a break leaves the failing id behind. For example, a missing
    // ad_view is reported even if toolbar is also missing.
    missingId: {
      id = AppResources.Ids.ad_view;
      MyBannerView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = AppResources.Ids.v_text;
      TextView vText = ViewBindings.findChildViewById(rootView, id);
      if (vText == null) {
        break missingId;
      }

      id = AppResources.Ids.id1;
      ItemFaceShowdown id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = AppResources.Ids.id2;
      ItemFaceShowdown id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = AppResources.Ids.id3;
      ItemFaceShowdown id3 = ViewBindings.findChildViewById(rootView, id);
      if (id3 == null) {
        break missingId;
      }

      id = AppResources.Ids.id4;
      ItemFaceShowdown id4 = ViewBindings.findChildViewById(rootView, id);
      if (id4 == null) {
        break missingId;
      }

      id = AppResources.Ids.id5;
      ItemFaceShowdown id5 = ViewBindings.findChildViewById(rootView, id);
      if (id5 == null) {
        break missingId;
      }

      id = AppResources.Ids.id6;
      ItemFaceShowdown id6 = ViewBindings.findChildViewById(rootView, id);
      if (id6 == null) {
        break missingId;
      }

      id = AppResources.Ids.faces_include;
      // Found as a plain View because the included layout's root is handed to SplashBinding, which
      // does its own typing of it.
      View facesInclude = ViewBindings.findChildViewById(rootView, id);
      if (facesInclude == null) {
        break missingId;
      }
      // The included layout is bound before toolbar is checked. If toolbar turns out to be
      // missing, this nested binding is simply dropped along with the other locals.
      SplashBinding binding_facesInclude = SplashBinding.bind(facesInclude);

      id = AppResources.Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after every lookup succeeded; a root of another type throws
      // ClassCastException here.
      return new ShowdownBinding((ConstraintLayout) rootView, adView, vText, id1,
          id2, id3, id4, id5, id6, binding_facesInclude, toolbar);
    }
    // Reports the first missing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
