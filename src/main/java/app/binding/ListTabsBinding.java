/*
 * Binds a screen layout whose ConstraintLayout root contains a MyBannerView, a LinearLayout, a
 * Guideline, a RecyclerView, a TabLayout, a ViewPager2 and a Toolbar. The inflate overloads
 * produce the root and pass it to bind. bind looks up the seven children in a fixed order and
 * fails fast on the first one it cannot find. Nothing here connects the TabLayout to the
 * ViewPager2 or sets an adapter on either list view; the binding only stores references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;

public final class ListTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyBannerView banner;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Guideline is a View subclass used only for ConstraintLayout positioning, so it is found by id
   * like the others even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Toolbar toolbar;

  public ListTabsBinding(@NonNull ConstraintLayout rootView, @NonNull MyBannerView banner,
      @NonNull LinearLayout contentLayout, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when non-null, supplies LayoutParams,
    // and attaching happens only through the addView below, which throws if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(app.res.AppResources.Layouts.listTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTabsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      // Lookups follow the field order. For example, if tabLayout and toolbar are both missing,
      // the break happens at tabLayout, and its id is the one reported.
      id = app.res.AppResources.Ids.banner;
      MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // here.
      return new ListTabsBinding((ConstraintLayout) rootView, banner, contentLayout, guideline,
          recyclerView, tabLayout, viewPager, toolbar);
    }
    // Resolves the id left by the break into its resource name; an id unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
