/*
 * Binds the views of one layout resource whose root is a ConstraintLayout, holding its Lottie
 * animation view and its TextView in final fields next to the root. Both inflate overloads inflate
 * R.layout.v and pass the root to bind, which finds each child by id and throws if one is absent,
 * so an instance exists only when both children were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.R;

public final class AnimatedTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView label;

    public AnimatedTextBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView animation, @NonNull TextView label) {
        this.root = root;
        this.animation = animation;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AnimatedTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a given parent supply layout parameters without attaching; the attach
        // happens on the next lines instead, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimatedTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a failed lookup leaves id naming the missing
            // view: if R.id.D0 is found but R.id.x3 is not, the exception below names R.id.x3.
            id = R.id.D0;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation != null) {
                id = R.id.x3;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // The root cast runs only after both children are found; a root of another
                    // type ends in ClassCastException rather than the missing-view exception.
                    return new AnimatedTextBinding((ConstraintLayout) rootView, animation, label);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
