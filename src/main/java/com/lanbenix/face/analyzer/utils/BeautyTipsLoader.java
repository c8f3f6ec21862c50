/*
 * Builds the fixed groups of beauty-tip categories the app shows, taking every title and tip text
 * from Android string resources through the supplied Context. Each of the five static methods
 * reads its tip strings into one array per category, then wraps each array with a title string and
 * a drawable resource id in a BeautyTips object and appends it to a new list. There are no fields
 * and no shared state: every call starts from nothing and looks all strings up again, so the text
 * in a result matches whatever the Context's resources return at that moment. The groups hold 7,
 * 5, 8, 6 and 3 categories, 29 in all, carrying 463 tip strings between them.
 */
package com.lanbenix.face.analyzer.utils;

import android.content.Context;

import com.lanbenix.face.analyzer.models.BeautyTips;

import res.R;

import java.util.ArrayList;

/**
 * Has only static methods and no instance state, so nothing needs to be created or set up before a
 * call and calls may come in any order. Every method follows one recipe: fetch tips into arrays,
 * then add one BeautyTips per array in list order, then return the list. Array lengths come from
 * their initializers alone; nothing here stores or checks a count, so a tip is added or removed by
 * editing one initializer and nothing else in this class.
 */
public class BeautyTipsLoader {
    /**
     * Returns a new list of seven categories holding 10, 20, 10, 18, 15, 10 and 10 tips, 93
     * strings in all, plus seven titles, so one call makes 100 getString lookups. The context must
     * be non-null, since the first getString call would otherwise throw a NullPointerException
     * before any list is returned. Because the list and its arrays are created inside this call, a
     * caller may reorder or trim the list without affecting the list any other call returns.
     */
    public static ArrayList<BeautyTips> getFirstBeautyTips(Context context) {
        // Starts empty and receives elements only at the add calls at the end, after every tip
        // array of this group exists, so the result order is set by those add statements and not
        // by the order in which the arrays are declared.
        ArrayList<BeautyTips> beautyTips = new ArrayList<>();
        // Ten tips from the smoothskin key family, suffixes 0 to 9. Java evaluates an array
        // initializer left to right, so index i of the array holds the resource whose key ends in
        // _i, and that is the order the tips keep inside their category.
        String[] smoothSkinTips = {
                context.getString(R.string.beautytips_smoothskin_0),
                context.getString(R.string.beautytips_smoothskin_1),
                context.getString(R.string.beautytips_smoothskin_2),
                context.getString(R.string.beautytips_smoothskin_3),
                context.getString(R.string.beautytips_smoothskin_4),
                context.getString(R.string.beautytips_smoothskin_5),
                context.getString(R.string.beautytips_smoothskin_6),
                context.getString(R.string.beautytips_smoothskin_7),
                context.getString(R.string.beautytips_smoothskin_8),
                context.getString(R.string.beautytips_smoothskin_9)
        };

        // Twenty tips, suffixes 0 to 19, the largest array of this group; it ends up second in the
        // result only because its add call is second, not because of where it is declared.
        String[] clearBlemishesTips = {
                context.getString(R.string.beautytips_clearblemishes_0),
                context.getString(R.string.beautytips_clearblemishes_1),
                context.getString(R.string.beautytips_clearblemishes_2),
                context.getString(R.string.beautytips_clearblemishes_3),
                context.getString(R.string.beautytips_clearblemishes_4),
                context.getString(R.string.beautytips_clearblemishes_5),
                context.getString(R.string.beautytips_clearblemishes_6),
                context.getString(R.string.beautytips_clearblemishes_7),
                context.getString(R.string.beautytips_clearblemishes_8),
                context.getString(R.string.beautytips_clearblemishes_9),
                context.getString(R.string.beautytips_clearblemishes_10),
                context.getString(R.string.beautytips_clearblemishes_11),
                context.getString(R.string.beautytips_clearblemishes_12),
                context.getString(R.string.beautytips_clearblemishes_13),
                context.getString(R.string.beautytips_clearblemishes_14),
                context.getString(R.string.beautytips_clearblemishes_15),
                context.getString(R.string.beautytips_clearblemishes_16),
                context.getString(R.string.beautytips_clearblemishes_17),
                context.getString(R.string.beautytips_clearblemishes_18),
                context.getString(R.string.beautytips_clearblemishes_19)
        };

        // Ten spahacks strings, suffixes 0 to 9; appending one more getString line here is all it
        // takes for this category to carry an extra tip.
        String[] spaHacksTips = {
                context.getString(R.string.beautytips_spahacks_0),
                context.getString(R.string.beautytips_spahacks_1),
                context.getString(R.string.beautytips_spahacks_2),
                context.getString(R.string.beautytips_spahacks_3),
                context.getString(R.string.beautytips_spahacks_4),
                context.getString(R.string.beautytips_spahacks_5),
                context.getString(R.string.beautytips_spahacks_6),
                context.getString(R.string.beautytips_spahacks_7),
                context.getString(R.string.beautytips_spahacks_8),
                context.getString(R.string.beautytips_spahacks_9)
        };

        // Eighteen fashionupgrades strings, suffixes 0 to 17. This array is the one later paired
        // with the str_face_beauty_upgrades title, so the variable name, the key family and the
        // title key do not share a name.
        String[] fashionUpgradesTips = {
                context.getString(R.string.beautytips_fashionupgrades_0),
                context.getString(R.string.beautytips_fashionupgrades_1),
                context.getString(R.string.beautytips_fashionupgrades_2),
                context.getString(R.string.beautytips_fashionupgrades_3),
                context.getString(R.string.beautytips_fashionupgrades_4),
                context.getString(R.string.beautytips_fashionupgrades_5),
                context.getString(R.string.beautytips_fashionupgrades_6),
                context.getString(R.string.beautytips_fashionupgrades_7),
                context.getString(R.string.beautytips_fashionupgrades_8),
                context.getString(R.string.beautytips_fashionupgrades_9),
                context.getString(R.string.beautytips_fashionupgrades_10),
                context.getString(R.string.beautytips_fashionupgrades_11),
                context.getString(R.string.beautytips_fashionupgrades_12),
                context.getString(R.string.beautytips_fashionupgrades_13),
                context.getString(R.string.beautytips_fashionupgrades_14),
                context.getString(R.string.beautytips_fashionupgrades_15),
                context.getString(R.string.beautytips_fashionupgrades_16),
                context.getString(R.string.beautytips_fashionupgrades_17)
        };

        // Fifteen enhanceeyes strings, suffixes 0 to 14. The title it receives below is
        // str_enhance_youngfulness; the pairing exists only through argument position in the add
        // call, so moving arrays between add calls silently changes which title a set of tips
        // appears under.
        String[] enhanceEyesTips = {
                context.getString(R.string.beautytips_enhanceeyes_0),
                context.getString(R.string.beautytips_enhanceeyes_1),
                context.getString(R.string.beautytips_enhanceeyes_2),
                context.getString(R.string.beautytips_enhanceeyes_3),
                context.getString(R.string.beautytips_enhanceeyes_4),
                context.getString(R.string.beautytips_enhanceeyes_5),
                context.getString(R.string.beautytips_enhanceeyes_6),
                context.getString(R.string.beautytips_enhanceeyes_7),
                context.getString(R.string.beautytips_enhanceeyes_8),
                context.getString(R.string.beautytips_enhanceeyes_9),
                context.getString(R.string.beautytips_enhanceeyes_10),
                context.getString(R.string.beautytips_enhanceeyes_11),
                context.getString(R.string.beautytips_enhanceeyes_12),
                context.getString(R.string.beautytips_enhanceeyes_13),
                context.getString(R.string.beautytips_enhanceeyes_14)
        };

        // Ten strings from the stylearlines key family, suffixes 0 to 9, held in a variable named
        // styleLinesTips and paired below with the str_bright_eyes title, so searching for any one
        // of these three names will not turn up the other two.
        String[] styleLinesTips = {
                context.getString(R.string.beautytips_stylearlines_0),
                context.getString(R.string.beautytips_stylearlines_1),
                context.getString(R.string.beautytips_stylearlines_2),
                context.getString(R.string.beautytips_stylearlines_3),
                context.getString(R.string.beautytips_stylearlines_4),
                context.getString(R.string.beautytips_stylearlines_5),
                context.getString(R.string.beautytips_stylearlines_6),
                context.getString(R.string.beautytips_stylearlines_7),
                context.getString(R.string.beautytips_stylearlines_8),
                context.getString(R.string.beautytips_stylearlines_9)
        };

        // Ten makethemost strings, suffixes 0 to 9; the last array of this group and the last
        // category added to it.
        String[] makeTheMostTips = {
                context.getString(R.string.beautytips_makethemost_0),
                context.getString(R.string.beautytips_makethemost_1),
                context.getString(R.string.beautytips_makethemost_2),
                context.getString(R.string.beautytips_makethemost_3),
                context.getString(R.string.beautytips_makethemost_4),
                context.getString(R.string.beautytips_makethemost_5),
                context.getString(R.string.beautytips_makethemost_6),
                context.getString(R.string.beautytips_makethemost_7),
                context.getString(R.string.beautytips_makethemost_8),
                context.getString(R.string.beautytips_makethemost_9)
        };

        // Each add fetches its title at this point, then wraps the title, one tip array and a
        // drawable id into a BeautyTips. Index 0 is the lbl_smooth_skin category. The drawable
        // numbers do not follow list order (11, 20, 22, 14, 18, 16, 19 for positions 0 to 6), so
        // an image cannot be derived from a category's position.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_smooth_skin), smoothSkinTips, R.drawable.beauty_tip_img11));
        // Position 1: the 20 clearblemishes tips with lbl_clear_blemishes and beauty_tip_img20.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_clear_blemishes), clearBlemishesTips, R.drawable.beauty_tip_img20));
        // Position 2: the 10 spahacks tips with lbl_spa_hacks and beauty_tip_img22.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_spa_hacks), spaHacksTips, R.drawable.beauty_tip_img22));
        // Position 3 pairs the 18 fashionupgrades strings with str_face_beauty_upgrades and
        // beauty_tip_img14; moving this line moves the category, so any caller that picks
        // categories by index would get a different one.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_face_beauty_upgrades), fashionUpgradesTips, R.drawable.beauty_tip_img14));
        // Position 4 pairs the 15 enhanceeyes strings with str_enhance_youngfulness and
        // beauty_tip_img18.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_enhance_youngfulness), enhanceEyesTips, R.drawable.beauty_tip_img18));
        // Position 5 pairs the stylearlines strings with str_bright_eyes and beauty_tip_img16.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_bright_eyes), styleLinesTips, R.drawable.beauty_tip_img16));
        // Position 6, the last: the makethemost strings with str_make_the_mostof_yourfeatures and
        // beauty_tip_img19.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_make_the_mostof_yourfeatures), makeTheMostTips, R.drawable.beauty_tip_img19));
        // Hands back the seven-item list; nothing is cached, so a second call repeats all 100
        // lookups and yields new list, array and BeautyTips objects.
        return beautyTips;
    }

