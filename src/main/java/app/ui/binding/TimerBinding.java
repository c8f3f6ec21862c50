/*
 * Gives typed references to the views of the timer layout, with its root exposed as a
 * ConstraintLayout. The inflate overloads inflate ResourceIds.LayoutIds.timer, optionally attach
 * the result to a parent, and pass the root to bind. bind finds sixteen views by ID, all of them
 * required, and then casts the root to ConstraintLayout when building the instance. A missing view
 * makes bind throw a NullPointerException naming its ID, while a root of another class makes the
 * cast throw ClassCastException. There are no nullable fields, so every reference an instance
 * holds is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.billing.ResourceIds;
import com.lanbenix.billing.view.TimerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * getRoot is narrowed to ConstraintLayout, so callers of this class get the root's layout type
 * without a cast.
 */
public final class TimerBinding implements ViewBinding {
    /**
     * rootView is already typed ConstraintLayout here; bind performs the cast before calling this
     * constructor.
     */
    public TimerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView closeImage, @NonNull ConstraintLayout timerLayout, @NonNull AppCompatImageView shieldImage, @NonNull AppCompatImageView clockImage, @NonNull AppCompatImageView starImage, @NonNull TextView titleText, @NonNull LinearLayout infoLayout, @NonNull TimerView timerView, @NonNull TextView timerLabel, @NonNull AppCompatTextView detailText, @NonNull TextView statusText, @NonNull AppCompatTextView subtitleText1, @NonNull AppCompatTextView subtitleText2, @NonNull AppCompatTextView subtitleText3, @NonNull AppCompatTextView subtitleText4) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeImage = closeImage;
        this.timerLayout = timerLayout;
        this.shieldImage = shieldImage;
        this.clockImage = clockImage;
        this.starImage = starImage;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.timerView = timerView;
        this.timerLabel = timerLabel;
        this.detailText = detailText;
        this.statusText = statusText;
        this.subtitleText1 = subtitleText1;
        this.subtitleText2 = subtitleText2;
        this.subtitleText3 = subtitleText3;
        this.subtitleText4 = subtitleText4;
    }

    // View binding contract.
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Covariant return: overriding ViewBinding.getRoot with a ConstraintLayout return type is
        // allowed because ConstraintLayout is a View.
        return rootView;
    }

    // Binds the views under the supplied root to a new view-binding instance.
    @NonNull
    public static TimerBinding bind(@NonNull View rootView) {
        // ID of the required view being looked up, reported if it is missing.
        int id;
        // Every lookup in this block is required. Any null breaks out to the error code after the
        // block, with id set to that lookup's ID.
        missingRequiredView: {
        @NonNull
        AppCompatButton actionButton;
        {
            // id is assigned before the lookup. If the actionButton view is missing, the message
            // therefore names actionButton, and none of the fifteen later views are looked up.
            id = ResourceIds.IdIds.actionButton;
            @Nullable
            AppCompatButton actionButtonCandidate = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonCandidate == null) {
                break missingRequiredView;
            }
            actionButton = actionButtonCandidate;
        }
        @NonNull
        AppCompatImageView closeImage;
        {
            id = ResourceIds.IdIds.closeImage;
            @Nullable
            AppCompatImageView closeImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (closeImageCandidate == null) {
                break missingRequiredView;
            }
            closeImage = closeImageCandidate;
        }
        @NonNull
        ConstraintLayout timerLayout;
        {
            // timerLayout is a ConstraintLayout nested under the root, separate from the root that
            // getRoot returns. A view with this ID but of another class fails with
            // ClassCastException.
            id = ResourceIds.IdIds.timerLayout;
            @Nullable
            ConstraintLayout timerLayoutCandidate = ViewBindings.findChildViewById(rootView, id);
            if (timerLayoutCandidate == null) {
                break missingRequiredView;
            }
            timerLayout = timerLayoutCandidate;
        }
        @NonNull
        AppCompatImageView shieldImage;
        {
            id = ResourceIds.IdIds.shieldImage;
            @Nullable
            AppCompatImageView shieldImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (shieldImageCandidate == null) {
                break missingRequiredView;
            }
            shieldImage = shieldImageCandidate;
        }
        @NonNull
        AppCompatImageView clockImage;
        {
            id = ResourceIds.IdIds.clockImage;
            @Nullable
            AppCompatImageView clockImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (clockImageCandidate == null) {
                break missingRequiredView;
            }
            clockImage = clockImageCandidate;
        }
        @NonNull
        AppCompatImageView starImage;
        {
            // starImage is filled from the checkImage ID, not from a starImage ID.
            id = ResourceIds.IdIds.checkImage;
            @Nullable
            AppCompatImageView starImageCandidate = ViewBindings.findChildViewById(rootView, id);
            if (starImageCandidate == null) {
                break missingRequiredView;
            }
            starImage = starImageCandidate;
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
        LinearLayout infoLayout;
        {
            // infoLayout is filled from the featureLayout ID.
            id = ResourceIds.IdIds.featureLayout;
            @Nullable
            LinearLayout infoLayoutCandidate = ViewBindings.findChildViewById(rootView, id);
            if (infoLayoutCandidate == null) {
                break missingRequiredView;
            }
            infoLayout = infoLayoutCandidate;
        }
        @NonNull
        TimerView timerView;
        {
            // Typed as TimerView, so the view with this ID must be a TimerView instance or the
            // cast to the declared type fails.
            id = ResourceIds.IdIds.timerView;
            @Nullable
            TimerView timerViewCandidate = ViewBindings.findChildViewById(rootView, id);
            if (timerViewCandidate == null) {
                break missingRequiredView;
            }
            timerView = timerViewCandidate;
        }
        @NonNull
        TextView timerLabel;
        {
            // timerLabel is filled from the priceText ID.
            id = ResourceIds.IdIds.priceText;
            @Nullable
            TextView timerLabelCandidate = ViewBindings.findChildViewById(rootView, id);
            if (timerLabelCandidate == null) {
                break missingRequiredView;
            }
            timerLabel = timerLabelCandidate;
        }
        @NonNull
        AppCompatTextView detailText;
        {
            id = ResourceIds.IdIds.detailText;
            @Nullable
            AppCompatTextView detailTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (detailTextCandidate == null) {
                break missingRequiredView;
            }
            detailText = detailTextCandidate;
        }
        @NonNull
        TextView statusText;
        {
            // statusText is a plain TextView, while detailText and the subtitle views are
            // AppCompatTextView; each is cast to its own declared type.
            id = ResourceIds.IdIds.statusText;
            @Nullable
            TextView statusTextCandidate = ViewBindings.findChildViewById(rootView, id);
            if (statusTextCandidate == null) {
                break missingRequiredView;
            }
            statusText = statusTextCandidate;
        }
        @NonNull
        AppCompatTextView subtitleText1;
        {
            id = ResourceIds.IdIds.subtitleText1;
            @Nullable
            AppCompatTextView subtitleText1Candidate = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText1Candidate == null) {
                break missingRequiredView;
            }
            subtitleText1 = subtitleText1Candidate;
        }
        @NonNull
        AppCompatTextView subtitleText2;
        {
            id = ResourceIds.IdIds.subtitleText2;
            @Nullable
            AppCompatTextView subtitleText2Candidate = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText2Candidate == null) {
                break missingRequiredView;
            }
            subtitleText2 = subtitleText2Candidate;
        }
        @NonNull
        AppCompatTextView subtitleText3;
        {
            id = ResourceIds.IdIds.subtitleText3;
            @Nullable
            AppCompatTextView subtitleText3Candidate = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText3Candidate == null) {
                break missingRequiredView;
            }
            subtitleText3 = subtitleText3Candidate;
        }
        @NonNull
        AppCompatTextView subtitleText4;
        {
            // Last lookup: it is reported missing only when the fifteen views before it were all
            // found.
            id = ResourceIds.IdIds.subtitleText4;
            @Nullable
            AppCompatTextView subtitleText4Candidate = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText4Candidate == null) {
                break missingRequiredView;
            }
            subtitleText4 = subtitleText4Candidate;
        }
        // The root cast happens only after every child lookup has passed. A root that is not a
        // ConstraintLayout therefore still runs all sixteen lookups and then throws
        // ClassCastException here, not the missing-view exception.
        return new TimerBinding((ConstraintLayout) rootView, actionButton, closeImage, timerLayout, shieldImage, clockImage, starImage, titleText, infoLayout, timerView, timerLabel, detailText, statusText, subtitleText1, subtitleText2, subtitleText3, subtitleText4);
        }
        // Reached only through a break; getResourceName turns id into its package:type/entry name.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; the
        // missing ID appears in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    // Creates a view-binding instance from layout inflation.
    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps root_ equal to the layout's own root, which bind casts to
        // ConstraintLayout; with true, the call would return the parent instead.
        @NonNull
        View root_ = layoutInflater.inflate(ResourceIds.LayoutIds.timer, parent, false);
        // Requires a non-null parent when true. The root is added before bind, so it stays in
        // parent if bind throws.
        if (attachToParent) {
            parent.addView(root_);
        }
        return bind(root_);
        }

    /**
     * Same object that getRoot returns, already cast.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final ConstraintLayout timerLayout;

    @NonNull
    public final AppCompatImageView shieldImage;

    @NonNull
    public final AppCompatImageView clockImage;

    @NonNull
    public final AppCompatImageView starImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * The TimerView found by the timerView ID.
     */
    @NonNull
    public final TimerView timerView;

    /**
     * Bound to the view with the priceText ID.
     */
    @NonNull
    public final TextView timerLabel;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatTextView subtitleText1;

    @NonNull
    public final AppCompatTextView subtitleText2;

    @NonNull
    public final AppCompatTextView subtitleText3;

    @NonNull
    public final AppCompatTextView subtitleText4;
}
