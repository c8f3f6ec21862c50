/*
 * Gives typed access to the header layout's container, two frames, two images and three text
 * views, resolving all of them once when the binding is created. The inflate overloads inflate
 * LayoutIds.header and route the root to bind. bind looks up each child by its IdIds constant in
 * field order and passes the set to the constructor. A missing child stops the lookups at that
 * point and produces an exception naming its resource. A root that is not a ConstraintLayout fails
 * the final cast instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.ResourceIds.IdIds;
import com.lanbenix.billing.ResourceIds.LayoutIds;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * linearContainer is checked first in bind, so its absence is reported before any other
     * missing view.
     */
    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final FrameLayout frameLeft;

    @NonNull
    public final FrameLayout frameRight;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    /**
     * Assigns the views as given without checks; bind is the path that ensures they are non-null.
     */
    public HeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout linearContainer,
            @NonNull FrameLayout frameLeft, @NonNull FrameLayout frameRight,
            @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird) {
        this.rootLayout = rootLayout;
        this.linearContainer = linearContainer;
        this.frameLeft = frameLeft;
        this.frameRight = frameRight;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater apply parent's layout params
        // while still returning the header's own root, which bind needs.
        View root = inflater.inflate(LayoutIds.header, parent, false);
        // A true attachToParent requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // Keeps the id of the last lookup so the error path after the block can report it.
        int id;
        // Any failed lookup breaks out of this block to the single throw below; success returns
        // from inside it.
        missingId:
        {
            id = IdIds.linearContainer;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }
            id = IdIds.frameLeft;
            FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
            if (frameLeft == null) {
                break missingId;
            }
            id = IdIds.frameRight;
            FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
            if (frameRight == null) {
                break missingId;
            }
            id = IdIds.imageFirst;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = IdIds.imageSecond;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = IdIds.textFirst;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }
            id = IdIds.textSecond;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }
            id = IdIds.textThird;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // Reached once all eight lookups succeed. For example, a layout lacking only textThird
            // leaves id set to IdIds.textThird, and bind throws instead of reaching this line.
            return new HeaderBinding((ConstraintLayout) rootView, linearContainer,
                    frameLeft, frameRight, imageFirst, imageSecond, textFirst, textSecond, textThird);
        }
        // getResourceName gives the package:type/entry name of the missing id for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
