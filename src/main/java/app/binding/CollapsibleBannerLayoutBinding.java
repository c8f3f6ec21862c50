/*
 * Binds the collapsible-banner layout: a ConstraintLayout root holding a MyCollapsibleBannerView,
 * two CardViews, two ImageViews, a Toolbar and four TextViews, all exposed as public final fields.
 * Both inflate overloads inflate the layout and pass its root to bind. bind resolves the ten
 * children one after another and returns a binding only if every lookup succeeded; otherwise it
 * throws, naming the first missing id. Adding a view means adding a field, a constructor parameter
 * in the same position and a lookup step in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;

public final class CollapsibleBannerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the collapsibleBanner id, not the banner id that BannerListBinding and
   * ListTabsBinding use.
   */
  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that guarantees each one
   * was found.
   */
  public CollapsibleBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyCollapsibleBannerView banner, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.banner = banner;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsibleBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent, if present, still
    // supplies LayoutParams. The explicit addView below does the attaching, so attachToParent with
    // a null parent throws.
    View root = inflater.inflate(app.res.AppResources.Layouts.collapsibleBannerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsibleBannerLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      // The ten lookups run in this order and stop at the first null, so when several views are
      // missing only the earliest is reported. For example, with firstCard and footerText both
      // absent, id still holds firstCard's id and that is the name in the message.
      id = app.res.AppResources.Ids.collapsibleBanner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type fails here
      // with ClassCastException rather than with the missing-view message.
      return new CollapsibleBannerLayoutBinding((ConstraintLayout) rootView, banner, firstCard,
          secondCard, firstImage, secondImage, toolbar, titleText, subtitleText, detailText,
          footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. An id
    // the resources do not know would throw Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
