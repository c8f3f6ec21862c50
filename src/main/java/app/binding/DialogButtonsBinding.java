/*
 * Gives a FrameLayout dialog layout typed access to its positive and negative buttons, message
 * text and title text. bind resolves the four children in the order positive, negative, message,
 * title and builds the binding only after all of them succeed. The first lookup that comes back
 * null ends the search and becomes the ID named in the NullPointerException. inflate feeds the
 * root of AppResources.Layouts.dialogButtons into bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class DialogButtonsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView titleView;

    public DialogButtonsBinding(@NonNull FrameLayout root, @NonNull Button positiveButton,
            @NonNull Button negativeButton, @NonNull TextView messageView,
            @NonNull TextView titleView) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogButtonsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = AppResources.Ids.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton != null) {
                id = AppResources.Ids.negativeButton;
                Button negativeButton = ViewBindings.findChildViewById(rootView, id);
                if (negativeButton != null) {
                    id = AppResources.Ids.dialogMessage;
                    TextView messageView = ViewBindings.findChildViewById(rootView, id);
                    if (messageView != null) {
                        // The title is looked up with AppResources.Ids.titleText, the same ID
                        // constant the card list binding uses for its title.
                        id = AppResources.Ids.titleText;
                        TextView titleView = ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            // Construction happens only inside the innermost check, so a binding
                            // returned from bind never holds a null view.
                            return new DialogButtonsBinding((FrameLayout) rootView, positiveButton,
                                    negativeButton, messageView, titleView);
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through break missingId. With both buttons found but the message missing,
        // id is AppResources.Ids.dialogMessage, and getResourceName supplies its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the root is added with addView right after inflation, so it
        // is already in the parent when bind runs.
        View root = inflater.inflate(AppResources.Layouts.dialogButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
