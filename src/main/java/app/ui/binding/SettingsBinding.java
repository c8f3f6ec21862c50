/*
 * Gives typed, direct references to the views of the settings layout so callers avoid repeated ID
 * lookups. Both inflate overloads inflate ResourceIds.LayoutIds.settings, optionally attach the
 * result to a parent, and hand the root to bind. bind looks up each view under the root by ID,
 * wraps the view with the contentBinding ID in a nested ContentBinding, and passes everything to
 * the constructor. Four views may be absent and are then stored as null, while a missing required
 * view stops bind with a NullPointerException naming its ID. Every field is final, so one instance
 * always describes one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.billing.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Callers reach the views through the public final fields; getRoot serves code that knows only the
 * ViewBinding interface.
 */
public final class SettingsBinding implements ViewBinding {
    public SettingsBinding(@NonNull View rootView, @Nullable AppCompatImageView avatarImage, @NonNull AppCompatImageView backImage, @NonNull AppCompatButton saveButton, @NonNull ConstraintLayout headerLayout, @Nullable Barrier barrier, @Nullable Guideline headerGuideline, @NonNull ImageView iconImage, @NonNull ImageView badgeImage, @NonNull TextView nameText, @NonNull LinearLayout optionLayout, @NonNull ContentBinding contentBinding, @NonNull RadioGroup choiceGroup, @NonNull AppCompatRadioButton firstRadio, @NonNull AppCompatRadioButton secondRadio, @NonNull RecyclerView itemList, @Nullable ScrollView settingsScroll, @NonNull SwitchCompat toggleSwitch, @NonNull TextView summaryText, @NonNull AppCompatTextView labelText1, @NonNull AppCompatTextView labelText2, @NonNull AppCompatTextView labelText3, @NonNull AppCompatTextView labelText4, @NonNull AppCompatTextView labelText5, @NonNull AppCompatTextView labelText6, @NonNull AppCompatTextView labelText7, @NonNull View dividerView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.saveButton = saveButton;
        this.headerLayout = headerLayout;
        this.barrier = barrier;
        this.headerGuideline = headerGuideline;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.optionLayout = optionLayout;
        this.contentBinding = contentBinding;
        this.choiceGroup = choiceGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.itemList = itemList;
        this.settingsScroll = settingsScroll;
        this.toggleSwitch = toggleSwitch;
        this.summaryText = summaryText;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelText6 = labelText6;
        this.labelText7 = labelText7;
        this.dividerView = dividerView;
    }

    // View binding contract.
    @NonNull
    @Override
    public View getRoot() {
        // Returns the rootView field, typed as plain View, so callers that need a specific root
        // class must cast it themselves.
        return rootView;
    }

