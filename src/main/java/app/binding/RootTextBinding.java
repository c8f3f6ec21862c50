/*
 * Binds a layout consisting of a single TextView root. inflateWithParent inflates it and hands the
 * root to bind, which casts it and stores the same object in both rootView and textViewAlias, so
 * the two fields can never differ.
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

public final class RootTextBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView textViewAlias;

    public RootTextBinding(@NonNull TextView rootView, @NonNull TextView textViewAlias) {
        this.rootView = rootView;
        this.textViewAlias = textViewAlias;
    }

    @NonNull
    public static RootTextBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView. Any other view that
        // is not a TextView fails the cast with ClassCastException.
        if (view != null) {
            // The layout's root is the text view itself
            TextView textView = (TextView) view;
            return new RootTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static RootTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static RootTextBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup only resolves the root's layout params. The view is added solely
        // through addView, which throws NullPointerException if viewGroup is null while
        // attachToParent is true.
        View root = layoutInflater.inflate(AppResources.Layouts.rootText, viewGroup, false);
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
