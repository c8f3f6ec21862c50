/*
 * Binds a LinearLayout-rooted screen made of a toolbar and a WebView. inflate builds the view tree
 * from the layout resource and hands it to bind(), which finds the toolbar and then the WebView by
 * id. It constructs the binding when both exist and otherwise throws with the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class WebScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;

    /**
     * Assigns the three references without checks; non-null values are guaranteed only when the
     * instance comes from bind().
     */
    public WebScreenBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar,
            @NonNull WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the inflated root is detached and gets no
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent is required when attachToParent is true, since it is added to
        // explicitly below.
        View root = inflater.inflate(AppResources.Layouts.webScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebScreenBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // The toolbar is looked up before the WebView, so when both are absent the toolbar's
            // id is named.
            id = AppResources.Ids.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) break missingId;

            id = AppResources.Ids.webView;
            WebView webView = ViewBindings.findChildViewById(root, id);
            if (webView == null) break missingId;

            // The layout's root element must be a LinearLayout for this cast to succeed.
            return new WebScreenBinding((LinearLayout) root, toolbar, webView);
        }
        // Only a break reaches this point, with id still holding the failed lookup's id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
