/*
 * Immutable value holding a drawable id, a string id and a free flag in public final fields, with
 * two getter sets, copy helpers, and equals, hashCode and toString over all three.
 */
package com.lanbenix.billing.ui;

import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProFeature {
    public final int icon;
    public final int title;
    public final boolean isFree;

    public ProFeature(@DrawableRes int icon, @StringRes int title, boolean isFree) {
        this.icon = icon;
        this.title = title;
        this.isFree = isFree;
    }

    // Bits of mask select which values are taken from the given feature instead of the arguments.
    public static ProFeature copy$default(ProFeature feature, int icon, int title, boolean isFree, int mask, Object marker) {
        // For example, mask 5 sets bits 1 and 4, so the result keeps the feature's icon and free
        // flag but takes the title argument; mask 0 uses all three arguments.
        return feature.copy((mask & 1) != 0 ? feature.icon : icon, (mask & 2) != 0 ? feature.title : title, (mask & 4) != 0 ? feature.isFree : isFree);
    }

    public final int getIcon() {
        return icon;
    }

    public final int getTitle() {
        return title;
    }

    public final boolean isFree() {
        return isFree;
    }

    @NotNull
    public final ProFeature copy(@DrawableRes int icon, @StringRes int title, boolean isFree) {
        return new ProFeature(icon, title, isFree);
    }

    /**
     * Returns the same field as getIcon, as getTitleId and isFreeFeature do for getTitle and
     * isFree.
     */
    public final int getIconId() {
        return icon;
    }

    public final int getTitleId() {
        return title;
    }

    public final boolean isFreeFeature() {
        return isFree;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProFeature)) {
            return false;
        } else {
            ProFeature feature = (ProFeature)other;
            if (this.icon != feature.icon) {
                return false;
            } else if (this.title != feature.title) {
                return false;
            } else {
                return this.isFree == feature.isFree;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.icon);
        // Integer.hashCode returns its argument, so icon 1, title 2, free gives (1 * 31 + 2) * 31
        // + 1 = 1024.
        result = (result * 31 + Integer.hashCode(this.title)) * 31;
        int free = this.isFree ? 1 : 0;

        return result + free;
    }

    @Override
    @NotNull
    public String toString() {
        return "ProFeature(icon=" + icon + ", title=" + title + ", isFree=" + isFree + ")";
    }
}
