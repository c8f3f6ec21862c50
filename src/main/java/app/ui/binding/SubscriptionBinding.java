/*
 * Gives typed references to the views of the subscription layout. The inflate overloads inflate
 * ResourceIds.LayoutIds.subscription, optionally add the root to a parent, and call bind. bind
 * finds each view under the root by ID, wraps the contentBinding view in a nested ContentBinding,
 * and calls the constructor. The logoImage, guideline and scrollContainer views may be absent and
 * are stored as null; any other missing view makes bind throw a NullPointerException naming its
 * ID. Each field carries the name of the ID it is looked up by.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.billing.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All views are exposed as public final fields; getRoot serves code that knows only the
 * ViewBinding interface.
 */
public final class SubscriptionBinding implements ViewBinding {
    public SubscriptionBinding(@NonNull View rootView, @Nullable ImageView logoImage, @NonNull AppCompatImageView closeButton, @NonNull AppCompatButton purchaseButton, @Nullable Guideline guideline, @NonNull ImageView bannerImage, @NonNull ImageView checkImage, @NonNull TextView titleText, @NonNull LinearLayout featureLayout, @NonNull ContentBinding contentBinding, @NonNull RecyclerView planList, @Nullable ScrollView scrollContainer, @NonNull TextView priceText, @NonNull TextView periodText, @NonNull TextView trialText, @NonNull TextView footerText, @NonNull TextView termsText, @NonNull TextView privacyText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.closeButton = closeButton;
        this.purchaseButton = purchaseButton;
        this.guideline = guideline;
        this.bannerImage = bannerImage;
        this.checkImage = checkImage;
        this.titleText = titleText;
        this.featureLayout = featureLayout;
        this.contentBinding = contentBinding;
        this.planList = planList;
        this.scrollContainer = scrollContainer;
        this.priceText = priceText;
        this.periodText = periodText;
        this.trialText = trialText;
        this.footerText = footerText;
        this.termsText = termsText;
        this.privacyText = privacyText;
        this.dividerView = dividerView;
    }

    // View binding contract.
    @NonNull
    @Override
    public View getRoot() {
        // Plain View return type, so the root can be a view of any class.
        return rootView;
    }