    /**
     * Returns a new list of five categories with 19, 12, 12, 26 and 6 tips, 75 strings plus five
     * titles, 80 getString calls per invocation. It follows the same recipe and the same non-null
     * rule for context as the first group and shares no arrays or BeautyTips objects with any
     * other method's result.
     */
    public static ArrayList<BeautyTips> getSecondBeautyTips(Context context) {
        // Local to this call and filled only by the five add statements at the end.
        ArrayList<BeautyTips> beautyTips = new ArrayList<>();
        // Nineteen letsfightwrinkles strings, suffixes 0 to 18; the highest suffix is one less
        // than the count, so the next key in this family would end in _19.
        String[] letsFightWrinklesTips = {
                context.getString(R.string.beautytips_letsfightwrinkles_0),
                context.getString(R.string.beautytips_letsfightwrinkles_1),
                context.getString(R.string.beautytips_letsfightwrinkles_2),
                context.getString(R.string.beautytips_letsfightwrinkles_3),
                context.getString(R.string.beautytips_letsfightwrinkles_4),
                context.getString(R.string.beautytips_letsfightwrinkles_5),
                context.getString(R.string.beautytips_letsfightwrinkles_6),
                context.getString(R.string.beautytips_letsfightwrinkles_7),
                context.getString(R.string.beautytips_letsfightwrinkles_8),
                context.getString(R.string.beautytips_letsfightwrinkles_9),
                context.getString(R.string.beautytips_letsfightwrinkles_10),
                context.getString(R.string.beautytips_letsfightwrinkles_11),
                context.getString(R.string.beautytips_letsfightwrinkles_12),
                context.getString(R.string.beautytips_letsfightwrinkles_13),
                context.getString(R.string.beautytips_letsfightwrinkles_14),
                context.getString(R.string.beautytips_letsfightwrinkles_15),
                context.getString(R.string.beautytips_letsfightwrinkles_16),
                context.getString(R.string.beautytips_letsfightwrinkles_17),
                context.getString(R.string.beautytips_letsfightwrinkles_18)
        };
        // Twelve softencration strings, suffixes 0 to 11; the title below uses the
        // lbl_softencration key of the same spelling.
        String[] softenCrationTips = {
                context.getString(R.string.beautytips_softencration_0),
                context.getString(R.string.beautytips_softencration_1),
                context.getString(R.string.beautytips_softencration_2),
                context.getString(R.string.beautytips_softencration_3),
                context.getString(R.string.beautytips_softencration_4),
                context.getString(R.string.beautytips_softencration_5),
                context.getString(R.string.beautytips_softencration_6),
                context.getString(R.string.beautytips_softencration_7),
                context.getString(R.string.beautytips_softencration_8),
                context.getString(R.string.beautytips_softencration_9),
                context.getString(R.string.beautytips_softencration_10),
                context.getString(R.string.beautytips_softencration_11)
        };
        // Twelve fashionstyle strings, suffixes 0 to 11, later titled lbl_fashion_style; this key
        // family is separate from the fashionupgrades family of the first group.
        String[] fashionStyleTips = {
                context.getString(R.string.beautytips_fashionstyle_0),
                context.getString(R.string.beautytips_fashionstyle_1),
                context.getString(R.string.beautytips_fashionstyle_2),
                context.getString(R.string.beautytips_fashionstyle_3),
                context.getString(R.string.beautytips_fashionstyle_4),
                context.getString(R.string.beautytips_fashionstyle_5),
                context.getString(R.string.beautytips_fashionstyle_6),
                context.getString(R.string.beautytips_fashionstyle_7),
                context.getString(R.string.beautytips_fashionstyle_8),
                context.getString(R.string.beautytips_fashionstyle_9),
                context.getString(R.string.beautytips_fashionstyle_10),
                context.getString(R.string.beautytips_fashionstyle_11)
        };
        // Twenty-six makeyoubright strings, suffixes 0 to 25, the largest array in this group;
        // each entry is its own lookup, so this array alone makes 26 of the method's 80 getString
        // calls.
        String[] makeYouBrightTips = {
                context.getString(R.string.beautytips_makeyoubright_0),
                context.getString(R.string.beautytips_makeyoubright_1),
                context.getString(R.string.beautytips_makeyoubright_2),
                context.getString(R.string.beautytips_makeyoubright_3),
                context.getString(R.string.beautytips_makeyoubright_4),
                context.getString(R.string.beautytips_makeyoubright_5),
                context.getString(R.string.beautytips_makeyoubright_6),
                context.getString(R.string.beautytips_makeyoubright_7),
                context.getString(R.string.beautytips_makeyoubright_8),
                context.getString(R.string.beautytips_makeyoubright_9),
                context.getString(R.string.beautytips_makeyoubright_10),
                context.getString(R.string.beautytips_makeyoubright_11),
                context.getString(R.string.beautytips_makeyoubright_12),
                context.getString(R.string.beautytips_makeyoubright_13),
                context.getString(R.string.beautytips_makeyoubright_14),
                context.getString(R.string.beautytips_makeyoubright_15),
                context.getString(R.string.beautytips_makeyoubright_16),
                context.getString(R.string.beautytips_makeyoubright_17),
                context.getString(R.string.beautytips_makeyoubright_18),
                context.getString(R.string.beautytips_makeyoubright_19),
                context.getString(R.string.beautytips_makeyoubright_20),
                context.getString(R.string.beautytips_makeyoubright_21),
                context.getString(R.string.beautytips_makeyoubright_22),
                context.getString(R.string.beautytips_makeyoubright_23),
                context.getString(R.string.beautytips_makeyoubright_24),
                context.getString(R.string.beautytips_makeyoubright_25)
        };

        // Six lowlightmakeup strings, suffixes 0 to 5, the smallest tip array in the class. This
        // key family is distinct from the lowlight keys read by the fifth group, so editing one
        // does not change the other.
        String[] lowLightMakeupTips = {
                context.getString(R.string.beautytips_lowlightmakeup_0),
                context.getString(R.string.beautytips_lowlightmakeup_1),
                context.getString(R.string.beautytips_lowlightmakeup_2),
                context.getString(R.string.beautytips_lowlightmakeup_3),
                context.getString(R.string.beautytips_lowlightmakeup_4),
                context.getString(R.string.beautytips_lowlightmakeup_5)
        };

        // Position 0 of this group: lbl_lets_fight with the 19 wrinkle tips and beauty_tip_img21.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_lets_fight), letsFightWrinklesTips, R.drawable.beauty_tip_img21));
        // Position 1: lbl_softencration with its 12 tips and beauty_tip_img13.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_softencration), softenCrationTips, R.drawable.beauty_tip_img13));
        // Position 2: lbl_fashion_style with its 12 tips and beauty_tip_img15.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_fashion_style), fashionStyleTips, R.drawable.beauty_tip_img15));
        // Position 3 pairs the 26 makeyoubright strings with str_make_you_bright and
        // beauty_tip_img17.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_make_you_bright), makeYouBrightTips, R.drawable.beauty_tip_img17));
        // Position 4 pairs the six lowlightmakeup strings with str_bright_up and beauty_tip_img12,
        // the lowest image number in this group even though the entry comes last.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_bright_up), lowLightMakeupTips, R.drawable.beauty_tip_img12));
        // Returns the five-item list built during this call.
        return beautyTips;
    }

