/*
 * Holds typed references to the banner list layout's views so callers reach them without repeated
 * id lookups. inflate delegates to inflateWithParent, which inflates the layout, optionally adds
 * it to a parent and hands the root to bind. bind resolves eleven child views by id and passes
 * them, with the root, to the constructor. Every field is final and set once there, and a missing
 * child stops the whole binding with a NullPointerException rather than leaving a field null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.lanbenix.adsmodule.MyBannerView;

public final class BannerListBinding3 implements ViewBinding {
    /**
     * The inflated layout root. bind casts the view it receives to ConstraintLayout, so this field
     * is that very view, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Found under the banner id. Assigning the generic lookup's result to a MyBannerView inserts a
     * cast, so a different class under that id fails with ClassCastException.
     */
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
     * Ids are checked in the listed order, and id is updated before each lookup so the exception
     * reports the first missing one. Field names drop the list prefix of the ids: titleText is
     * bound from listTitleText, recyclerView from listRecyclerView. banner, toolbar and thirdText
     * use unprefixed ids.
     */
    @NonNull
    public static BannerListBinding3 bind(@NonNull View view) {
        // Starting with the banner id means that if the very first lookup fails, id already names
        // it in the exception.
        int id = AppResources.Ids.banner;
        MyBannerView myBannerView = ViewBindings.findChildViewById(view, id);
        if (myBannerView != null) {
            id = AppResources.Ids.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = AppResources.Ids.listSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = AppResources.Ids.cardView;
                    CardView cardView = ViewBindings.findChildViewById(view, id);
                    if (cardView != null) {
                        id = AppResources.Ids.imageView;
                        ImageView imageView = ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = AppResources.Ids.linearLayout;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = AppResources.Ids.listRecyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = AppResources.Ids.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        id = AppResources.Ids.listFirstText;
                                        TextView firstText = ViewBindings.findChildViewById(view, id);
                                        if (firstText != null) {
                                            id = AppResources.Ids.listSecondText;
                                            TextView secondText = ViewBindings.findChildViewById(view, id);
                                            if (secondText != null) {
                                                id = AppResources.Ids.thirdText;
                                                TextView thirdText = ViewBindings.findChildViewById(view, id);
                                                if (thirdText != null) {
                                                    // Reached only after all eleven lookups succeed. The
                                                    // root cast throws ClassCastException if the
                                                    // layout's root is not a ConstraintLayout, and that
                                                    // exception is separate from the missing-view
                                                    // NullPointerException below.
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
        // id holds the id of the lookup that returned null, so the message names that view's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment. The root then gets no layout params from its XML
     * layout attributes until some parent adds it.
     */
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
        // With attachToRoot false, inflate returns the layout's own root rather than viewGroup,
        // which bind needs because it casts that root to ConstraintLayout.
        View root = layoutInflater.inflate(AppResources.Layouts.bannerList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after addView, so when binding fails the root has already been added to
        // viewGroup.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout, so callers can use the root
        // without a cast.
        return this.rootView;
    }
}