    // Binds the views under the supplied root to a new view-binding instance.
    @NonNull
    public static SubscriptionBinding bind(@NonNull View rootView) {
        // ID of the required view being looked up, reported if it is missing.
        int id;
        // A null required lookup breaks out of this block past the return. Control then reaches
        // the message-building code after it, with id holding the ID that failed.
        missingRequiredView: {
        // Optional view; may be null.
        @Nullable
        ImageView logoImage = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.logoImage);
        // id is set before each required lookup so that, after a break, it names the view that was
        // missing. For example, if the purchaseButton view is absent, id still equals
        // ResourceIds.IdIds.purchaseButton when the block is left.
        @NonNull
        AppCompatImageView closeButton;
        {
            id = ResourceIds.IdIds.closeButton;
            @Nullable
            AppCompatImageView closeButtonCandidate = ViewBindings.findChildViewById(rootView, id);
            // The first missing view ends the search. Views after it are never looked up, so only
            // one missing ID is reported per call.
            if (closeButtonCandidate == null) {
                break missingRequiredView;
            }
            closeButton = closeButtonCandidate;
        }
        @NonNull
        AppCompatButton purchaseButton;
        {
            id = ResourceIds.IdIds.purchaseButton;
            @Nullable
            AppCompatButton purchaseButtonCandidate = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButtonCandidate == null) {
                break missingRequiredView;
            }
            purchaseButton = purchaseButtonCandidate;
        }
        // Optional view; may be null.
        @Nullable
        Guideline guideline = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.guideline);
        // A view with this ID but of another class fails the cast to the declared type with
        // ClassCastException, rather than taking the missing-view path.
        @NonNull
        ImageView bannerImage;
        {
            id = ResourceIds.IdIds.bannerImage;
            @Nullable
            ImageView bannerImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (bannerImageCandidate == null) {
                break missingRequiredView;
            }
            bannerImage = bannerImageCandidate;
        }
        @NonNull
        ImageView checkImage;
        {
            id = ResourceIds.IdIds.checkImage;
            @Nullable
            ImageView checkImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (checkImageCandidate == null) {
                break missingRequiredView;
            }
            checkImage = checkImageCandidate;
        }
        @NonNull
        TextView titleText;
        {
            id = ResourceIds.IdIds.titleText;
            @Nullable
            TextView titleTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (titleTextCandidate == null) {
                break missingRequiredView;
            }
            titleText = titleTextCandidate;
        }
        @NonNull
        LinearLayout featureLayout;
        {
            id = ResourceIds.IdIds.featureLayout;
            @Nullable
            LinearLayout featureLayoutCandidate = ViewBindings.findChildViewById(rootView, id);
            if (featureLayoutCandidate == null) {
                break missingRequiredView;
            }
            featureLayout = featureLayoutCandidate;
        }
        @NonNull
        ContentBinding contentBinding;
        {
            // The found view is not stored itself; ContentBinding.bind builds a nested binding
            // from it. Any exception from that call leaves bind directly.
            id = ResourceIds.IdIds.contentBinding;
            @Nullable
            View contentBindingView = ViewBindings.findChildViewById(rootView, id);
            if (contentBindingView == null) {
                break missingRequiredView;
            }
            contentBinding = ContentBinding.bind(contentBindingView);
        }
        @NonNull
        RecyclerView planList;
        {
            id = ResourceIds.IdIds.planList;
            @Nullable
            RecyclerView planListCandidate = ViewBindings.findChildViewById(rootView, id);
            if (planListCandidate == null) {
                break missingRequiredView;
            }
            planList = planListCandidate;
        }
        // Optional view; may be null.
        @Nullable
        ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.scrollContainer);
        // priceText through privacyText are six text views checked in order. A missing one is
        // reported only if all earlier required views were found.
        @NonNull
        TextView priceText;
        {
            id = ResourceIds.IdIds.priceText;
            @Nullable
            TextView priceTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (priceTextCandidate == null) {
                break missingRequiredView;
            }
            priceText = priceTextCandidate;
        }
        @NonNull
        TextView periodText;
        {
            id = ResourceIds.IdIds.periodText;
            @Nullable
            TextView periodTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (periodTextCandidate == null) {
                break missingRequiredView;
            }
            periodText = periodTextCandidate;
        }
        @NonNull
        TextView trialText;
        {
            id = ResourceIds.IdIds.trialText;
            @Nullable
            TextView trialTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (trialTextCandidate == null) {
                break missingRequiredView;
            }
            trialText = trialTextCandidate;
        }
        @NonNull
        TextView footerText;
        {
            id = ResourceIds.IdIds.footerText;
            @Nullable
            TextView footerTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (footerTextCandidate == null) {
                break missingRequiredView;
            }
            footerText = footerTextCandidate;
        }
        @NonNull
        TextView termsText;
        {
            id = ResourceIds.IdIds.termsText;
            @Nullable
            TextView termsTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (termsTextCandidate == null) {
                break missingRequiredView;
            }
            termsText = termsTextCandidate;
        }
        @NonNull
        TextView privacyText;
        {
            id = ResourceIds.IdIds.privacyText;
            @Nullable
            TextView privacyTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (privacyTextCandidate == null) {
                break missingRequiredView;
            }
            privacyText = privacyTextCandidate;
        }
        @NonNull
        View dividerView;
        {
            id = ResourceIds.IdIds.dividerView;
            @Nullable
            View dividerViewCandidate = ViewBindings.findChildViewById(rootView, id);
            if (dividerViewCandidate == null) {
                break missingRequiredView;
            }
            dividerView = dividerViewCandidate;
        }
        // Reached only when all 15 required lookups succeeded; the three optional references may
        // be null.
        return new SubscriptionBinding(rootView, logoImage, closeButton, purchaseButton, guideline, bannerImage, checkImage, titleText, featureLayout, contentBinding, planList, scrollContainer, priceText, periodText, trialText, footerText, termsText, privacyText, dividerView);
        }
        // id is the failed lookup's ID here; getResourceName gives its package:type/entry name for
        // a readable message.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // Failing at bind keeps every @NonNull field non-null for the life of the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static SubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so the root gets no parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static SubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root, which bind needs. The
        // parent, if any, only supplies layout params, and the attaching is done by hand below.
        @NonNull
        View root_ = layoutInflater.inflate(ResourceIds.LayoutIds.subscription, parent, false);
        // Needs a non-null parent when true. The root is added before bind, so it stays attached
        // even if bind then throws.
        if (attachToParent) {
            parent.addView(root_);
        }
        return bind(root_);
        }

    /**
     * Same object that getRoot returns.
     */
    @NonNull
    public final View rootView;

    /**
     * Null when no logoImage view is under the root; guideline and scrollContainer are nullable
     * the same way.
     */
    @Nullable
    public final ImageView logoImage;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatButton purchaseButton;

    @Nullable
    public final Guideline guideline;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout featureLayout;

    /**
     * Nested binding for the view with the contentBinding ID.
     */
    @NonNull
    public final ContentBinding contentBinding;

    @NonNull
    public final RecyclerView planList;

    @Nullable
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView trialText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView termsText;

    @NonNull
    public final TextView privacyText;

    /**
     * Any view class is accepted for this ID.
     */
    @NonNull
    public final View dividerView;
}