    /**
     * Returns a new list of eight categories, the most of any group, with 12, 9, 15, 30, 20, 26,
     * 19 and 9 tips: 140 strings plus eight titles, so 148 getString calls per invocation. Same
     * recipe and same non-null rule for context as the other methods.
     */
    public static ArrayList<BeautyTips> getThirdBeautyTips(Context context) {
        // Local to this call; the eight add statements at the end fill it in list order.
        ArrayList<BeautyTips> beautyTips = new ArrayList<>();
        // Twelve miracleskinupgrades strings, suffixes 0 to 11, later titled
        // lbl_miracle_skin_upgrades.
        String[] miracleSkinTips = {
                context.getString(R.string.beautytips_miracleskinupgrades_0),
                context.getString(R.string.beautytips_miracleskinupgrades_1),
                context.getString(R.string.beautytips_miracleskinupgrades_2),
                context.getString(R.string.beautytips_miracleskinupgrades_3),
                context.getString(R.string.beautytips_miracleskinupgrades_4),
                context.getString(R.string.beautytips_miracleskinupgrades_5),
                context.getString(R.string.beautytips_miracleskinupgrades_6),
                context.getString(R.string.beautytips_miracleskinupgrades_7),
                context.getString(R.string.beautytips_miracleskinupgrades_8),
                context.getString(R.string.beautytips_miracleskinupgrades_9),
                context.getString(R.string.beautytips_miracleskinupgrades_10),
                context.getString(R.string.beautytips_miracleskinupgrades_11)
        };
        // Nine fancyeyebrowstyles strings, suffixes 0 to 8; the separate yourbrows array further
        // down becomes a category of its own, so the two eyebrow-named sets are never merged here.
        String[] fancyEyebrowTips = {
                context.getString(R.string.beautytips_fancyeyebrowstyles_0),
                context.getString(R.string.beautytips_fancyeyebrowstyles_1),
                context.getString(R.string.beautytips_fancyeyebrowstyles_2),
                context.getString(R.string.beautytips_fancyeyebrowstyles_3),
                context.getString(R.string.beautytips_fancyeyebrowstyles_4),
                context.getString(R.string.beautytips_fancyeyebrowstyles_5),
                context.getString(R.string.beautytips_fancyeyebrowstyles_6),
                context.getString(R.string.beautytips_fancyeyebrowstyles_7),
                context.getString(R.string.beautytips_fancyeyebrowstyles_8)
        };
        // Fifteen tipstodownface strings, suffixes 0 to 14, titled lbl_tips_to_down below.
        String[] tipsToDownFaceTips = {
                context.getString(R.string.beautytips_tipstodownface_0),
                context.getString(R.string.beautytips_tipstodownface_1),
                context.getString(R.string.beautytips_tipstodownface_2),
                context.getString(R.string.beautytips_tipstodownface_3),
                context.getString(R.string.beautytips_tipstodownface_4),
                context.getString(R.string.beautytips_tipstodownface_5),
                context.getString(R.string.beautytips_tipstodownface_6),
                context.getString(R.string.beautytips_tipstodownface_7),
                context.getString(R.string.beautytips_tipstodownface_8),
                context.getString(R.string.beautytips_tipstodownface_9),
                context.getString(R.string.beautytips_tipstodownface_10),
                context.getString(R.string.beautytips_tipstodownface_11),
                context.getString(R.string.beautytips_tipstodownface_12),
                context.getString(R.string.beautytips_tipstodownface_13),
                context.getString(R.string.beautytips_tipstodownface_14)
        };
        // Thirty lipareas strings, suffixes 0 to 29, the largest tip array in the class; it alone
        // accounts for 30 of this method's 148 lookups.
        String[] lipAreasTips = {
                context.getString(R.string.beautytips_lipareas_0),
                context.getString(R.string.beautytips_lipareas_1),
                context.getString(R.string.beautytips_lipareas_2),
                context.getString(R.string.beautytips_lipareas_3),
                context.getString(R.string.beautytips_lipareas_4),
                context.getString(R.string.beautytips_lipareas_5),
                context.getString(R.string.beautytips_lipareas_6),
                context.getString(R.string.beautytips_lipareas_7),
                context.getString(R.string.beautytips_lipareas_8),
                context.getString(R.string.beautytips_lipareas_9),
                context.getString(R.string.beautytips_lipareas_10),
                context.getString(R.string.beautytips_lipareas_11),
                context.getString(R.string.beautytips_lipareas_12),
                context.getString(R.string.beautytips_lipareas_13),
                context.getString(R.string.beautytips_lipareas_14),
                context.getString(R.string.beautytips_lipareas_15),
                context.getString(R.string.beautytips_lipareas_16),
                context.getString(R.string.beautytips_lipareas_17),
                context.getString(R.string.beautytips_lipareas_18),
                context.getString(R.string.beautytips_lipareas_19),
                context.getString(R.string.beautytips_lipareas_20),
                context.getString(R.string.beautytips_lipareas_21),
                context.getString(R.string.beautytips_lipareas_22),
                context.getString(R.string.beautytips_lipareas_23),
                context.getString(R.string.beautytips_lipareas_24),
                context.getString(R.string.beautytips_lipareas_25),
                context.getString(R.string.beautytips_lipareas_26),
                context.getString(R.string.beautytips_lipareas_27),
                context.getString(R.string.beautytips_lipareas_28),
                context.getString(R.string.beautytips_lipareas_29)
        };
        // Twenty hair strings, suffixes 0 to 19, titled str_hair below.
        String[] hairTips = {
                context.getString(R.string.beautytips_hair_0),
                context.getString(R.string.beautytips_hair_1),
                context.getString(R.string.beautytips_hair_2),
                context.getString(R.string.beautytips_hair_3),
                context.getString(R.string.beautytips_hair_4),
                context.getString(R.string.beautytips_hair_5),
                context.getString(R.string.beautytips_hair_6),
                context.getString(R.string.beautytips_hair_7),
                context.getString(R.string.beautytips_hair_8),
                context.getString(R.string.beautytips_hair_9),
                context.getString(R.string.beautytips_hair_10),
                context.getString(R.string.beautytips_hair_11),
                context.getString(R.string.beautytips_hair_12),
                context.getString(R.string.beautytips_hair_13),
                context.getString(R.string.beautytips_hair_14),
                context.getString(R.string.beautytips_hair_15),
                context.getString(R.string.beautytips_hair_16),
                context.getString(R.string.beautytips_hair_17),
                context.getString(R.string.beautytips_hair_18),
                context.getString(R.string.beautytips_hair_19)
        };
        // Twenty-six yourbrows strings, suffixes 0 to 25, titled str_yourbrows below.
        String[] yourBrowsTips = {
                context.getString(R.string.beautytips_yourbrows_0),
                context.getString(R.string.beautytips_yourbrows_1),
                context.getString(R.string.beautytips_yourbrows_2),
                context.getString(R.string.beautytips_yourbrows_3),
                context.getString(R.string.beautytips_yourbrows_4),
                context.getString(R.string.beautytips_yourbrows_5),
                context.getString(R.string.beautytips_yourbrows_6),
                context.getString(R.string.beautytips_yourbrows_7),
                context.getString(R.string.beautytips_yourbrows_8),
                context.getString(R.string.beautytips_yourbrows_9),
                context.getString(R.string.beautytips_yourbrows_10),
                context.getString(R.string.beautytips_yourbrows_11),
                context.getString(R.string.beautytips_yourbrows_12),
                context.getString(R.string.beautytips_yourbrows_13),
                context.getString(R.string.beautytips_yourbrows_14),
                context.getString(R.string.beautytips_yourbrows_15),
                context.getString(R.string.beautytips_yourbrows_16),
                context.getString(R.string.beautytips_yourbrows_17),
                context.getString(R.string.beautytips_yourbrows_18),
                context.getString(R.string.beautytips_yourbrows_19),
                context.getString(R.string.beautytips_yourbrows_20),
                context.getString(R.string.beautytips_yourbrows_21),
                context.getString(R.string.beautytips_yourbrows_22),
                context.getString(R.string.beautytips_yourbrows_23),
                context.getString(R.string.beautytips_yourbrows_24),
                context.getString(R.string.beautytips_yourbrows_25)
        };
        // Nineteen nose strings, suffixes 0 to 18; its category is added seventh but uses
        // beauty_tip_img10, the lowest image number in this group.
        String[] noseTips = {
                context.getString(R.string.beautytips_nose_0),
                context.getString(R.string.beautytips_nose_1),
                context.getString(R.string.beautytips_nose_2),
                context.getString(R.string.beautytips_nose_3),
                context.getString(R.string.beautytips_nose_4),
                context.getString(R.string.beautytips_nose_5),
                context.getString(R.string.beautytips_nose_6),
                context.getString(R.string.beautytips_nose_7),
                context.getString(R.string.beautytips_nose_8),
                context.getString(R.string.beautytips_nose_9),
                context.getString(R.string.beautytips_nose_10),
                context.getString(R.string.beautytips_nose_11),
                context.getString(R.string.beautytips_nose_12),
                context.getString(R.string.beautytips_nose_13),
                context.getString(R.string.beautytips_nose_14),
                context.getString(R.string.beautytips_nose_15),
                context.getString(R.string.beautytips_nose_16),
                context.getString(R.string.beautytips_nose_17),
                context.getString(R.string.beautytips_nose_18)
        };
        // Nine gonatural strings, suffixes 0 to 8, for the last category of this group.
        String[] goNaturalTips = {
                context.getString(R.string.beautytips_gonatural_0),
                context.getString(R.string.beautytips_gonatural_1),
                context.getString(R.string.beautytips_gonatural_2),
                context.getString(R.string.beautytips_gonatural_3),
                context.getString(R.string.beautytips_gonatural_4),
                context.getString(R.string.beautytips_gonatural_5),
                context.getString(R.string.beautytips_gonatural_6),
                context.getString(R.string.beautytips_gonatural_7),
                context.getString(R.string.beautytips_gonatural_8)
        };

        // Position 0: lbl_miracle_skin_upgrades, the 12 miracleskinupgrades tips and
        // beauty_tip_img24. Images here run 24 to 30 in list order except for the nose entry, so a
        // new category slotted in the middle needs its drawable chosen by hand.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_miracle_skin_upgrades), miracleSkinTips, R.drawable.beauty_tip_img24));
        // Position 1: lbl_fancyeyebrowstyles, nine tips, beauty_tip_img25.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_fancyeyebrowstyles), fancyEyebrowTips, R.drawable.beauty_tip_img25));
        // Position 2: lbl_tips_to_down, fifteen tips, beauty_tip_img26.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_tips_to_down), tipsToDownFaceTips, R.drawable.beauty_tip_img26));
        // Position 3: str_lip_areas with the 30-tip array and beauty_tip_img27.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_lip_areas), lipAreasTips, R.drawable.beauty_tip_img27));
        // Position 4: str_hair, twenty tips, beauty_tip_img28.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_hair), hairTips, R.drawable.beauty_tip_img28));
        // Position 5: str_yourbrows, twenty-six tips, beauty_tip_img29.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_yourbrows), yourBrowsTips, R.drawable.beauty_tip_img29));
        // Position 6: lbl_nose with beauty_tip_img10, the one image number out of sequence in this
        // group.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_nose), noseTips, R.drawable.beauty_tip_img10));
        // Position 7, the last: str_go_natural, nine tips, beauty_tip_img30.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_go_natural), goNaturalTips, R.drawable.beauty_tip_img30));
        // Returns the eight-item list; like the others it is rebuilt from resources on every call.
        return beautyTips;
    }

