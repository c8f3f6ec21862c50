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

import app.res.AppResources;

/**
 * Binding for a ConstraintLayout root holding three TextViews. bind fails fast if any of them is
 * missing.
 */
public final class ThreeTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    public ThreeTextBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = constraintLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Lookups run first, second, third. id is updated before each one, so the exception names the
     * first id not found. The root cast throws ClassCastException for a root that is not a
     * ConstraintLayout.
     */
    @NonNull
    public static ThreeTextBinding2 bind(@NonNull View view) {
        int id = AppResources.Ids.firstText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = AppResources.Ids.secondText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = AppResources.Ids.thirdText;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    return new ThreeTextBinding2((ConstraintLayout) view, firstText, secondText, thirdText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ThreeTextBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so the view is added explicitly only when attachToParent is true. In that case
     * viewGroup must be non-null.
     */
    @NonNull
    public static ThreeTextBinding2 inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(AppResources.Layouts.threeText2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
