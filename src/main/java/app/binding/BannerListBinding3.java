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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.lanbenix.adsmodule.MyBannerView;

/**
 * Binding for a list screen with a banner, toolbar, card and RecyclerView under a ConstraintLayout
 * root. Every field is non-null once bind returns.
 */
public final class BannerListBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MyBannerView banner;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * Arguments are matched by position. The five TextViews share a type, so this order is the
     * only thing tying each one to its field.
     */
    public BannerListBinding3(@NonNull ConstraintLayout constraintLayout, @NonNull MyBannerView myBannerView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = constraintLayout;
        this.banner = myBannerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Ids are checked in the listed order, and i is updated before each lookup so the exception
     * reports the first missing one. Field names drop the list prefix of the ids: titleText is
     * bound from listTitleText, recyclerView from listRecyclerView. banner, toolbar and thirdText
     * use unprefixed ids.
     */
    @NonNull
    public static BannerListBinding3 bind(@NonNull View view) {
        int i = AppResources.Ids.banner;
        MyBannerView myBannerView = ViewBindings.findChildViewById(view, i);
        if (myBannerView != null) {
            i = AppResources.Ids.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = AppResources.Ids.listSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, i);
                if (subtitleText != null) {
                    i = AppResources.Ids.cardView;
                    CardView cardView = ViewBindings.findChildViewById(view, i);
                    if (cardView != null) {
                        i = AppResources.Ids.imageView;
                        ImageView imageView = ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = AppResources.Ids.linearLayout;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = AppResources.Ids.listRecyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = AppResources.Ids.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                                    if (toolbar != null) {
                                        i = AppResources.Ids.listFirstText;
                                        TextView firstText = ViewBindings.findChildViewById(view, i);
                                        if (firstText != null) {
                                            i = AppResources.Ids.listSecondText;
                                            TextView secondText = ViewBindings.findChildViewById(view, i);
                                            if (secondText != null) {
                                                i = AppResources.Ids.thirdText;
                                                TextView thirdText = ViewBindings.findChildViewById(view, i);
                                                if (thirdText != null) {
                                                    // Casting the root to ConstraintLayout throws
                                                    // ClassCastException if the layout root has another
                                                    // type.
                                                    return new BannerListBinding3((ConstraintLayout) view, myBannerView, titleText, subtitleText, cardView, imageView, linearLayout, recyclerView, toolbar, firstText, secondText, thirdText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null, so the message names that view's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BannerListBinding3 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Inflates against viewGroup without attaching. addView runs only when attachToParent is true, and a null
     * viewGroup with attachToParent true throws NullPointerException.
     */
    @NonNull
    public static BannerListBinding3 inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(AppResources.Layouts.bannerList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
