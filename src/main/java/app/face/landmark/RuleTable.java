/*
 * Holds a fixed table of integer index pairs for the face landmark package, with each pair read as
 * its first value linked to its second. It also holds a set of named int constants whose values
 * equal the numbers in their names. The pairs list is built once, when the class is first
 * initialized, and the public field and getPairs hand out that same list object. The class only
 * stores data and does no lookups or checks at run time. The pairs literal writes every index out
 * as a number instead of using the named constants.
 */
package app.face.landmark;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed but still gets the
 * implicit public no-argument constructor. Every member is static, so an instance gives access to
 * nothing extra. Pair here is Kotlin's kotlin.Pair, read from Java through getFirst and getSecond.
 * Its boxed Integer ends must be compared with equals or unboxed, because == on two Integer
 * objects is only guaranteed to match for values from -128 to 127, such as 54, and not for 338.
 */
public final class RuleTable {
    /**
     * Every INDEX_ field is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the value into any class that reads it, and reading one does not
     * initialize RuleTable or build pairs. A changed value therefore reaches other classes only
     * once they are recompiled. Values here also occur in pairs as plain literals, for example 318
     * in (318, 324) and 405 in (405, 321).
     */
    public static final int INDEX_318 = 318, INDEX_33 = 33, INDEX_321 = 321, INDEX_163 = 163, INDEX_405 = 405;
    /**
     * INDEX_13 and INDEX_468 each have a second name further down, INDEX_13_2 and INDEX_468_2,
     * holding the same value. Because the two names are equal constants, they could not both label
     * cases of one switch, since that is a duplicate case label compile error. 154 and 133 occur
     * in pairs as (155, 154) and (243, 133).
     */
    public static final int INDEX_154 = 154, INDEX_13 = 13, INDEX_468 = 468, INDEX_291 = 291, INDEX_133 = 133;
    /**
     * The constants are listed in no numeric order, and nothing in this class relies on their
     * order: 14 follows 133 here, and 159 comes before 37. INDEX_14 has a twin, INDEX_14_2, also
     * holding 14. As pair ends, 14 appears in (317, 14), 159 in (159, 160), and 39 in (39, 40) and
     * (39, 37).
     */
    public static final int INDEX_14 = 14, INDEX_159 = 159, INDEX_37 = 37, INDEX_161 = 161, INDEX_39 = 39;
    /**
     * These values also appear as pair ends, but the list writes them out directly: 157 in (157,
     * 158), 285 in (285, 295), 81 in (80, 81) and 296 in (296, 336). Editing INDEX_285 would
     * therefore leave the entry (285, 295) unchanged, so the constants and the list have to be
     * kept in step by hand.
     */
    public static final int INDEX_157 = 157, INDEX_40 = 40, INDEX_285 = 285, INDEX_81 = 81, INDEX_296 = 296;
    /**
     * 267, 269 and 270 are linked to one another in pairs through (267, 269) and (270, 269), and
     * 293 meets 334 in (293, 334). None of the names on this line has a suffixed twin, so each of
     * these values has exactly one constant.
     */
    public static final int INDEX_267 = 267, INDEX_334 = 334, INDEX_269 = 269, INDEX_293 = 293, INDEX_270 = 270;
    /**
     * INDEX_0 is the lowest value among the constants, and 0 is also the smallest end in the pairs
     * list, which has no negative entries; it is reached through (164, 0), (267, 0) and (72, 0).
     * INDEX_0_2 repeats the same zero. 300, 311 and 283 appear in (368, 300), (312, 311) and (276,
     * 283).
     */
    public static final int INDEX_300 = 300, INDEX_311 = 311, INDEX_283 = 283, INDEX_0 = 0, INDEX_282 = 282;
    /**
     * Direction matters for anything that follows the first-to-second reading. 402 is reached from
     * 318 in (318, 402) and from 403 in (403, 402). 46 leads to several others, as in (46, 53) and
     * (46, 63), while 193 is often the second end, as in (168, 193) and (8, 193).
     */
    public static final int INDEX_178 = 178, INDEX_295 = 295, INDEX_402 = 402, INDEX_46 = 46, INDEX_193 = 193;
    /**
     * 53 and 52 are joined in (52, 53), and 198 and 75 appear in (126, 198) and (75, 166). 65 is
     * reached from 55, 107, 66 and 52, so one index can end many entries. The table is a list of
     * edges, not a one-to-one mapping from index to index.
     */
    public static final int INDEX_53 = 53, INDEX_198 = 198, INDEX_52 = 52, INDEX_75 = 75, INDEX_65 = 65;
    /**
     * Comparing one of these int constants to a pair end with == unboxes the Integer, so that
     * comparison is by value and works for 417 as well as for 2. As pair ends these values appear
     * in (241, 238), (55, 8), (326, 2), (63, 105) and (168, 417).
     */
    public static final int INDEX_238 = 238, INDEX_55 = 55, INDEX_2 = 2, INDEX_63 = 63, INDEX_417 = 417;
    /**
     * INDEX_10 has a twin, INDEX_10_2, also holding 10. In pairs, 10 is reached from 109 and 338
     * and leads to 151. 420 leads to 456, 399, 437 and others, and 305 appears in (305, 455) and
     * (289, 305).
     */
    public static final int INDEX_105 = 105, INDEX_420 = 420, INDEX_66 = 66, INDEX_305 = 305, INDEX_10 = 10;
    /**
     * INDEX_4 is the first of three names for 4, the others being INDEX_4_2 and INDEX_4_3;
     * INDEX_152 likewise has INDEX_152_2. 4 occurs in pairs such as (4, 275), (4, 5) and (4, 1).
     * The others appear as 458 in (309, 458), 64 in (64, 102), 152 in (152, 148) and 294 in (294,
     * 439).
     */
    public static final int INDEX_458 = 458, INDEX_4 = 4, INDEX_64 = 64, INDEX_152 = 152, INDEX_294 = 294;
    /**
     * INDEX_10_2 and INDEX_4_2 repeat values already named by INDEX_10 and INDEX_4. A _2 or _3
     * suffix marks a repeated value, not a different index. INDEX_197 is itself repeated by
     * INDEX_197_2. 127 and 234 are joined as (127, 234), and 197 appears in (197, 6) and (197,
     * 195).
     */
    public static final int INDEX_10_2 = 10, INDEX_4_2 = 4, INDEX_127 = 127, INDEX_197 = 197, INDEX_234 = 234;
    /**
     * INDEX_197_2 equals INDEX_197. 93 leads to 132 in (93, 132) and is reached from 227 in (227,
     * 93). 168 appears in (168, 8) and (168, 6), and 195 in (197, 195) and (195, 5).
     */
    public static final int INDEX_168 = 168, INDEX_93 = 93, INDEX_197_2 = 197, INDEX_132 = 132, INDEX_195 = 195;
    /**
     * INDEX_4_3 is the third constant equal to 4, so it compares equal to INDEX_4 and INDEX_4_2. 1
     * appears in (4, 1), (19, 1) and (275, 1), and 172 and 136 are joined in (172, 136). 58 leads
     * to 215, 177, 132 and 172.
     */
    public static final int INDEX_58 = 58, INDEX_4_3 = 4, INDEX_172 = 172, INDEX_1 = 1, INDEX_136 = 136;
    /**
     * Three of the five names here repeat earlier values: INDEX_0_2 matches INDEX_0, INDEX_13_2
     * matches INDEX_13, and INDEX_14_2 matches INDEX_14. The other two values appear in pairs as
     * (150, 136) and (176, 140).
     */
    public static final int INDEX_0_2 = 0, INDEX_150 = 150, INDEX_13_2 = 13, INDEX_140 = 140, INDEX_14_2 = 14;
    /**
     * INDEX_152_2 repeats INDEX_152, and INDEX_17 has a twin, INDEX_17_2. 356 and 454 are joined
     * in (356, 454), and 454 leads on to 323 in (454, 323). 17 appears in (17, 314) and (17, 84).
     */
    public static final int INDEX_356 = 356, INDEX_17 = 17, INDEX_454 = 454, INDEX_152_2 = 152, INDEX_323 = 323;
    /**
     * INDEX_473 has a twin, INDEX_473_2. The other four values occur in pairs: 361 in (361, 323),
     * 374 in (374, 373), 288 in (435, 288) and 362 in (463, 362).
     */
    public static final int INDEX_473 = 473, INDEX_361 = 361, INDEX_374 = 374, INDEX_288 = 288, INDEX_362 = 362;
    /**
     * 397 appears in (397, 288) and (397, 365), 263 in (263, 466), 381 in (381, 380), and 379 in
     * (379, 365). Entries around 364, 365 and 367 are written twice in the list, for example (364,
     * 365). A count of the entries that touch one of these indices can therefore be larger than
     * the number of distinct links.
     */
    public static final int INDEX_397 = 397, INDEX_263 = 263, INDEX_365 = 365, INDEX_381 = 381, INDEX_379 = 379;
    /**
     * INDEX_473_2 repeats INDEX_473. 390 appears in (390, 249) and (390, 373), and 378 leads to
     * 400, 369, 379, 394 and 395. 61 is reached in (146, 61) and (57, 61), and 386 appears in
     * (258, 386) and (386, 385).
     */
    public static final int INDEX_390 = 390, INDEX_378 = 378, INDEX_473_2 = 473, INDEX_61 = 61, INDEX_386 = 386;
    /**
     * INDEX_17_2 repeats INDEX_17. 384 appears in (414, 384) and (384, 398), and 88 leads to 178,
     * 179, 89, 96 and 95. 388 leads to 387, 260, 467 and 466, while 91 is reached from 181, 146,
     * 43 and 182, among others.
     */
    public static final int INDEX_17_2 = 17, INDEX_384 = 384, INDEX_88 = 88, INDEX_388 = 388, INDEX_91 = 91;
    /**
     * INDEX_468_2 repeats INDEX_468. 181 appears in (181, 84), (181, 91) and (181, 180), and 145
     * in (153, 145) and (144, 145).
     */
    public static final int INDEX_468_2 = 468, INDEX_181 = 181, INDEX_145 = 145;

