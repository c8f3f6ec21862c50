/*
 * Binds a layout resource with a ConstraintLayout root and six required children: two ImageViews,
 * an EditText, a Lottie animation view, a CardView and a RelativeLayout, held as final fields.
 * Both inflate overloads inflate R.layout.V and pass the root to bind, which searches for each
 * child by id in order and either returns a complete binding or throws a NullPointerException
 * naming the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.R;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EditText input;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final CardView card;

    @NonNull
    public final RelativeLayout container;

    public SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull EditText input, @NonNull ImageView clearButton,
            @NonNull LottieAnimationView animation, @NonNull CardView card,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.icon = icon;
        this.input = input;
        this.clearButton = clearButton;
        this.animation = animation;
        this.card = card;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added afterwards,
        // which needs a non-null parent and leaves the root attached even if bind then throws.
        View root = inflater.inflate(R.layout.V, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is recorded before its lookup; for example, if R.id.s and R.id.t0 are found
            // but R.id.h1 is not, the exception names R.id.h1 and the last three lookups are
            // skipped.
            id = R.id.s;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.t0;
                EditText input = ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    // R.id.h1 is also the avatar id in BannerListBinding2; the search is confined
                    // to this rootView, so here it must resolve to an ImageView.
                    id = R.id.h1;
                    ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = R.id.i1;
                        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                        if (animation != null) {
                            id = R.id.H2;
                            CardView card = ViewBindings.findChildViewById(rootView, id);
                            if (card != null) {
                                id = R.id.e3;
                                RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    // The root cast happens only after all six children are found;
                                    // a root that is not a ConstraintLayout throws
                                    // ClassCastException.
                                    return new SearchBinding((ConstraintLayout) rootView, icon, input, clearButton, animation, card, container);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
