/*
 * Wraps the splash layout's root without looking up any child views. Both inflate overloads end in
 * the three-argument one, which inflates the layout detached, adds it to the parent when asked and
 * then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.AppResources;

/**
 * Binds the splash layout that homeScreen and showdown include. It has no views of its own to look up.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public SplashBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // The cast is the only check on the view: a root that is not a LinearLayout throws
        // ClassCastException.
        return new SplashBinding((LinearLayout) rootView);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching the root. addView
        // below does the attaching, and it needs a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
