/*
 * Builds typed references to the main screen layout's thirteen children, one of which is wrapped
 * in a nested HeaderBinding. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by resource ID in a fixed order and hands the results to the
 * constructor. Lookup stops at the first absent child, which is reported by resource name in a
 * NullPointerException, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.res.AppResources;
import app.ui.binding.HeaderBinding;

public final class MainScreenBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LottieAnimationView loginAnim;

  /**
   * Holds the binding built from the child with the mainHeader ID, not that child view itself.
   */
  @NonNull
  public final HeaderBinding mainHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar topAppBar;

  @NonNull
  public final TextView topTextView;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Parameters follow bind's lookup order. Five of them are TextViews, so passing them in the
   * wrong order at a direct call compiles without complaint and silently mixes up the fields.
   */
  public MainScreenBinding2(@NonNull RelativeLayout rootView,
      @NonNull MyCollapsibleBannerView banner, @NonNull TextView bottomTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton fab,
      @NonNull ImageView imageView, @NonNull LinearLayout llContent,
      @NonNull LottieAnimationView loginAnim, @NonNull HeaderBinding mainHeader,
      @NonNull TabLayout tabLayout, @NonNull Toolbar topAppBar, @NonNull TextView topTextView,
      @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.bottomTextView = bottomTextView;
    this.constraintLayout = constraintLayout;
    this.fab = fab;
    this.imageView = imageView;
    this.llContent = llContent;
    this.loginAnim = loginAnim;
    this.mainHeader = mainHeader;
    this.tabLayout = tabLayout;
    this.topAppBar = topAppBar;
    this.topTextView = topTextView;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater only uses parent for layout parameters. The
    // explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.Layouts.mainScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // id lives outside this block so that after a break it still names the failed lookup. For
    // example, if fab and tabLayout are both absent, the fourth lookup breaks out, the message
    // names fab, and nothing after it is searched.
    missingId: {
      id = AppResources.Ids.banner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = AppResources.Ids.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = AppResources.Ids.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.Ids.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = AppResources.Ids.loginAnim;
      LottieAnimationView loginAnim = ViewBindings.findChildViewById(rootView, id);
      if (loginAnim == null) {
        break missingId;
      }

      id = AppResources.Ids.mainHeader;
      // The header is fetched as a plain View because only HeaderBinding.bind needs its inner
      // structure.
      View mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }
      // The nested bind runs before tabLayout and the remaining children are searched. Any
      // exception it throws propagates from here, ahead of those lookups and ahead of the
      // missing-ID message below.
      HeaderBinding binding_mainHeader = HeaderBinding.bind(mainHeader);

      id = AppResources.Ids.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.topAppBar;
      Toolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = AppResources.Ids.topTextView;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      id = AppResources.Ids.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = AppResources.Ids.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException only after
      // every lookup, including the header's, has succeeded.
      return new MainScreenBinding2((RelativeLayout) rootView, banner, bottomTextView,
          constraintLayout, fab, imageView, llContent, loginAnim, binding_mainHeader, tabLayout,
          topAppBar, topTextView, tvMainTitle, tvSubTitle);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