    // Binds the views under the supplied root to a new view-binding instance.
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // ID of the required view being looked up, reported if it is missing.
        int id;
        // Every failed required lookup breaks out of this labeled block. The break skips the
        // return at the end of the block and falls through to the error code after it, with id
        // still set to the ID just tried. Only a pass in which all 22 required lookups succeed
        // reaches the return.
        missingRequiredView: {
        // Optional view; may be null.
        @Nullable
        AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.logoImage);
        // Each required view follows the same three steps: store its ID in id, look it up, and
        // break out on null. Assigning id before the lookup is what lets the error path name the
        // view; moving that assignment after the null check would report the previous ID instead.
        @NonNull
        AppCompatImageView backImage;
        {
            // The backImage field is filled from the view with the closeButton ID. Here and in
            // several later slots the field name and the layout ID differ, so search the layout by
            // the ID used in the lookup, not by the field name.
            id = ResourceIds.IdIds.closeButton;
            @Nullable
            AppCompatImageView backImageCandidate = ViewBindings.findChildViewById(rootView, id);
            // Lookups run top to bottom and stop at the first null. If both the closeButton and
            // purchaseButton views were absent, the exception would name only closeButton.
            if (backImageCandidate == null) {
                break missingRequiredView;
            }
            backImage = backImageCandidate;
        }
        @NonNull
        AppCompatButton saveButton;
        {
            // saveButton comes from the purchaseButton ID.
            id = ResourceIds.IdIds.purchaseButton;
            @Nullable
            AppCompatButton saveButtonCandidate = ViewBindings.findChildViewById(rootView, id);
            if (saveButtonCandidate == null) {
                break missingRequiredView;
            }
            saveButton = saveButtonCandidate;
        }
        @NonNull
        ConstraintLayout headerLayout;
        {
            // findChildViewById casts its result to the declared type. A view with this ID that is
            // not a ConstraintLayout therefore fails with ClassCastException here instead of
            // reaching the missing-view message.
            id = ResourceIds.IdIds.headerLayout;
            @Nullable
            ConstraintLayout headerLayoutCandidate = ViewBindings.findChildViewById(rootView, id);
            if (headerLayoutCandidate == null) {
                break missingRequiredView;
            }
            headerLayout = headerLayoutCandidate;
        }
        // Optional view; may be null.
        @Nullable
        Barrier barrier = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.barrier);
        // Optional view; may be null.
        @Nullable
        Guideline headerGuideline = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.guideline);
        @NonNull
        ImageView iconImage;
        {
            // iconImage is taken from the bannerImage ID and, next, badgeImage from the checkImage
            // ID.
            id = ResourceIds.IdIds.bannerImage;
            @Nullable
            ImageView iconImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (iconImageCandidate == null) {
                break missingRequiredView;
            }
            iconImage = iconImageCandidate;
        }
        @NonNull
        ImageView badgeImage;
        {
            id = ResourceIds.IdIds.checkImage;
            @Nullable
            ImageView badgeImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (badgeImageCandidate == null) {
                break missingRequiredView;
            }
            badgeImage = badgeImageCandidate;
        }
        @NonNull
        TextView nameText;
        {
            // nameText comes from the titleText ID and, next, optionLayout from the featureLayout
            // ID.
            id = ResourceIds.IdIds.titleText;
            @Nullable
            TextView nameTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (nameTextCandidate == null) {
                break missingRequiredView;
            }
            nameText = nameTextCandidate;
        }
        @NonNull
        LinearLayout optionLayout;
        {
            id = ResourceIds.IdIds.featureLayout;
            @Nullable
            LinearLayout optionLayoutCandidate = ViewBindings.findChildViewById(rootView, id);
            if (optionLayoutCandidate == null) {
                break missingRequiredView;
            }
            optionLayout = optionLayoutCandidate;
        }
        @NonNull
        ContentBinding contentBinding;
        {
            // This slot keeps a nested binding rather than the view. The view with the
            // contentBinding ID is passed to ContentBinding.bind, and whatever that call throws
            // leaves this method directly instead of going through the missing-view path below.
            id = ResourceIds.IdIds.contentBinding;
            @Nullable
            View contentBindingView = ViewBindings.findChildViewById(rootView, id);
            if (contentBindingView == null) {
                break missingRequiredView;
            }
            contentBinding = ContentBinding.bind(contentBindingView);
        }
        @NonNull
        RadioGroup choiceGroup;
        {
            // The group and both radio buttons are each searched for from rootView, not from
            // inside choiceGroup. The lookups therefore only require the buttons to sit somewhere
            // under the root.
            id = ResourceIds.IdIds.choiceGroup;
            @Nullable
            RadioGroup choiceGroupCandidate = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroupCandidate == null) {
                break missingRequiredView;
            }
            choiceGroup = choiceGroupCandidate;
        }
        @NonNull
        AppCompatRadioButton firstRadio;
        {
            id = ResourceIds.IdIds.firstRadio;
            @Nullable
            AppCompatRadioButton firstRadioCandidate = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioCandidate == null) {
                break missingRequiredView;
            }
            firstRadio = firstRadioCandidate;
        }
        @NonNull
        AppCompatRadioButton secondRadio;
        {
            id = ResourceIds.IdIds.secondRadio;
            @Nullable
            AppCompatRadioButton secondRadioCandidate = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioCandidate == null) {
                break missingRequiredView;
            }
            secondRadio = secondRadioCandidate;
        }
        @NonNull
        RecyclerView itemList;
        {
            // itemList comes from the planList ID; the optional settingsScroll after it comes from
            // the scrollContainer ID.
            id = ResourceIds.IdIds.planList;
            @Nullable
            RecyclerView itemListCandidate = ViewBindings.findChildViewById(rootView, id);
            if (itemListCandidate == null) {
                break missingRequiredView;
            }
            itemList = itemListCandidate;
        }
        // Optional view; may be null.
        @Nullable
        ScrollView settingsScroll = ViewBindings.findChildViewById(rootView, ResourceIds.IdIds.scrollContainer);
        @NonNull
        SwitchCompat toggleSwitch;
        {
            id = ResourceIds.IdIds.toggleSwitch;
            @Nullable
            SwitchCompat toggleSwitchCandidate = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitchCandidate == null) {
                break missingRequiredView;
            }
            toggleSwitch = toggleSwitchCandidate;
        }
        @NonNull
        TextView summaryText;
        {
            // summaryText comes from the priceText ID.
            id = ResourceIds.IdIds.priceText;
            @Nullable
            TextView summaryTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (summaryTextCandidate == null) {
                break missingRequiredView;
            }
            summaryText = summaryTextCandidate;
        }
        @NonNull
        AppCompatTextView labelText1;
        {
            // labelText1, 2, 3, 5 and 6 use IDs of the same names, while labelText4 and labelText7
            // below use the trialText and privacyText IDs.
            id = ResourceIds.IdIds.labelText1;
            @Nullable
            AppCompatTextView labelText1Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText1Candidate == null) {
                break missingRequiredView;
            }
            labelText1 = labelText1Candidate;
        }
        @NonNull
        AppCompatTextView labelText2;
        {
            id = ResourceIds.IdIds.labelText2;
            @Nullable
            AppCompatTextView labelText2Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText2Candidate == null) {
                break missingRequiredView;
            }
            labelText2 = labelText2Candidate;
        }
        @NonNull
        AppCompatTextView labelText3;
        {
            id = ResourceIds.IdIds.labelText3;
            @Nullable
            AppCompatTextView labelText3Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText3Candidate == null) {
                break missingRequiredView;
            }
            labelText3 = labelText3Candidate;
        }
        @NonNull
        AppCompatTextView labelText4;
        {
            id = ResourceIds.IdIds.trialText;
            @Nullable
            AppCompatTextView labelText4Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText4Candidate == null) {
                break missingRequiredView;
            }
            labelText4 = labelText4Candidate;
        }
        @NonNull
        AppCompatTextView labelText5;
        {
            id = ResourceIds.IdIds.labelText5;
            @Nullable
            AppCompatTextView labelText5Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText5Candidate == null) {
                break missingRequiredView;
            }
            labelText5 = labelText5Candidate;
        }
        @NonNull
        AppCompatTextView labelText6;
        {
            id = ResourceIds.IdIds.labelText6;
            @Nullable
            AppCompatTextView labelText6Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText6Candidate == null) {
                break missingRequiredView;
            }
            labelText6 = labelText6Candidate;
        }
        @NonNull
        AppCompatTextView labelText7;
        {
            id = ResourceIds.IdIds.privacyText;
            @Nullable
            AppCompatTextView labelText7Candidate = ViewBindings.findChildViewById(rootView, id);
            if (labelText7Candidate == null) {
                break missingRequiredView;
            }
            labelText7 = labelText7Candidate;
        }
        @NonNull
        View dividerView;
        {
            // Declared as plain View, so a view of any class with this ID is accepted. As the last
            // required lookup, it is only reported missing when every earlier required view was
            // found.
            id = ResourceIds.IdIds.dividerView;
            @Nullable
            View dividerViewCandidate = ViewBindings.findChildViewById(rootView, id);
            if (dividerViewCandidate == null) {
                break missingRequiredView;
            }
            dividerView = dividerViewCandidate;
        }
        // Every required local is definitely assigned here, since each null case broke out above.
        // The four optional locals are passed along as found, possibly null, in the constructor's
        // parameter order.
        return new SettingsBinding(rootView, avatarImage, backImage, saveButton, headerLayout, barrier, headerGuideline, iconImage, badgeImage, nameText, optionLayout, contentBinding, choiceGroup, firstRadio, secondRadio, itemList, settingsScroll, toggleSwitch, summaryText, labelText1, labelText2, labelText3, labelText4, labelText5, labelText6, labelText7, dividerView);
        }
        // Runs only after a break, so id is the failed lookup's ID. getResourceName turns the
        // number into a readable package:type/entry name for the message.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null makes an incomplete layout fail at bind time,
        // not at some later use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // generated from a parent.
        return inflate(layoutInflater, null, false);
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when a parent is given. The parent is used only to
        // build the root's layout params, and attaching is done separately below. That way root_
        // is the layout's own root rather than the parent, which is what bind must receive.
        @NonNull
        View root_ = layoutInflater.inflate(ResourceIds.LayoutIds.settings, parent, false);
        // attachToParent true requires a non-null parent. The view is added before bind runs, so
        // if bind then throws for a missing view, the inflated tree stays attached to parent.
        if (attachToParent) {
            parent.addView(root_);
        }
        // bind performs every lookup; both inflate overloads end up here.
        return bind(root_);
        }

    /**
     * The view passed to bind, also returned by getRoot.
     */
    @NonNull
    public final View rootView;

    /**
     * Null when no view with the logoImage ID exists under the root.
     */
    @Nullable
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Null when no barrier view exists under the root. The same holds for headerGuideline, which
     * is found by the guideline ID.
     */
    @Nullable
    public final Barrier barrier;

    @Nullable
    public final Guideline headerGuideline;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout optionLayout;

    /**
     * Wraps the nested view found by the contentBinding ID; its inner views are reached through
     * this object.
     */
    @NonNull
    public final ContentBinding contentBinding;

    @NonNull
    public final RadioGroup choiceGroup;

    @NonNull
    public final AppCompatRadioButton firstRadio;

    @NonNull
    public final AppCompatRadioButton secondRadio;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Null when no view with the scrollContainer ID exists under the root.
     */
    @Nullable
    public final ScrollView settingsScroll;

    @NonNull
    public final SwitchCompat toggleSwitch;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final AppCompatTextView labelText1;

    @NonNull
    public final AppCompatTextView labelText2;

    @NonNull
    public final AppCompatTextView labelText3;

    /**
     * Bound to the view with the trialText ID.
     */
    @NonNull
    public final AppCompatTextView labelText4;

    @NonNull
    public final AppCompatTextView labelText5;

    @NonNull
    public final AppCompatTextView labelText6;

    /**
     * Bound to the view with the privacyText ID.
     */
    @NonNull
    public final AppCompatTextView labelText7;

    /**
     * Any view class is accepted; only its presence is checked.
     */
    @NonNull
    public final View dividerView;
}