    /**
     * Returns a new list of six categories with 19, 17, 20, 15, 20 and 14 tips: 105 strings plus
     * six titles, 111 getString calls per invocation. Same recipe and same non-null rule for
     * context.
     */
    public static ArrayList<BeautyTips> getFourthBeautyTips(Context context) {
        // Local to this call; only the six add statements at the end put anything in it.
        ArrayList<BeautyTips> beautyTips = new ArrayList<>();
        // Nineteen easymultigluemask strings, suffixes 0 to 18, titled lbl_easymultigluemask
        // below.
        String[] easyMultiGlueMaskTips = {
                context.getString(R.string.beautytips_easymultigluemask_0),
                context.getString(R.string.beautytips_easymultigluemask_1),
                context.getString(R.string.beautytips_easymultigluemask_2),
                context.getString(R.string.beautytips_easymultigluemask_3),
                context.getString(R.string.beautytips_easymultigluemask_4),
                context.getString(R.string.beautytips_easymultigluemask_5),
                context.getString(R.string.beautytips_easymultigluemask_6),
                context.getString(R.string.beautytips_easymultigluemask_7),
                context.getString(R.string.beautytips_easymultigluemask_8),
                context.getString(R.string.beautytips_easymultigluemask_9),
                context.getString(R.string.beautytips_easymultigluemask_10),
                context.getString(R.string.beautytips_easymultigluemask_11),
                context.getString(R.string.beautytips_easymultigluemask_12),
                context.getString(R.string.beautytips_easymultigluemask_13),
                context.getString(R.string.beautytips_easymultigluemask_14),
                context.getString(R.string.beautytips_easymultigluemask_15),
                context.getString(R.string.beautytips_easymultigluemask_16),
                context.getString(R.string.beautytips_easymultigluemask_17),
                context.getString(R.string.beautytips_easymultigluemask_18)
        };
        // Seventeen growthickereyelashes strings, suffixes 0 to 16, titled
        // lbl_growthickereyelashes.
        String[] thickerEyelashesTips = {
                context.getString(R.string.beautytips_growthickereyelashes_0),
                context.getString(R.string.beautytips_growthickereyelashes_1),
                context.getString(R.string.beautytips_growthickereyelashes_2),
                context.getString(R.string.beautytips_growthickereyelashes_3),
                context.getString(R.string.beautytips_growthickereyelashes_4),
                context.getString(R.string.beautytips_growthickereyelashes_5),
                context.getString(R.string.beautytips_growthickereyelashes_6),
                context.getString(R.string.beautytips_growthickereyelashes_7),
                context.getString(R.string.beautytips_growthickereyelashes_8),
                context.getString(R.string.beautytips_growthickereyelashes_9),
                context.getString(R.string.beautytips_growthickereyelashes_10),
                context.getString(R.string.beautytips_growthickereyelashes_11),
                context.getString(R.string.beautytips_growthickereyelashes_12),
                context.getString(R.string.beautytips_growthickereyelashes_13),
                context.getString(R.string.beautytips_growthickereyelashes_14),
                context.getString(R.string.beautytips_growthickereyelashes_15),
                context.getString(R.string.beautytips_growthickereyelashes_16)
        };
        // Twenty desktopyogastretches strings, suffixes 0 to 19, titled lbl_desktopyogastretches.
        String[] yogaStretchesTips = {
                context.getString(R.string.beautytips_desktopyogastretches_0),
                context.getString(R.string.beautytips_desktopyogastretches_1),
                context.getString(R.string.beautytips_desktopyogastretches_2),
                context.getString(R.string.beautytips_desktopyogastretches_3),
                context.getString(R.string.beautytips_desktopyogastretches_4),
                context.getString(R.string.beautytips_desktopyogastretches_5),
                context.getString(R.string.beautytips_desktopyogastretches_6),
                context.getString(R.string.beautytips_desktopyogastretches_7),
                context.getString(R.string.beautytips_desktopyogastretches_8),
                context.getString(R.string.beautytips_desktopyogastretches_9),
                context.getString(R.string.beautytips_desktopyogastretches_10),
                context.getString(R.string.beautytips_desktopyogastretches_11),
                context.getString(R.string.beautytips_desktopyogastretches_12),
                context.getString(R.string.beautytips_desktopyogastretches_13),
                context.getString(R.string.beautytips_desktopyogastretches_14),
                context.getString(R.string.beautytips_desktopyogastretches_15),
                context.getString(R.string.beautytips_desktopyogastretches_16),
                context.getString(R.string.beautytips_desktopyogastretches_17),
                context.getString(R.string.beautytips_desktopyogastretches_18),
                context.getString(R.string.beautytips_desktopyogastretches_19)
        };
        // Fifteen autumncrafts strings, suffixes 0 to 14. Its title key below is
        // str_straight_from_the_mac, so the title key and the tip key family share no name and the
        // link lives only in the add call.
        String[] autumnCraftsTips = {
                context.getString(R.string.beautytips_autumncrafts_0),
                context.getString(R.string.beautytips_autumncrafts_1),
                context.getString(R.string.beautytips_autumncrafts_2),
                context.getString(R.string.beautytips_autumncrafts_3),
                context.getString(R.string.beautytips_autumncrafts_4),
                context.getString(R.string.beautytips_autumncrafts_5),
                context.getString(R.string.beautytips_autumncrafts_6),
                context.getString(R.string.beautytips_autumncrafts_7),
                context.getString(R.string.beautytips_autumncrafts_8),
                context.getString(R.string.beautytips_autumncrafts_9),
                context.getString(R.string.beautytips_autumncrafts_10),
                context.getString(R.string.beautytips_autumncrafts_11),
                context.getString(R.string.beautytips_autumncrafts_12),
                context.getString(R.string.beautytips_autumncrafts_13),
                context.getString(R.string.beautytips_autumncrafts_14)
        };
        // Twenty helpyoufallasleep strings, suffixes 0 to 19, titled lbl_helpyoufallasleep.
        String[] fallAsleepTips = {
                context.getString(R.string.beautytips_helpyoufallasleep_0),
                context.getString(R.string.beautytips_helpyoufallasleep_1),
                context.getString(R.string.beautytips_helpyoufallasleep_2),
                context.getString(R.string.beautytips_helpyoufallasleep_3),
                context.getString(R.string.beautytips_helpyoufallasleep_4),
                context.getString(R.string.beautytips_helpyoufallasleep_5),
                context.getString(R.string.beautytips_helpyoufallasleep_6),
                context.getString(R.string.beautytips_helpyoufallasleep_7),
                context.getString(R.string.beautytips_helpyoufallasleep_8),
                context.getString(R.string.beautytips_helpyoufallasleep_9),
                context.getString(R.string.beautytips_helpyoufallasleep_10),
                context.getString(R.string.beautytips_helpyoufallasleep_11),
                context.getString(R.string.beautytips_helpyoufallasleep_12),
                context.getString(R.string.beautytips_helpyoufallasleep_13),
                context.getString(R.string.beautytips_helpyoufallasleep_14),
                context.getString(R.string.beautytips_helpyoufallasleep_15),
                context.getString(R.string.beautytips_helpyoufallasleep_16),
                context.getString(R.string.beautytips_helpyoufallasleep_17),
                context.getString(R.string.beautytips_helpyoufallasleep_18),
                context.getString(R.string.beautytips_helpyoufallasleep_19)
        };
        // Fourteen strings from the pout key family, suffixes 0 to 13, held in a variable named
        // tapToTopTips and paired below with lbl_tap_to_top.
        String[] tapToTopTips = {
                context.getString(R.string.beautytips_pout_0),
                context.getString(R.string.beautytips_pout_1),
                context.getString(R.string.beautytips_pout_2),
                context.getString(R.string.beautytips_pout_3),
                context.getString(R.string.beautytips_pout_4),
                context.getString(R.string.beautytips_pout_5),
                context.getString(R.string.beautytips_pout_6),
                context.getString(R.string.beautytips_pout_7),
                context.getString(R.string.beautytips_pout_8),
                context.getString(R.string.beautytips_pout_9),
                context.getString(R.string.beautytips_pout_10),
                context.getString(R.string.beautytips_pout_11),
                context.getString(R.string.beautytips_pout_12),
                context.getString(R.string.beautytips_pout_13)
        };

        // Position 0: lbl_easymultigluemask, 19 tips, beauty_tip_img31. Images here run 31 to 35
        // in list order except the fourth entry, which uses beauty_tip_img23.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_easymultigluemask), easyMultiGlueMaskTips, R.drawable.beauty_tip_img31));
        // Position 1: lbl_growthickereyelashes, seventeen tips, beauty_tip_img32.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_growthickereyelashes), thickerEyelashesTips, R.drawable.beauty_tip_img32));
        // Position 2: lbl_desktopyogastretches, twenty tips, beauty_tip_img33.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_desktopyogastretches), yogaStretchesTips, R.drawable.beauty_tip_img33));
        // Position 3 pairs the autumncrafts strings with str_straight_from_the_mac and
        // beauty_tip_img23.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_straight_from_the_mac), autumnCraftsTips, R.drawable.beauty_tip_img23));
        // Position 4: lbl_helpyoufallasleep, twenty tips, beauty_tip_img34.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_helpyoufallasleep), fallAsleepTips, R.drawable.beauty_tip_img34));
        // Position 5 pairs the pout strings with lbl_tap_to_top and beauty_tip_img35.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_tap_to_top), tapToTopTips, R.drawable.beauty_tip_img35));
        // Returns the six-item list built during this call.
        return beautyTips;
    }

