/*
 * Binds a layout resource whose root is a LinearLayout, holding a Lottie animation view and a
 * TextView as final fields. Both inflate overloads inflate R.layout.W and give the root to bind,
 * which looks up both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.R;

public final class LottieLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView label;

    public LottieLinearBinding(@NonNull LinearLayout root, @NonNull LottieAnimationView animation,
            @NonNull TextView label) {
        this.root = root;
        this.animation = animation;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attachToParent true adds the root afterwards, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.W, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieLinearBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, if R.id.P2 is found and R.id.G3 is not, the
            // message names R.id.G3.
            id = R.id.P2;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation != null) {
                id = R.id.G3;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // Unlike the ConstraintLayout-rooted bindings, this root must be a
                    // LinearLayout; any other root type fails this cast with ClassCastException.
                    return new LottieLinearBinding((LinearLayout) rootView, animation, label);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