    /** 連接規則表（ 每列 first 連到 second） */
    @NotNull public static final List<Pair<Integer, Integer>> getPairs() { return pairs; }
    /**
     * Built once during class initialization by Kotlin's listOf, which keeps the entries in their
     * written order; each int is boxed through Integer.valueOf at that point. getPairs appears
     * above this field but only runs after initialization, so it never sees null. Final fixes the
     * reference only, and every caller shares this one list. Entries are not deduplicated: (347,
     * 330) is written twice in a row, and a consumer sees both. Any array indexed by these values
     * must be longer than the largest end, such as 467 in (342, 467).
     */
    @NotNull public static final List<Pair<Integer, Integer>> pairs = CollectionsKt.<Pair<Integer, Integer>>listOf(
            new Pair<>(54, 103), new Pair<>(103, 67), new Pair<>(109, 67), new Pair<>(109, 10), new Pair<>(338, 10), new Pair<>(338, 297), new Pair<>(332, 297), new Pair<>(332, 284),
            new Pair<>(333, 284), new Pair<>(333, 332), new Pair<>(333, 297), new Pair<>(333, 299), new Pair<>(297, 299), new Pair<>(337, 299), new Pair<>(337, 338), new Pair<>(337, 297),
            new Pair<>(337, 151), new Pair<>(338, 151), new Pair<>(10, 151), new Pair<>(109, 151), new Pair<>(108, 151), new Pair<>(108, 109), new Pair<>(108, 67), new Pair<>(108, 69),
            new Pair<>(104, 69), new Pair<>(104, 67), new Pair<>(104, 103), new Pair<>(104, 54), new Pair<>(104, 68), new Pair<>(21, 68), new Pair<>(54, 68), new Pair<>(21, 54),
            new Pair<>(21, 71), new Pair<>(68, 71), new Pair<>(63, 71), new Pair<>(63, 104), new Pair<>(63, 68), new Pair<>(63, 105), new Pair<>(104, 105), new Pair<>(69, 105),
            new Pair<>(66, 105), new Pair<>(66, 69), new Pair<>(67, 69), new Pair<>(66, 107), new Pair<>(69, 107), new Pair<>(108, 107), new Pair<>(9, 107), new Pair<>(9, 108),
            new Pair<>(9, 151), new Pair<>(9, 337), new Pair<>(9, 336), new Pair<>(337, 336), new Pair<>(296, 336), new Pair<>(299, 336), new Pair<>(296, 299), new Pair<>(296, 334),
            new Pair<>(299, 334), new Pair<>(333, 334), new Pair<>(293, 334), new Pair<>(293, 333), new Pair<>(293, 298), new Pair<>(293, 301), new Pair<>(298, 301), new Pair<>(251, 301),
            new Pair<>(251, 284), new Pair<>(333, 298), new Pair<>(284, 298), new Pair<>(251, 298), new Pair<>(301, 389), new Pair<>(368, 389), new Pair<>(251, 389), new Pair<>(368, 301),
            new Pair<>(368, 300), new Pair<>(301, 300), new Pair<>(293, 300), new Pair<>(368, 383), new Pair<>(300, 383), new Pair<>(276, 383), new Pair<>(276, 300), new Pair<>(276, 293),
            new Pair<>(276, 283), new Pair<>(293, 283), new Pair<>(282, 283), new Pair<>(282, 293), new Pair<>(282, 334), new Pair<>(282, 296), new Pair<>(282, 295), new Pair<>(336, 295),
            new Pair<>(296, 295), new Pair<>(285, 295), new Pair<>(285, 336), new Pair<>(285, 9), new Pair<>(285, 8), new Pair<>(9, 8), new Pair<>(55, 8), new Pair<>(55, 9),
            new Pair<>(168, 8), new Pair<>(168, 417), new Pair<>(8, 417), new Pair<>(285, 417), new Pair<>(413, 417), new Pair<>(413, 441), new Pair<>(285, 441), new Pair<>(295, 441),
            new Pair<>(442, 441), new Pair<>(442, 295), new Pair<>(442, 282), new Pair<>(442, 443), new Pair<>(282, 443), new Pair<>(283, 443), new Pair<>(444, 443), new Pair<>(444, 283),
            new Pair<>(444, 445), new Pair<>(283, 445), new Pair<>(276, 445), new Pair<>(353, 445), new Pair<>(342, 445), new Pair<>(342, 276), new Pair<>(342, 353), new Pair<>(342, 467),
            new Pair<>(445, 467), new Pair<>(260, 467), new Pair<>(260, 445), new Pair<>(260, 444), new Pair<>(260, 259), new Pair<>(444, 259), new Pair<>(443, 259), new Pair<>(257, 259),
            new Pair<>(257, 443), new Pair<>(257, 442), new Pair<>(257, 258), new Pair<>(442, 258), new Pair<>(441, 258), new Pair<>(286, 258), new Pair<>(286, 441), new Pair<>(286, 414),
            new Pair<>(441, 414), new Pair<>(414, 413), new Pair<>(414, 384), new Pair<>(286, 385), new Pair<>(258, 386), new Pair<>(417, 441), new Pair<>(463, 414), new Pair<>(463, 464),
            new Pair<>(463, 362), new Pair<>(398, 362), new Pair<>(463, 398), new Pair<>(414, 398), new Pair<>(384, 398), new Pair<>(384, 286), new Pair<>(384, 385), new Pair<>(258, 385),
            new Pair<>(386, 385), new Pair<>(386, 257), new Pair<>(386, 259), new Pair<>(386, 387), new Pair<>(260, 387), new Pair<>(388, 387), new Pair<>(388, 260), new Pair<>(388, 467),
            new Pair<>(388, 466), new Pair<>(467, 466), new Pair<>(263, 466), new Pair<>(263, 467), new Pair<>(263, 359), new Pair<>(467, 359), new Pair<>(342, 359), new Pair<>(446, 359),
            new Pair<>(446, 342), new Pair<>(446, 353), new Pair<>(446, 265), new Pair<>(353, 265), new Pair<>(383, 265), new Pair<>(372, 265), new Pair<>(372, 383), new Pair<>(372, 368),
            new Pair<>(372, 264), new Pair<>(368, 264), new Pair<>(389, 264), new Pair<>(356, 264), new Pair<>(356, 454), new Pair<>(447, 454), new Pair<>(447, 356), new Pair<>(447, 264),
            new Pair<>(447, 345), new Pair<>(264, 345), new Pair<>(372, 345), new Pair<>(340, 345), new Pair<>(340, 372), new Pair<>(340, 265), new Pair<>(340, 261), new Pair<>(265, 261),
            new Pair<>(446, 261), new Pair<>(255, 261), new Pair<>(255, 446), new Pair<>(255, 359), new Pair<>(255, 263), new Pair<>(255, 249), new Pair<>(263, 249), new Pair<>(390, 249),
            new Pair<>(390, 373), new Pair<>(374, 373), new Pair<>(374, 380), new Pair<>(381, 380), new Pair<>(381, 382), new Pair<>(362, 382), new Pair<>(362, 341), new Pair<>(463, 341),
            new Pair<>(382, 341), new Pair<>(256, 341), new Pair<>(256, 382), new Pair<>(256, 381), new Pair<>(256, 252), new Pair<>(381, 252), new Pair<>(380, 252), new Pair<>(253, 252),
            new Pair<>(380, 253), new Pair<>(374, 253), new Pair<>(373, 253), new Pair<>(254, 253), new Pair<>(254, 373), new Pair<>(254, 339), new Pair<>(373, 339), new Pair<>(390, 339),
            new Pair<>(249, 339), new Pair<>(255, 339), new Pair<>(448, 255), new Pair<>(448, 261), new Pair<>(448, 339), new Pair<>(448, 449), new Pair<>(339, 449), new Pair<>(254, 449),
            new Pair<>(450, 449), new Pair<>(450, 254), new Pair<>(450, 253), new Pair<>(450, 451), new Pair<>(252, 451), new Pair<>(256, 451), new Pair<>(452, 451), new Pair<>(452, 256),
            new Pair<>(452, 341), new Pair<>(452, 453), new Pair<>(464, 453), new Pair<>(464, 413), new Pair<>(464, 414), new Pair<>(464, 465), new Pair<>(417, 465), new Pair<>(413, 465),
            new Pair<>(351, 465), new Pair<>(351, 417), new Pair<>(351, 168), new Pair<>(351, 6), new Pair<>(351, 412), new Pair<>(465, 412), new Pair<>(343, 412), new Pair<>(343, 465),
            new Pair<>(343, 357), new Pair<>(465, 357), new Pair<>(453, 357), new Pair<>(452, 357), new Pair<>(350, 357), new Pair<>(350, 452), new Pair<>(350, 349), new Pair<>(452, 349),
            new Pair<>(451, 349), new Pair<>(450, 349), new Pair<>(348, 349), new Pair<>(348, 450), new Pair<>(348, 347), new Pair<>(450, 347), new Pair<>(449, 347), new Pair<>(346, 347),
            new Pair<>(346, 449), new Pair<>(346, 448), new Pair<>(346, 261), new Pair<>(346, 340), new Pair<>(343, 277), new Pair<>(350, 277), new Pair<>(329, 277), new Pair<>(329, 350),
            new Pair<>(329, 349), new Pair<>(329, 330), new Pair<>(349, 330), new Pair<>(348, 330), new Pair<>(347, 330), new Pair<>(347, 330), new Pair<>(280, 330), new Pair<>(280, 347),
            new Pair<>(280, 346), new Pair<>(280, 352), new Pair<>(346, 352), new Pair<>(340, 352), new Pair<>(345, 352), new Pair<>(366, 352), new Pair<>(366, 345), new Pair<>(366, 447),
            new Pair<>(366, 454), new Pair<>(366, 323), new Pair<>(454, 323), new Pair<>(361, 323), new Pair<>(361, 401), new Pair<>(323, 401), new Pair<>(366, 401), new Pair<>(376, 401),
            new Pair<>(376, 366), new Pair<>(376, 352), new Pair<>(376, 411), new Pair<>(352, 411), new Pair<>(280, 411), new Pair<>(425, 411), new Pair<>(425, 280), new Pair<>(425, 330),
            new Pair<>(425, 266), new Pair<>(330, 266), new Pair<>(329, 266), new Pair<>(371, 266), new Pair<>(371, 329), new Pair<>(371, 355), new Pair<>(329, 355), new Pair<>(277, 355),
            new Pair<>(437, 355), new Pair<>(437, 277), new Pair<>(437, 343), new Pair<>(437, 399), new Pair<>(343, 399), new Pair<>(412, 399), new Pair<>(419, 399), new Pair<>(419, 412),
            new Pair<>(419, 351), new Pair<>(419, 6), new Pair<>(168, 6), new Pair<>(197, 6), new Pair<>(197, 419), new Pair<>(197, 195), new Pair<>(248, 195), new Pair<>(248, 197),
            new Pair<>(248, 419), new Pair<>(248, 456), new Pair<>(419, 456), new Pair<>(399, 456), new Pair<>(420, 456), new Pair<>(420, 399), new Pair<>(420, 437), new Pair<>(420, 355),
            new Pair<>(420, 429), new Pair<>(355, 429), new Pair<>(371, 429), new Pair<>(195, 5), new Pair<>(281, 5), new Pair<>(281, 195), new Pair<>(281, 248), new Pair<>(281, 456),
            new Pair<>(281, 363), new Pair<>(456, 363), new Pair<>(420, 363), new Pair<>(360, 363), new Pair<>(360, 420), new Pair<>(360, 279), new Pair<>(420, 279), new Pair<>(429, 279),
            new Pair<>(429, 279), new Pair<>(358, 279), new Pair<>(358, 429), new Pair<>(358, 371), new Pair<>(358, 266), new Pair<>(358, 331), new Pair<>(279, 331), new Pair<>(278, 331),
            new Pair<>(278, 279), new Pair<>(278, 360), new Pair<>(278, 344), new Pair<>(360, 344), new Pair<>(440, 344), new Pair<>(440, 360), new Pair<>(440, 363), new Pair<>(440, 275),
            new Pair<>(363, 275), new Pair<>(281, 275), new Pair<>(5, 275), new Pair<>(4, 275), new Pair<>(4, 5), new Pair<>(4, 1), new Pair<>(275, 1), new Pair<>(274, 1),
            new Pair<>(274, 275), new Pair<>(274, 440), new Pair<>(274, 457), new Pair<>(440, 457), new Pair<>(438, 457), new Pair<>(438, 440), new Pair<>(438, 344), new Pair<>(438, 439),
            new Pair<>(344, 439), new Pair<>(278, 439), new Pair<>(294, 439), new Pair<>(294, 278), new Pair<>(294, 331), new Pair<>(294, 358), new Pair<>(294, 327), new Pair<>(294, 460),
            new Pair<>(294, 455), new Pair<>(460, 455), new Pair<>(305, 455), new Pair<>(439, 455), new Pair<>(289, 455), new Pair<>(289, 439), new Pair<>(289, 305), new Pair<>(289, 392),
            new Pair<>(439, 392), new Pair<>(438, 392), new Pair<>(309, 392), new Pair<>(309, 438), new Pair<>(309, 459), new Pair<>(438, 459), new Pair<>(457, 459), new Pair<>(309, 458),
            new Pair<>(459, 458), new Pair<>(461, 458), new Pair<>(461, 354), new Pair<>(19, 354), new Pair<>(19, 125), new Pair<>(19, 1), new Pair<>(241, 125), new Pair<>(241, 238),
            new Pair<>(20, 238), new Pair<>(20, 242), new Pair<>(141, 242), new Pair<>(141, 94), new Pair<>(370, 94), new Pair<>(370, 462), new Pair<>(250, 462), new Pair<>(250, 458),
            new Pair<>(250, 309), new Pair<>(250, 290), new Pair<>(305, 290), new Pair<>(305, 460), new Pair<>(328, 460), new Pair<>(326, 460), new Pair<>(290, 328), new Pair<>(326, 328),
            new Pair<>(326, 2), new Pair<>(94, 2), new Pair<>(164, 2), new Pair<>(164, 326), new Pair<>(164, 393), new Pair<>(327, 393), new Pair<>(391, 393), new Pair<>(391, 423),
            new Pair<>(391, 426), new Pair<>(423, 426), new Pair<>(266, 426), new Pair<>(423, 327), new Pair<>(423, 358), new Pair<>(423, 266), new Pair<>(425, 426), new Pair<>(427, 426),
            new Pair<>(427, 426), new Pair<>(427, 425), new Pair<>(427, 411), new Pair<>(427, 416), new Pair<>(411, 416), new Pair<>(376, 416), new Pair<>(433, 416), new Pair<>(433, 376),
            new Pair<>(433, 401), new Pair<>(433, 435), new Pair<>(435, 416), new Pair<>(435, 401), new Pair<>(435, 288), new Pair<>(361, 288), new Pair<>(401, 288), new Pair<>(397, 288),
            new Pair<>(397, 435), new Pair<>(397, 367), new Pair<>(435, 367), new Pair<>(416, 367), new Pair<>(397, 365), new Pair<>(367, 365), new Pair<>(364, 365), new Pair<>(364, 367),
            new Pair<>(364, 416), new Pair<>(364, 434), new Pair<>(416, 434), new Pair<>(427, 434), new Pair<>(436, 434), new Pair<>(436, 427), new Pair<>(436, 427), new Pair<>(436, 426),
            new Pair<>(436, 322), new Pair<>(426, 322), new Pair<>(391, 322), new Pair<>(391, 327), new Pair<>(164, 0), new Pair<>(267, 0), new Pair<>(267, 164), new Pair<>(267, 393),
            new Pair<>(326, 393), new Pair<>(267, 269), new Pair<>(393, 269), new Pair<>(391, 269), new Pair<>(322, 269), new Pair<>(270, 269), new Pair<>(270, 322), new Pair<>(270, 410),
            new Pair<>(322, 410), new Pair<>(436, 410), new Pair<>(432, 410), new Pair<>(432, 287), new Pair<>(410, 287), new Pair<>(409, 287), new Pair<>(410, 409), new Pair<>(270, 409),
            new Pair<>(432, 436), new Pair<>(432, 434), new Pair<>(364, 434), new Pair<>(364, 416), new Pair<>(364, 367), new Pair<>(364, 365), new Pair<>(367, 365), new Pair<>(397, 365),
            new Pair<>(379, 365), new Pair<>(379, 364), new Pair<>(379, 394), new Pair<>(364, 394), new Pair<>(430, 394), new Pair<>(430, 364), new Pair<>(430, 434), new Pair<>(430, 432),
            new Pair<>(430, 422), new Pair<>(432, 422), new Pair<>(273, 422), new Pair<>(273, 432), new Pair<>(273, 287), new Pair<>(273, 375), new Pair<>(287, 375), new Pair<>(291, 375),
            new Pair<>(291, 287), new Pair<>(291, 409), new Pair<>(375, 321), new Pair<>(405, 321), new Pair<>(405, 314), new Pair<>(17, 314), new Pair<>(17, 84), new Pair<>(181, 84),
            new Pair<>(181, 91), new Pair<>(146, 91), new Pair<>(146, 61), new Pair<>(185, 61), new Pair<>(185, 40), new Pair<>(39, 40), new Pair<>(39, 37), new Pair<>(39, 37),
            new Pair<>(0, 37), new Pair<>(356, 389), new Pair<>(276, 353), new Pair<>(383, 353), new Pair<>(383, 276), new Pair<>(168, 193), new Pair<>(55, 107), new Pair<>(55, 65),
            new Pair<>(107, 65), new Pair<>(66, 65), new Pair<>(52, 65), new Pair<>(52, 66), new Pair<>(52, 105), new Pair<>(52, 63), new Pair<>(52, 53), new Pair<>(63, 53),
            new Pair<>(46, 53), new Pair<>(46, 63), new Pair<>(46, 70), new Pair<>(46, 156), new Pair<>(70, 156), new Pair<>(139, 156), new Pair<>(34, 156), new Pair<>(34, 139),
            new Pair<>(34, 127), new Pair<>(139, 127), new Pair<>(162, 127), new Pair<>(162, 139), new Pair<>(162, 71), new Pair<>(162, 21), new Pair<>(139, 70), new Pair<>(139, 71),
            new Pair<>(71, 70), new Pair<>(70, 63), new Pair<>(34, 143), new Pair<>(156, 143), new Pair<>(124, 143), new Pair<>(35, 143), new Pair<>(35, 124), new Pair<>(156, 124),
            new Pair<>(46, 124), new Pair<>(113, 124), new Pair<>(113, 46), new Pair<>(113, 225), new Pair<>(46, 225), new Pair<>(53, 225), new Pair<>(224, 225), new Pair<>(224, 53),
            new Pair<>(224, 223), new Pair<>(53, 223), new Pair<>(52, 223), new Pair<>(222, 223), new Pair<>(222, 52), new Pair<>(222, 65), new Pair<>(222, 221), new Pair<>(55, 221),
            new Pair<>(28, 221), new Pair<>(56, 221), new Pair<>(65, 221), new Pair<>(56, 28), new Pair<>(222, 28), new Pair<>(27, 28), new Pair<>(27, 222), new Pair<>(27, 223),
            new Pair<>(27, 29), new Pair<>(223, 29), new Pair<>(224, 29), new Pair<>(30, 29), new Pair<>(30, 224), new Pair<>(30, 225), new Pair<>(30, 247), new Pair<>(113, 247),
            new Pair<>(113, 35), new Pair<>(113, 226), new Pair<>(247, 226), new Pair<>(35, 226), new Pair<>(247, 225), new Pair<>(226, 130), new Pair<>(247, 130), new Pair<>(33, 130),
            new Pair<>(33, 246), new Pair<>(247, 246), new Pair<>(161, 246), new Pair<>(161, 247), new Pair<>(161, 30), new Pair<>(161, 160), new Pair<>(30, 160), new Pair<>(29, 160),
            new Pair<>(27, 160), new Pair<>(159, 160), new Pair<>(159, 27), new Pair<>(159, 28), new Pair<>(159, 158), new Pair<>(28, 158), new Pair<>(157, 158), new Pair<>(157, 28),
            new Pair<>(157, 56), new Pair<>(157, 173), new Pair<>(56, 173), new Pair<>(190, 173), new Pair<>(243, 173), new Pair<>(243, 190), new Pair<>(56, 190), new Pair<>(189, 190),
            new Pair<>(243, 244), new Pair<>(243, 133), new Pair<>(155, 133), new Pair<>(155, 154), new Pair<>(153, 154), new Pair<>(153, 145), new Pair<>(144, 145), new Pair<>(144, 163),
            new Pair<>(7, 163), new Pair<>(7, 33), new Pair<>(7, 25), new Pair<>(33, 25), new Pair<>(130, 25), new Pair<>(226, 25), new Pair<>(110, 25), new Pair<>(110, 7),
            new Pair<>(110, 163), new Pair<>(110, 144), new Pair<>(110, 24), new Pair<>(144, 24), new Pair<>(144, 23), new Pair<>(23, 24), new Pair<>(23, 145), new Pair<>(23, 22),
            new Pair<>(153, 22), new Pair<>(153, 23), new Pair<>(154, 22), new Pair<>(26, 22), new Pair<>(26, 154), new Pair<>(26, 112), new Pair<>(112, 133), new Pair<>(112, 155),
            new Pair<>(112, 243), new Pair<>(112, 244), new Pair<>(233, 244), new Pair<>(233, 112), new Pair<>(233, 232), new Pair<>(112, 232), new Pair<>(26, 232), new Pair<>(231, 232),
            new Pair<>(231, 26), new Pair<>(231, 22), new Pair<>(231, 230), new Pair<>(22, 230), new Pair<>(23, 230), new Pair<>(229, 23), new Pair<>(229, 24), new Pair<>(229, 228),
            new Pair<>(229, 230), new Pair<>(24, 228), new Pair<>(110, 228), new Pair<>(25, 228), new Pair<>(31, 228), new Pair<>(31, 25), new Pair<>(31, 226), new Pair<>(111, 226),
            new Pair<>(111, 35), new Pair<>(111, 143), new Pair<>(189, 244), new Pair<>(189, 56), new Pair<>(189, 193), new Pair<>(221, 193), new Pair<>(55, 193), new Pair<>(8, 193),
            new Pair<>(244, 193), new Pair<>(245, 193), new Pair<>(245, 244), new Pair<>(189, 244), new Pair<>(190, 244), new Pair<>(189, 221), new Pair<>(111, 117), new Pair<>(31, 117),
            new Pair<>(228, 117), new Pair<>(229, 117), new Pair<>(118, 117), new Pair<>(118, 229), new Pair<>(118, 230), new Pair<>(118, 119), new Pair<>(230, 119), new Pair<>(120, 119),
            new Pair<>(120, 231), new Pair<>(120, 232), new Pair<>(120, 121), new Pair<>(232, 121), new Pair<>(128, 121), new Pair<>(128, 232), new Pair<>(128, 233), new Pair<>(128, 245),
            new Pair<>(128, 188), new Pair<>(245, 188), new Pair<>(196, 188), new Pair<>(196, 6), new Pair<>(196, 197), new Pair<>(3, 197), new Pair<>(3, 195), new Pair<>(3, 196),
            new Pair<>(3, 236), new Pair<>(196, 236), new Pair<>(174, 236), new Pair<>(174, 196), new Pair<>(174, 114), new Pair<>(174, 188), new Pair<>(174, 217), new Pair<>(47, 217),
            new Pair<>(114, 217), new Pair<>(217, 236), new Pair<>(122, 188), new Pair<>(122, 6), new Pair<>(122, 168), new Pair<>(122, 193), new Pair<>(122, 245), new Pair<>(128, 114),
            new Pair<>(188, 114), new Pair<>(47, 114), new Pair<>(47, 128), new Pair<>(47, 121), new Pair<>(47, 100), new Pair<>(120, 100), new Pair<>(101, 100), new Pair<>(101, 120),
            new Pair<>(101, 119), new Pair<>(101, 118), new Pair<>(101, 50), new Pair<>(118, 50), new Pair<>(117, 50), new Pair<>(123, 50), new Pair<>(123, 117), new Pair<>(123, 111),
            new Pair<>(123, 116), new Pair<>(123, 137), new Pair<>(116, 137), new Pair<>(227, 137), new Pair<>(227, 93), new Pair<>(227, 234), new Pair<>(111, 116), new Pair<>(143, 116),
            new Pair<>(227, 116), new Pair<>(227, 143), new Pair<>(227, 34), new Pair<>(227, 127), new Pair<>(227, 234), new Pair<>(127, 234), new Pair<>(93, 234), new Pair<>(93, 137),
            new Pair<>(93, 132), new Pair<>(177, 132), new Pair<>(177, 93), new Pair<>(177, 137), new Pair<>(177, 147), new Pair<>(177, 147), new Pair<>(137, 147), new Pair<>(123, 147),
            new Pair<>(187, 147), new Pair<>(187, 123), new Pair<>(187, 50), new Pair<>(187, 205), new Pair<>(50, 205), new Pair<>(101, 205), new Pair<>(36, 205), new Pair<>(36, 101),
            new Pair<>(36, 100), new Pair<>(36, 142), new Pair<>(100, 142), new Pair<>(126, 142), new Pair<>(126, 100), new Pair<>(126, 47), new Pair<>(126, 217), new Pair<>(126, 198),
            new Pair<>(217, 198), new Pair<>(174, 198), new Pair<>(236, 198), new Pair<>(236, 174), new Pair<>(236, 196), new Pair<>(122, 196), new Pair<>(236, 3), new Pair<>(196, 3),
            new Pair<>(197, 3), new Pair<>(195, 3), new Pair<>(51, 3), new Pair<>(51, 195), new Pair<>(51, 5), new Pair<>(51, 45), new Pair<>(5, 45), new Pair<>(4, 45),
            new Pair<>(134, 45), new Pair<>(220, 45), new Pair<>(220, 134), new Pair<>(220, 131), new Pair<>(220, 115), new Pair<>(131, 115), new Pair<>(48, 115), new Pair<>(48, 131),
            new Pair<>(48, 49), new Pair<>(48, 102), new Pair<>(49, 102), new Pair<>(129, 102), new Pair<>(64, 102), new Pair<>(64, 129), new Pair<>(64, 48), new Pair<>(64, 219),
            new Pair<>(48, 219), new Pair<>(115, 219), new Pair<>(218, 219), new Pair<>(218, 115), new Pair<>(218, 220), new Pair<>(218, 237), new Pair<>(220, 237), new Pair<>(44, 237),
            new Pair<>(44, 220), new Pair<>(44, 45), new Pair<>(1, 45), new Pair<>(44, 1), new Pair<>(44, 19), new Pair<>(44, 125), new Pair<>(19, 125), new Pair<>(241, 44),
            new Pair<>(241, 237), new Pair<>(241, 239), new Pair<>(238, 239), new Pair<>(218, 239), new Pair<>(79, 239), new Pair<>(79, 218), new Pair<>(79, 166), new Pair<>(59, 166),
            new Pair<>(219, 166), new Pair<>(75, 166), new Pair<>(75, 235), new Pair<>(219, 235), new Pair<>(240, 235), new Pair<>(64, 235), new Pair<>(64, 98), new Pair<>(240, 75),
            new Pair<>(240, 99), new Pair<>(240, 97), new Pair<>(99, 97), new Pair<>(242, 97), new Pair<>(141, 97), new Pair<>(141, 2), new Pair<>(20, 60), new Pair<>(99, 60),
            new Pair<>(75, 60), new Pair<>(141, 94), new Pair<>(2, 370), new Pair<>(462, 326), new Pair<>(2, 94), new Pair<>(370, 94), new Pair<>(370, 326), new Pair<>(240, 98),
            new Pair<>(129, 98), new Pair<>(129, 203), new Pair<>(36, 203), new Pair<>(98, 165), new Pair<>(98, 203), new Pair<>(203, 165), new Pair<>(206, 165), new Pair<>(92, 165),
            new Pair<>(92, 206), new Pair<>(92, 186), new Pair<>(216, 186), new Pair<>(40, 186), new Pair<>(40, 92), new Pair<>(92, 39), new Pair<>(165, 39), new Pair<>(167, 39),
            new Pair<>(37, 167), new Pair<>(37, 164), new Pair<>(167, 164), new Pair<>(167, 98), new Pair<>(97, 98), new Pair<>(97, 164), new Pair<>(167, 97), new Pair<>(2, 97),
            new Pair<>(167, 164), new Pair<>(167, 165), new Pair<>(51, 236), new Pair<>(51, 134), new Pair<>(236, 134), new Pair<>(198, 134), new Pair<>(131, 134), new Pair<>(131, 198),
            new Pair<>(131, 49), new Pair<>(198, 49), new Pair<>(209, 49), new Pair<>(209, 236), new Pair<>(209, 217), new Pair<>(209, 126), new Pair<>(209, 142), new Pair<>(209, 129),
            new Pair<>(142, 129), new Pair<>(49, 129), new Pair<>(36, 129), new Pair<>(203, 129), new Pair<>(203, 206), new Pair<>(36, 206), new Pair<>(205, 206), new Pair<>(207, 206),
            new Pair<>(207, 205), new Pair<>(207, 187), new Pair<>(207, 187), new Pair<>(207, 192), new Pair<>(187, 192), new Pair<>(147, 192), new Pair<>(213, 192), new Pair<>(213, 147),
            new Pair<>(213, 177), new Pair<>(213, 215), new Pair<>(177, 215), new Pair<>(58, 215), new Pair<>(58, 177), new Pair<>(58, 132), new Pair<>(58, 172), new Pair<>(215, 172),
            new Pair<>(138, 172), new Pair<>(138, 172), new Pair<>(138, 215), new Pair<>(138, 192), new Pair<>(172, 136), new Pair<>(138, 136), new Pair<>(135, 136), new Pair<>(135, 138),
            new Pair<>(135, 192), new Pair<>(135, 214), new Pair<>(192, 214), new Pair<>(207, 214), new Pair<>(216, 214), new Pair<>(216, 207), new Pair<>(216, 206), new Pair<>(216, 92),
            new Pair<>(212, 214), new Pair<>(212, 216), new Pair<>(212, 186), new Pair<>(185, 186), new Pair<>(57, 186), new Pair<>(57, 185), new Pair<>(57, 61), new Pair<>(57, 146),
            new Pair<>(57, 212), new Pair<>(150, 136), new Pair<>(150, 135), new Pair<>(150, 169), new Pair<>(135, 169), new Pair<>(210, 169), new Pair<>(210, 135), new Pair<>(210, 214),
            new Pair<>(210, 212), new Pair<>(210, 202), new Pair<>(212, 202), new Pair<>(43, 202), new Pair<>(43, 212), new Pair<>(43, 57), new Pair<>(43, 146), new Pair<>(149, 150),
            new Pair<>(149, 169), new Pair<>(149, 170), new Pair<>(169, 170), new Pair<>(210, 170), new Pair<>(211, 170), new Pair<>(211, 210), new Pair<>(211, 202), new Pair<>(211, 204),
            new Pair<>(202, 204), new Pair<>(106, 204), new Pair<>(106, 202), new Pair<>(106, 43), new Pair<>(106, 91), new Pair<>(43, 91), new Pair<>(176, 149), new Pair<>(176, 140),
            new Pair<>(149, 140), new Pair<>(170, 140), new Pair<>(32, 140), new Pair<>(32, 170), new Pair<>(32, 211), new Pair<>(32, 194), new Pair<>(211, 194), new Pair<>(204, 194),
            new Pair<>(182, 194), new Pair<>(182, 204), new Pair<>(182, 106), new Pair<>(182, 91), new Pair<>(182, 182), new Pair<>(148, 176), new Pair<>(148, 171), new Pair<>(176, 171),
            new Pair<>(140, 171), new Pair<>(208, 171), new Pair<>(208, 140), new Pair<>(208, 32), new Pair<>(208, 201), new Pair<>(32, 201), new Pair<>(194, 201), new Pair<>(182, 201),
            new Pair<>(83, 201), new Pair<>(83, 182), new Pair<>(83, 84), new Pair<>(182, 84), new Pair<>(152, 148), new Pair<>(152, 171), new Pair<>(152, 175), new Pair<>(171, 175),
            new Pair<>(208, 175), new Pair<>(199, 175), new Pair<>(199, 208), new Pair<>(199, 200), new Pair<>(208, 200), new Pair<>(201, 200), new Pair<>(83, 200), new Pair<>(18, 200),
            new Pair<>(18, 83), new Pair<>(18, 84), new Pair<>(18, 17), new Pair<>(84, 17), new Pair<>(377, 152), new Pair<>(377, 396), new Pair<>(152, 396), new Pair<>(175, 396),
            new Pair<>(428, 396), new Pair<>(428, 175), new Pair<>(428, 199), new Pair<>(428, 200), new Pair<>(428, 421), new Pair<>(200, 421), new Pair<>(313, 421), new Pair<>(313, 200),
            new Pair<>(313, 18), new Pair<>(313, 314), new Pair<>(18, 314), new Pair<>(400, 377), new Pair<>(400, 396), new Pair<>(400, 369), new Pair<>(396, 369), new Pair<>(428, 369),
            new Pair<>(262, 369), new Pair<>(262, 428), new Pair<>(262, 421), new Pair<>(262, 418), new Pair<>(421, 418), new Pair<>(406, 418), new Pair<>(406, 313), new Pair<>(406, 421),
            new Pair<>(406, 314), new Pair<>(406, 405), new Pair<>(378, 400), new Pair<>(378, 369), new Pair<>(378, 379), new Pair<>(378, 394), new Pair<>(378, 395), new Pair<>(369, 395),
            new Pair<>(262, 395), new Pair<>(394, 395), new Pair<>(430, 395), new Pair<>(431, 395), new Pair<>(431, 262), new Pair<>(431, 418), new Pair<>(431, 430), new Pair<>(431, 422),
            new Pair<>(431, 424), new Pair<>(418, 424), new Pair<>(406, 424), new Pair<>(422, 424), new Pair<>(335, 424), new Pair<>(335, 406), new Pair<>(335, 422), new Pair<>(335, 273),
            new Pair<>(335, 321), new Pair<>(406, 321), new Pair<>(273, 321), new Pair<>(76, 61), new Pair<>(76, 185), new Pair<>(76, 184), new Pair<>(185, 184), new Pair<>(40, 184),
            new Pair<>(74, 184), new Pair<>(74, 40), new Pair<>(74, 73), new Pair<>(40, 73), new Pair<>(39, 73), new Pair<>(72, 73), new Pair<>(72, 39), new Pair<>(72, 37),
            new Pair<>(72, 0), new Pair<>(72, 11), new Pair<>(0, 11), new Pair<>(302, 11), new Pair<>(302, 0), new Pair<>(302, 267), new Pair<>(302, 269), new Pair<>(302, 303),
            new Pair<>(269, 303), new Pair<>(270, 303), new Pair<>(304, 303), new Pair<>(304, 270), new Pair<>(304, 408), new Pair<>(270, 408), new Pair<>(409, 408), new Pair<>(306, 408),
            new Pair<>(306, 409), new Pair<>(306, 291), new Pair<>(306, 375), new Pair<>(306, 307), new Pair<>(306, 307), new Pair<>(321, 307), new Pair<>(320, 307), new Pair<>(320, 321),
            new Pair<>(320, 404), new Pair<>(321, 404), new Pair<>(405, 404), new Pair<>(315, 404), new Pair<>(315, 405), new Pair<>(315, 314), new Pair<>(16, 314), new Pair<>(315, 16),
            new Pair<>(17, 16), new Pair<>(84, 16), new Pair<>(85, 16), new Pair<>(85, 84), new Pair<>(85, 181), new Pair<>(85, 180), new Pair<>(181, 180), new Pair<>(91, 180),
            new Pair<>(90, 180), new Pair<>(90, 91), new Pair<>(90, 77), new Pair<>(91, 77), new Pair<>(146, 77), new Pair<>(76, 77), new Pair<>(146, 77), new Pair<>(76, 62),
            new Pair<>(183, 62), new Pair<>(183, 76), new Pair<>(183, 184), new Pair<>(183, 42), new Pair<>(184, 42), new Pair<>(74, 42), new Pair<>(41, 42), new Pair<>(41, 74),
            new Pair<>(41, 73), new Pair<>(41, 38), new Pair<>(73, 38), new Pair<>(72, 38), new Pair<>(12, 38), new Pair<>(12, 72), new Pair<>(12, 11), new Pair<>(12, 302),
            new Pair<>(12, 268), new Pair<>(302, 268), new Pair<>(303, 268), new Pair<>(271, 268), new Pair<>(271, 303), new Pair<>(271, 304), new Pair<>(271, 272), new Pair<>(408, 272),
            new Pair<>(407, 272), new Pair<>(407, 408), new Pair<>(407, 306), new Pair<>(407, 292), new Pair<>(306, 292), new Pair<>(307, 292), new Pair<>(325, 292), new Pair<>(325, 307),
            new Pair<>(325, 320), new Pair<>(325, 319), new Pair<>(320, 319), new Pair<>(403, 319), new Pair<>(403, 320), new Pair<>(403, 404), new Pair<>(403, 316), new Pair<>(404, 316),
            new Pair<>(315, 316), new Pair<>(15, 316), new Pair<>(15, 315), new Pair<>(15, 16), new Pair<>(15, 85), new Pair<>(15, 86), new Pair<>(85, 86), new Pair<>(180, 86),
            new Pair<>(179, 86), new Pair<>(179, 180), new Pair<>(179, 90), new Pair<>(179, 89), new Pair<>(90, 89), new Pair<>(96, 89), new Pair<>(96, 90), new Pair<>(96, 77),
            new Pair<>(96, 62), new Pair<>(77, 62), new Pair<>(78, 62), new Pair<>(78, 191), new Pair<>(183, 191), new Pair<>(80, 191), new Pair<>(80, 183), new Pair<>(80, 42),
            new Pair<>(80, 81), new Pair<>(42, 81), new Pair<>(41, 81), new Pair<>(82, 81), new Pair<>(82, 41), new Pair<>(82, 38), new Pair<>(82, 13), new Pair<>(38, 13),
            new Pair<>(12, 13), new Pair<>(268, 13), new Pair<>(312, 13), new Pair<>(312, 268), new Pair<>(312, 271), new Pair<>(312, 311), new Pair<>(271, 311), new Pair<>(272, 311),
            new Pair<>(310, 311), new Pair<>(310, 272), new Pair<>(310, 407), new Pair<>(310, 415), new Pair<>(407, 415), new Pair<>(308, 415), new Pair<>(308, 324), new Pair<>(325, 324),
            new Pair<>(318, 324), new Pair<>(318, 325), new Pair<>(318, 319), new Pair<>(318, 403), new Pair<>(318, 402), new Pair<>(403, 402), new Pair<>(317, 402), new Pair<>(317, 403),
            new Pair<>(317, 316), new Pair<>(317, 14), new Pair<>(316, 14), new Pair<>(15, 14), new Pair<>(86, 14), new Pair<>(87, 14), new Pair<>(87, 86), new Pair<>(87, 179),
            new Pair<>(87, 178), new Pair<>(179, 178), new Pair<>(88, 178), new Pair<>(88, 179), new Pair<>(88, 89), new Pair<>(88, 96), new Pair<>(88, 95), new Pair<>(96, 95),
            new Pair<>(78, 95)
    );
}
