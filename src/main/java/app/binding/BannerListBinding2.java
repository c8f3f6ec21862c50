/*
 * Binds the views of one layout resource with a ConstraintLayout root, holding a banner view, text
 * views, nested ConstraintLayouts, images, a RecyclerView, a Toolbar and a nested HeaderBinding as
 * final fields. Both inflate overloads inflate R.layout.u and hand the root to bind, which looks
 * up ten children by id in a fixed order and stops at the first one missing. A caller therefore
 * gets either a binding with every field set or a NullPointerException naming the absent view, and
 * the fields are assigned once in the constructor and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.imageview.ShapeableImageView;

import app.ui.binding.HeaderBinding;
import res.R;

public final class BannerListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MyBannerView banner;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout leftLayout;

    @NonNull
    public final ConstraintLayout rightLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ShapeableImageView avatar;

    /**
     * Holds a HeaderBinding built by HeaderBinding.bind from the child found under R.id.L2, not
     * that child itself, so that child's views are reached through this object.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitle;

    /**
     * Stores the views it is given without checking them, so any caller other than bind must
     * supply every argument itself.
     */
    public BannerListBinding2(@NonNull ConstraintLayout root,
            @NonNull MyBannerView banner, @NonNull TextView title,
            @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
            @NonNull ImageView icon, @NonNull ShapeableImageView avatar,
            @NonNull HeaderBinding header, @NonNull RecyclerView list, @NonNull Toolbar toolbar,
            @NonNull TextView subtitle) {
        this.root = root;
        this.banner = banner;
        this.title = title;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.icon = icon;
        this.avatar = avatar;
        this.header = header;
        this.list = list;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BannerListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that parent, when given, only supplies layout parameters;
        // attachToParent true then adds the root by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.u, parent, false);
        // Because addView runs before bind, a layout lacking a required child is left attached to
        // parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in this order and each stores its id first; the first null fails its
            // if and drops out of the labeled block, so id names exactly that view, e.g. with
            // R.id.b present and R.id.w missing the message names R.id.w and every later lookup is
            // skipped.
            id = R.id.b;
            MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner != null) {
                id = R.id.w;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.g0;
                    ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
                    if (leftLayout != null) {
                        id = R.id.i0;
                        ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                        if (rightLayout != null) {
                            id = R.id.F0;
                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = R.id.h1;
                                ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
                                if (avatar != null) {
                                    id = R.id.L2;
                                    View header = ViewBindings.findChildViewById(rootView, id);
                                    if (header != null) {
                                        // The header is bound as soon as its view is found, before
                                        // the remaining lookups; any exception from
                                        // HeaderBinding.bind leaves this method directly instead
                                        // of reaching the missing-view message below.
                                        HeaderBinding headerBinding = HeaderBinding.bind(header);
                                        id = R.id.Z2;
                                        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                        if (list != null) {
                                            id = R.id.t3;
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                id = R.id.V4;
                                                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                                if (subtitle != null) {
                                                    // Reached only when all ten lookups succeeded; the
                                                    // cast requires the root to be a ConstraintLayout
                                                    // and throws ClassCastException otherwise.
                                                    return new BannerListBinding2((ConstraintLayout) rootView, banner, title, leftLayout, rightLayout, icon, avatar, headerBinding, list, toolbar, subtitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry name so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
