/*
 * Binds a card layout whose root is a CardView with one required TextView child. inflate and
 * inflateWithParent inflate the layout and pass the root to bind, which finds the text view by id
 * and builds the binding, or throws a NullPointerException naming that id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class CardTextBinding2 implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final TextView textView;

    public CardTextBinding2(@NonNull CardView cardView, @NonNull TextView textView) {
        this.rootView = cardView;
        this.textView = textView;
    }

    @NonNull
    public static CardTextBinding2 bind(@NonNull View view) {
        int id = AppResources.Ids.textView;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // A root that is not a CardView makes this cast throw ClassCastException instead of
            // the missing-view exception below.
            return new CardTextBinding2((CardView) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardTextBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CardTextBinding2 inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the card root itself. addView attaches it
        // only when asked, and a null viewGroup with attachToParent true throws
        // NullPointerException.
        View root = layoutInflater.inflate(AppResources.Layouts.cardText2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
