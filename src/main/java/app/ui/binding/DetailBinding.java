/*
 * Holds typed references to the views of the detail layout, so callers can reach its four
 * LinearLayout rows and fifteen text views without repeated lookups. Either inflate overload
 * builds the view tree from LayoutIds.detail and passes its root to bind. bind resolves every
 * child by its IdIds constant and hands the results to the constructor. All references are final
 * and set once in the constructor, so a binding stays tied to the one tree it was built from. A
 * lookup that fails stops binding at once and raises an exception naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.ResourceIds.IdIds;
import com.lanbenix.billing.ResourceIds.LayoutIds;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot; instances normally
 * come from bind, which checks that every required child exists before constructing.
 */
public final class DetailBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it, and it
     * is the view to place in a window or parent.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * layoutFirst is the first id bind checks, so if it is absent it is the one reported, ahead of
     * any other missing view.
     */
    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final LinearLayout layoutFourth;

    /**
     * The text views are looked up in numeric order after the four rows; none is optional, so each
     * needs a matching id in the layout.
     */
    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    @NonNull
    public final AppCompatTextView textSeven;

    @NonNull
    public final AppCompatTextView textEight;

    @NonNull
    public final AppCompatTextView textNine;

    @NonNull
    public final AppCompatTextView textTen;

    @NonNull
    public final AppCompatTextView textEleven;

    @NonNull
    public final AppCompatTextView textTwelve;

    @NonNull
    public final AppCompatTextView textThirteen;

    @NonNull
    public final AppCompatTextView textFourteen;

    @NonNull
    public final AppCompatTextView textFifteen;

    public DetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout layoutFirst,
            @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird, @NonNull LinearLayout layoutFourth,
            @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree,
            @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive, @NonNull AppCompatTextView textSix,
            @NonNull AppCompatTextView textSeven, @NonNull AppCompatTextView textEight, @NonNull AppCompatTextView textNine,
            @NonNull AppCompatTextView textTen, @NonNull AppCompatTextView textEleven, @NonNull AppCompatTextView textTwelve,
            @NonNull AppCompatTextView textThirteen, @NonNull AppCompatTextView textFourteen, @NonNull AppCompatTextView textFifteen) {
        this.rootLayout = rootLayout;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
     * type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested. parent then only
        // supplies layout params, and inflate returns the layout's own root rather than the
        // parent, which is the view bind must receive.
        View root = inflater.inflate(LayoutIds.detail, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // id always holds the most recent id tried, so after a break it names the view that was
        // not found.
        int id;
        // The labeled block lets each of the nineteen failed-lookup checks jump straight to the
        // one shared error path below.
        missingId:
        {
            id = IdIds.layoutFirst;
            // findChildViewById returns null when no view under rootView carries the id, and that
            // null ends binding here.
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }
            id = IdIds.layoutSecond;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }
            id = IdIds.layoutThird;
            LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }
            id = IdIds.layoutFourth;
            LinearLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
            if (layoutFourth == null) {
                break missingId;
            }
            // For example, if all four rows are found but textOne is absent, id equals
            // IdIds.textOne when the block is left, and the exception message ends with that
            // resource's name.
            id = IdIds.textOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = IdIds.textTwo;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = IdIds.textThree;
            AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            id = IdIds.textFour;
            AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }
            id = IdIds.textFive;
            AppCompatTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }
            id = IdIds.textSix;
            AppCompatTextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }
            id = IdIds.textSeven;
            AppCompatTextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }
            id = IdIds.textEight;
            AppCompatTextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }
            id = IdIds.textNine;
            AppCompatTextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }
            id = IdIds.textTen;
            AppCompatTextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }
            id = IdIds.textEleven;
            AppCompatTextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }
            id = IdIds.textTwelve;
            AppCompatTextView textTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }
            id = IdIds.textThirteen;
            AppCompatTextView textThirteen = ViewBindings.findChildViewById(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }
            id = IdIds.textFourteen;
            AppCompatTextView textFourteen = ViewBindings.findChildViewById(rootView, id);
            if (textFourteen == null) {
                break missingId;
            }
            id = IdIds.textFifteen;
            AppCompatTextView textFifteen = ViewBindings.findChildViewById(rootView, id);
            if (textFifteen == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new DetailBinding((ConstraintLayout) rootView, layoutFirst, layoutSecond, layoutThird, layoutFourth,
                    textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
                    textEleven, textTwelve, textThirteen, textFourteen, textFifteen);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result true on every path that
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