    /**
     * Returns a new list of three categories, the fewest of any group, with 20, 20 and 10 tips: 50
     * strings plus three titles, 53 getString calls per invocation. Same recipe and same non-null
     * rule for context as the other four methods.
     */
    public static ArrayList<BeautyTips> getFifthBeautyTips(Context context) {
        // Local to this call; the three add statements at the end fill it.
        ArrayList<BeautyTips> beautyTips = new ArrayList<>();
        // Twenty strengthboostingskincareroutine strings, suffixes 0 to 19, titled
        // lbl_strength_boosting below.
        String[] strengthBoostingTips = {
                context.getString(R.string.beautytips_strengthboostingskincareroutine_0),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_1),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_2),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_3),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_4),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_5),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_6),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_7),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_8),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_9),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_10),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_11),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_12),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_13),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_14),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_15),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_16),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_17),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_18),
                context.getString(R.string.beautytips_strengthboostingskincareroutine_19)
        };
        // Twenty lowlight strings, suffixes 0 to 19, paired with str_low_light; a separate key
        // family from the six lowlightmakeup strings of the second group, so the two categories
        // can be edited independently.
        String[] lowLightTips = {
                context.getString(R.string.beautytips_lowlight_0),
                context.getString(R.string.beautytips_lowlight_1),
                context.getString(R.string.beautytips_lowlight_2),
                context.getString(R.string.beautytips_lowlight_3),
                context.getString(R.string.beautytips_lowlight_4),
                context.getString(R.string.beautytips_lowlight_5),
                context.getString(R.string.beautytips_lowlight_6),
                context.getString(R.string.beautytips_lowlight_7),
                context.getString(R.string.beautytips_lowlight_8),
                context.getString(R.string.beautytips_lowlight_9),
                context.getString(R.string.beautytips_lowlight_10),
                context.getString(R.string.beautytips_lowlight_11),
                context.getString(R.string.beautytips_lowlight_12),
                context.getString(R.string.beautytips_lowlight_13),
                context.getString(R.string.beautytips_lowlight_14),
                context.getString(R.string.beautytips_lowlight_15),
                context.getString(R.string.beautytips_lowlight_16),
                context.getString(R.string.beautytips_lowlight_17),
                context.getString(R.string.beautytips_lowlight_18),
                context.getString(R.string.beautytips_lowlight_19)
        };
        // Ten filterservicethov strings, suffixes 0 to 9, titled lbl_filter_service below.
        String[] filterServiceTips = {
                context.getString(R.string.beautytips_filterservicethov_0),
                context.getString(R.string.beautytips_filterservicethov_1),
                context.getString(R.string.beautytips_filterservicethov_2),
                context.getString(R.string.beautytips_filterservicethov_3),
                context.getString(R.string.beautytips_filterservicethov_4),
                context.getString(R.string.beautytips_filterservicethov_5),
                context.getString(R.string.beautytips_filterservicethov_6),
                context.getString(R.string.beautytips_filterservicethov_7),
                context.getString(R.string.beautytips_filterservicethov_8),
                context.getString(R.string.beautytips_filterservicethov_9)
        };

        // Position 0: lbl_strength_boosting with beauty_tip_img36; the three images of this group
        // run 36, 37, 38 in list order.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_strength_boosting), strengthBoostingTips, R.drawable.beauty_tip_img36));
        // Position 1: str_low_light with its twenty tips and beauty_tip_img37.
        beautyTips.add(new BeautyTips(context.getString(R.string.str_low_light), lowLightTips, R.drawable.beauty_tip_img37));
        // Position 2, the last: lbl_filter_service with ten tips and beauty_tip_img38.
        beautyTips.add(new BeautyTips(context.getString(R.string.lbl_filter_service), filterServiceTips, R.drawable.beauty_tip_img38));
        // Returns the three-item list built during this call.
        return beautyTips;
    }
}
