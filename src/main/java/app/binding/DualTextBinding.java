/*
 * Wraps a layout whose root is itself a TextView, so bind needs no child lookups. It casts the
 * inflated root and stores it in both fields, which therefore always refer to the same view
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.AppResources;

public final class DualTextBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView textViewAlias;

    public DualTextBinding(@NonNull TextView rootView, @NonNull TextView textViewAlias) {
        this.rootView = rootView;
        this.textViewAlias = textViewAlias;
    }

    @NonNull
    public static DualTextBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView. A non-null view that
        // is not a TextView fails the cast with ClassCastException.
        if (view != null) {
            // The layout's root is the text view itself
            TextView textView = (TextView) view;
            return new DualTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static DualTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static DualTextBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Even with attachToParent true, bind receives the inflated TextView and not viewGroup,
        // because attachToRoot is false.
        View root = layoutInflater.inflate(AppResources.Layouts.dualText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
