/*
 * Groups int ids by kind in public nested classes, each read as ResourceIds.<Group>.<field>, for
 * example ResourceIds.DrawableIds.closeButton. Five groups pair letter-named fields set from fixed
 * literals with readable fields that take their values from the generated R of this package; the
 * other groups hold only literals. Literal values do not change when R is regenerated, while
 * readable ones follow R. No field is final, so values are read at run time rather than inlined
 * into callers, none can serve as a switch case label, and any code can assign to them.
 * StyleableIds and AttrIds hold the same numbers, in hex and in decimal.
 */
package com.lanbenix.billing;

public final class ResourceIds {

  /**
   * Besides two literals, this group holds two readable ids taken from R.raw rather than from a
   * bool table of R, so those raw ids are reached here through BoolIds.
   */
  public static final class BoolIds {

    /**
     * The two literals are one apart, b being a + 1; nothing in this file ties them to the
     * readable ids below.
     */
    public static int a = 2131886084;

    public static int b = 2131886085;

    // Readable names the code reads, numbered by aapt from this package's generated R.
    public static int christmasGiftBox = com.lanbenix.billing.R.raw.christmasGiftBox;
    /**
     * Nested classes initialise independently, so both R.raw assignments run when BoolIds is first
     * initialised, not when ResourceIds or another group is.
     */
    public static int giftBox = com.lanbenix.billing.R.raw.giftBox;
  }

  /**
   * Ten literals in ascending order with no readable fields, so these are reached only by letter;
   * b through f run one apart from 2131099686 to 2131099690.
   */
  public static final class ColorIds {

    public static int a = 2131099675;

    public static int b = 2131099686;

    public static int c = 2131099687;

    public static int d = 2131099688;

    public static int e = 2131099689;

    public static int f = 2131099690;

    /**
     * g jumps to 2131099806, 116 past f, so a letter's value cannot be found by counting from its
     * neighbours.
     */
    public static int g = 2131099806;

    public static int h = 2131099817;

    public static int i = 2131100507;

    public static int j = 2131100552;
  }

  /**
   * Twenty-seven literals, a through z then A, all ascending but with uneven gaps, so no value
   * follows from its neighbour by a fixed step.
   */
  public static final class DimenIds {

    public static int a = 2131165333;

    public static int b = 2131165335;

    public static int c = 2131165340;

    public static int d = 2131165345;

    public static int e = 2131165348;

    public static int f = 2131165350;

    public static int g = 2131165354;

    public static int h = 2131165362;

    public static int i = 2131165365;

    public static int j = 2131165370;

    public static int k = 2131165371;

    public static int l = 2131165373;

    public static int m = 2131165378;

    public static int n = 2131165379;

    public static int o = 2131165383;

    public static int p = 2131165384;

    public static int q = 2131165390;

    public static int r = 2131165391;

    public static int s = 2131165400;

    /**
     * t opens a higher block: 2131166117 is 717 above s at 2131165400, while t, u and v are one
     * apart.
     */
    public static int t = 2131166117;

    public static int u = 2131166118;

    public static int v = 2131166119;

    public static int w = 2131166121;

    public static int x = 2131166123;

    public static int y = 2131166124;

    public static int z = 2131166129;

    /**
     * A, at 2131166133, is the highest value in the group and its only capital-letter field.
     */
    public static int A = 2131166133;
  }

  /**
   * Thirty-seven literals run one apart from a = 2131231306 to K = 2131231342, so the field at
   * position n (a = 0, z = 25, A = 26) holds 2131231306 + n; C, at 28, holds 2131231334. Readable
   * ids from R.drawable follow the run.
   */
  public static final class DrawableIds {

    public static int a = 2131231306;

    public static int b = 2131231307;

    public static int c = 2131231308;

    public static int d = 2131231309;

    public static int e = 2131231310;

    public static int f = 2131231311;

    public static int g = 2131231312;

    public static int h = 2131231313;

    public static int i = 2131231314;

    public static int j = 2131231315;

    public static int k = 2131231316;

    public static int l = 2131231317;

    public static int m = 2131231318;

    public static int n = 2131231319;

    public static int o = 2131231320;

    public static int p = 2131231321;

    public static int q = 2131231322;

    public static int r = 2131231323;

    public static int s = 2131231324;

    public static int t = 2131231325;

    public static int u = 2131231326;

    public static int v = 2131231327;

    public static int w = 2131231328;

    public static int x = 2131231329;

    public static int y = 2131231330;

    public static int z = 2131231331;

    public static int A = 2131231332;

    public static int B = 2131231333;

    public static int C = 2131231334;

    public static int D = 2131231335;

    public static int E = 2131231336;

    public static int F = 2131231337;

    public static int G = 2131231338;

    public static int H = 2131231339;

    public static int I = 2131231340;

    public static int J = 2131231341;

    public static int K = 2131231342;

    // Readable names the code reads, numbered by aapt from this package's generated R.
    public static int blackFridayBackground = com.lanbenix.billing.R.drawable.blackFridayBackground;
    /**
     * Readable fields are in alphabetical order and each reads the R.drawable field of the same
     * name, so removing a drawable from R stops this class compiling.
     */
    public static int blackFridayOffImage = com.lanbenix.billing.R.drawable.blackFridayOffImage;
    public static int buyButtonBackground = com.lanbenix.billing.R.drawable.buyButtonBackground;
    public static int christmasBackground = com.lanbenix.billing.R.drawable.christmasBackground;
    public static int christmasOffImage = com.lanbenix.billing.R.drawable.christmasOffImage;
    /**
     * Shares its simple name with IdIds.closeButton but reads R.drawable, not R.id; the two differ
     * only by the nested class used to reach them.
     */
    public static int closeButton = com.lanbenix.billing.R.drawable.closeButton;
    public static int ic_close = com.lanbenix.billing.R.drawable.ic_close;
    public static int ic_feature_unavailable = com.lanbenix.billing.R.drawable.ic_feature_unavailable;
    public static int limitedOfferBackground = com.lanbenix.billing.R.drawable.limitedOfferBackground;
    public static int newYearBackground = com.lanbenix.billing.R.drawable.newYearBackground;
    public static int newYearBuyButtonBackground = com.lanbenix.billing.R.drawable.newYearBuyButtonBackground;
    public static int newYearCloseButton = com.lanbenix.billing.R.drawable.newYearCloseButton;
    public static int newYearOffImage = com.lanbenix.billing.R.drawable.newYearOffImage;
    public static int newYearTimerDigitBackground = com.lanbenix.billing.R.drawable.newYearTimerDigitBackground;
    public static int timerDigitBackground = com.lanbenix.billing.R.drawable.timerDigitBackground;
  }

  /**
   * Sixty-nine literals, named a to z, A to Z, then a0 to q0, all ascending; the readable fields
   * after them take R.id values.
   */
  public static final class IdIds {

    public static int a = 2131361887;

    public static int b = 2131361916;

    public static int c = 2131361938;

    public static int d = 2131361947;

    public static int e = 2131361949;

    public static int f = 2131361950;

    public static int g = 2131361992;

    public static int h = 2131361993;

    public static int i = 2131362172;

    public static int j = 2131362173;

    public static int k = 2131362174;

    public static int l = 2131362188;

    public static int m = 2131362189;

    public static int n = 2131362217;

    public static int o = 2131362224;

    public static int p = 2131362228;

    public static int q = 2131362306;

    public static int r = 2131362307;

    public static int s = 2131362308;

    public static int t = 2131362332;

    public static int u = 2131362333;

    public static int v = 2131362335;

    public static int w = 2131362343;

    public static int x = 2131362344;

    public static int y = 2131362345;

    public static int z = 2131362346;

    public static int A = 2131362503;

    public static int B = 2131362506;

    public static int C = 2131362507;

    public static int D = 2131362534;

    public static int E = 2131362549;

    public static int F = 2131362613;

    public static int G = 2131362648;

    public static int H = 2131362672;

    public static int I = 2131362673;

    public static int J = 2131362674;

    public static int K = 2131362676;

    public static int L = 2131362677;

    public static int M = 2131362679;

    public static int N = 2131362680;

    public static int O = 2131362681;

    public static int P = 2131362683;

    public static int Q = 2131362684;

    public static int R = 2131362685;

    public static int S = 2131362686;

    /**
     * T through c0 form one run, 2131362688 to 2131362697 one apart, crossing from the capital
     * letters into the 0-suffixed names.
     */
    public static int T = 2131362688;

    public static int U = 2131362689;

    public static int V = 2131362690;

    public static int W = 2131362691;

    public static int X = 2131362692;

    public static int Y = 2131362693;

    public static int Z = 2131362694;

    /**
     * a0 is a field distinct from both a and A, since Java names are case-sensitive and the 0
     * suffix makes a third name.
     */
    public static int a0 = 2131362695;

    public static int b0 = 2131362696;

    public static int c0 = 2131362697;

    public static int d0 = 2131362725;

    public static int e0 = 2131362734;

    public static int f0 = 2131362735;

    public static int g0 = 2131362736;

    public static int h0 = 2131362741;

    public static int i0 = 2131362751;

    public static int j0 = 2131362764;

    public static int k0 = 2131362766;

    public static int l0 = 2131362781;

    public static int m0 = 2131362782;

    public static int n0 = 2131362783;

    public static int o0 = 2131362784;

    public static int p0 = 2131362796;

    /**
     * q0, at 2131362809, is the highest literal in IdIds.
     */
    public static int q0 = 2131362809;

    // Readable names the code reads, numbered by aapt from this package's generated R.
    public static int actionButton = com.lanbenix.billing.R.id.actionButton;
    /**
     * Each readable id reads the R.id field of the same name, in alphabetical order, so
     * textFifteen sorts before textFirst and textFour before textFourteen.
     */
    public static int bannerImage = com.lanbenix.billing.R.id.bannerImage;
    public static int barrier = com.lanbenix.billing.R.id.barrier;
    public static int checkImage = com.lanbenix.billing.R.id.checkImage;
    public static int choiceGroup = com.lanbenix.billing.R.id.choiceGroup;
    public static int clockImage = com.lanbenix.billing.R.id.clockImage;
    public static int closeButton = com.lanbenix.billing.R.id.closeButton;
    public static int closeImage = com.lanbenix.billing.R.id.closeImage;
    public static int contentBinding = com.lanbenix.billing.R.id.contentBinding;
    public static int detailText = com.lanbenix.billing.R.id.detailText;
    public static int dividerView = com.lanbenix.billing.R.id.dividerView;
    public static int featureLayout = com.lanbenix.billing.R.id.featureLayout;
    public static int firstRadio = com.lanbenix.billing.R.id.firstRadio;
    public static int footerText = com.lanbenix.billing.R.id.footerText;
    public static int frameLeft = com.lanbenix.billing.R.id.frameLeft;
    public static int frameRight = com.lanbenix.billing.R.id.frameRight;
    public static int guideline = com.lanbenix.billing.R.id.guideline;
    public static int headerLayout = com.lanbenix.billing.R.id.headerLayout;
    public static int imageFirst = com.lanbenix.billing.R.id.imageFirst;
    public static int imageSecond = com.lanbenix.billing.R.id.imageSecond;
    public static int labelText1 = com.lanbenix.billing.R.id.labelText1;
    public static int labelText2 = com.lanbenix.billing.R.id.labelText2;
    public static int labelText3 = com.lanbenix.billing.R.id.labelText3;
    public static int labelText5 = com.lanbenix.billing.R.id.labelText5;
    public static int labelText6 = com.lanbenix.billing.R.id.labelText6;
    public static int layoutFirst = com.lanbenix.billing.R.id.layoutFirst;
    public static int layoutFourth = com.lanbenix.billing.R.id.layoutFourth;
    public static int layoutSecond = com.lanbenix.billing.R.id.layoutSecond;
    public static int layoutThird = com.lanbenix.billing.R.id.layoutThird;
    public static int linearContainer = com.lanbenix.billing.R.id.linearContainer;
    public static int logoImage = com.lanbenix.billing.R.id.logoImage;
    public static int periodText = com.lanbenix.billing.R.id.periodText;
    public static int planList = com.lanbenix.billing.R.id.planList;
    public static int priceText = com.lanbenix.billing.R.id.priceText;
    public static int privacyText = com.lanbenix.billing.R.id.privacyText;
    public static int progressBar = com.lanbenix.billing.R.id.progressBar;
    public static int purchaseButton = com.lanbenix.billing.R.id.purchaseButton;
    public static int scrollContainer = com.lanbenix.billing.R.id.scrollContainer;
    public static int secondRadio = com.lanbenix.billing.R.id.secondRadio;
    public static int shieldImage = com.lanbenix.billing.R.id.shieldImage;
    public static int statusText = com.lanbenix.billing.R.id.statusText;
    public static int subtitleText1 = com.lanbenix.billing.R.id.subtitleText1;
    public static int subtitleText2 = com.lanbenix.billing.R.id.subtitleText2;
    public static int subtitleText3 = com.lanbenix.billing.R.id.subtitleText3;
    public static int subtitleText4 = com.lanbenix.billing.R.id.subtitleText4;
    public static int termsText = com.lanbenix.billing.R.id.termsText;
    public static int textEight = com.lanbenix.billing.R.id.textEight;
    public static int textEleven = com.lanbenix.billing.R.id.textEleven;
    public static int textFifteen = com.lanbenix.billing.R.id.textFifteen;
    public static int textFirst = com.lanbenix.billing.R.id.textFirst;
    public static int textFive = com.lanbenix.billing.R.id.textFive;
    public static int textFour = com.lanbenix.billing.R.id.textFour;
    public static int textFourteen = com.lanbenix.billing.R.id.textFourteen;
    public static int textNine = com.lanbenix.billing.R.id.textNine;
    public static int textOne = com.lanbenix.billing.R.id.textOne;
    public static int textSecond = com.lanbenix.billing.R.id.textSecond;
    public static int textSeven = com.lanbenix.billing.R.id.textSeven;
    public static int textSix = com.lanbenix.billing.R.id.textSix;
    public static int textTen = com.lanbenix.billing.R.id.textTen;
    public static int textThird = com.lanbenix.billing.R.id.textThird;
    public static int textThirteen = com.lanbenix.billing.R.id.textThirteen;
    public static int textThree = com.lanbenix.billing.R.id.textThree;
    public static int textTwelve = com.lanbenix.billing.R.id.textTwelve;
    public static int textTwo = com.lanbenix.billing.R.id.textTwo;
    public static int timerLayout = com.lanbenix.billing.R.id.timerLayout;
    public static int timerView = com.lanbenix.billing.R.id.timerView;
    public static int titleText = com.lanbenix.billing.R.id.titleText;
    public static int toggleSwitch = com.lanbenix.billing.R.id.toggleSwitch;
    public static int trialText = com.lanbenix.billing.R.id.trialText;
  }

  /**
   * Two literals one apart, 2131296260 and 2131296261, with no readable fields.
   */
  public static final class IntegerIds {

    public static int a = 2131296260;

    public static int b = 2131296261;
  }

  /**
   * Six literals one apart from a = 2131558462 to f = 2131558467, then seven readable ids taken
   * from R.layout.
   */
  public static final class LayoutIds {

    public static int a = 2131558462;

    public static int b = 2131558463;

    public static int c = 2131558464;

    public static int d = 2131558465;

    public static int e = 2131558466;

    public static int f = 2131558467;

    // Readable names the code reads, numbered by aapt from this package's generated R.
    public static int content = com.lanbenix.billing.R.layout.content;
    /**
     * Each readable layout field reads the same-named R.layout field, so renaming a layout
     * resource renames its R field and stops this line compiling until the name here changes as
     * well.
     */
    public static int detail = com.lanbenix.billing.R.layout.detail;
    public static int header = com.lanbenix.billing.R.layout.header;
    public static int progress = com.lanbenix.billing.R.layout.progress;
    public static int settings = com.lanbenix.billing.R.layout.settings;
    public static int subscription = com.lanbenix.billing.R.layout.subscription;
    public static int timer = com.lanbenix.billing.R.layout.timer;
  }

  /**
   * Forty-eight literals in ascending order with gaps; c through y form the longest one-apart run,
   * 2131951688 to 2131951710.
   */
  public static final class StringIds {

    public static int a = 2131951653;

    public static int b = 2131951658;

    public static int c = 2131951688;

    public static int d = 2131951689;

    public static int e = 2131951690;

    public static int f = 2131951691;

    public static int g = 2131951692;

    public static int h = 2131951693;

    public static int i = 2131951694;

    public static int j = 2131951695;

    public static int k = 2131951696;

    public static int l = 2131951697;

    public static int m = 2131951698;

    public static int n = 2131951699;

    public static int o = 2131951700;

    public static int p = 2131951701;

    public static int q = 2131951702;

    public static int r = 2131951703;

    public static int s = 2131951704;

    public static int t = 2131951705;

    public static int u = 2131951706;

    public static int v = 2131951707;

    public static int w = 2131951708;

    public static int x = 2131951709;

    public static int y = 2131951710;

    /**
     * z, at 2131951729, is 19 above y and ends that run.
     */
    public static int z = 2131951729;

    public static int A = 2131951730;

    public static int B = 2131951743;

    public static int C = 2131951789;

    public static int D = 2131951981;

    public static int E = 2131952106;

    public static int F = 2131952111;

    public static int G = 2131952112;

    public static int H = 2131952113;

    public static int I = 2131952114;

    public static int J = 2131952115;

    public static int K = 2131952141;

    public static int L = 2131952146;

    public static int M = 2131952385;

    public static int N = 2131952386;

    public static int O = 2131952395;

    public static int P = 2131952470;

    public static int Q = 2131952475;

    public static int R = 2131952476;

    public static int S = 2131952477;

    public static int T = 2131953040;

    public static int U = 2131953041;

    /**
     * V, at 2131953057, is the highest literal in StringIds.
     */
    public static int V = 2131953057;

    // Readable names the code reads, numbered by aapt from this package's generated R.
    public static int bl_free_trial_days = com.lanbenix.billing.R.string.bl_free_trial_days;
    /**
     * Readable string fields keep the R.string names exactly, bl_ prefix included.
     */
    public static int bl_original_price = com.lanbenix.billing.R.string.bl_original_price;
    public static int bl_price_per_week = com.lanbenix.billing.R.string.bl_price_per_week;
    public static int bl_price_weekly_trial_then = com.lanbenix.billing.R.string.bl_price_weekly_trial_then;
    public static int bl_sale_price_yearly = com.lanbenix.billing.R.string.bl_sale_price_yearly;
    public static int bl_year = com.lanbenix.billing.R.string.bl_year;
  }

  /**
   * Seventeen literals one apart from a = 2132017442 to q = 2132017458; the field at position n (a
   * = 0) holds 2132017442 + n, so h, at 7, holds 2132017449.
   */
  public static final class StyleIds {

    public static int a = 2132017442;

    public static int b = 2132017443;

    public static int c = 2132017444;

    public static int d = 2132017445;

    public static int e = 2132017446;

    public static int f = 2132017447;

    public static int g = 2132017448;

    public static int h = 2132017449;

    public static int i = 2132017450;

    public static int j = 2132017451;

    public static int k = 2132017452;

    public static int l = 2132017453;

    public static int m = 2132017454;

    public static int n = 2132017455;

    public static int o = 2132017456;

    public static int p = 2132017457;

    public static int q = 2132017458;
  }

  /**
   * Thirty-eight literals one apart from attr_a = 2130968716 to attr_L = 2130968753, named with an
   * attr_ prefix. StyleableIds repeats the same numbers in hex: attr_a to attr_z fill its array a
   * and attr_A to attr_L fill its array B.
   */
  public static final class AttrIds {

    /**
     * 2130968716 is 0x7f04008c, the first element of StyleableIds.a; the array holds its own copy
     * of the number, so assigning this field leaves the array unchanged.
     */
    public static int attr_a = 2130968716;

    public static int attr_b = 2130968717;

    public static int attr_c = 2130968718;

    public static int attr_d = 2130968719;

    public static int attr_e = 2130968720;

    public static int attr_f = 2130968721;

    public static int attr_g = 2130968722;

    public static int attr_h = 2130968723;

    public static int attr_i = 2130968724;

    public static int attr_j = 2130968725;

    public static int attr_k = 2130968726;

    public static int attr_l = 2130968727;

    public static int attr_m = 2130968728;

    public static int attr_n = 2130968729;

    public static int attr_o = 2130968730;

    public static int attr_p = 2130968731;

    public static int attr_q = 2130968732;

    public static int attr_r = 2130968733;

    public static int attr_s = 2130968734;

    public static int attr_t = 2130968735;

    public static int attr_u = 2130968736;

    public static int attr_v = 2130968737;

    public static int attr_w = 2130968738;

    public static int attr_x = 2130968739;

    public static int attr_y = 2130968740;

    public static int attr_z = 2130968741;

    /**
     * 2130968742 is 0x7f0400a6, the first element of StyleableIds.B, one past attr_z, which is the
     * last value in array a.
     */
    public static int attr_A = 2130968742;

    public static int attr_B = 2130968743;

    public static int attr_C = 2130968744;

    public static int attr_D = 2130968745;

    public static int attr_E = 2130968746;

    public static int attr_F = 2130968747;

    public static int attr_G = 2130968748;

    public static int attr_H = 2130968749;

    public static int attr_I = 2130968750;

    public static int attr_J = 2130968751;

    public static int attr_K = 2130968752;

    public static int attr_L = 2130968753;
  }

  /**
   * Two int arrays, each followed by int fields holding positions in it: b to A index a (0 to 25)
   * and C to N index B (0 to 11). The positions follow element order, so inserting or removing an
   * element shifts every later index. Lowercase b is an index while uppercase B is the second
   * array, as Java names are case-sensitive.
   */
  public static final class StyleableIds {

    /**
     * 26 elements, 0x7f04008c to 0x7f0400a5 one apart, equal in value to AttrIds.attr_a to attr_z
     * in order; element 2 is 0x7f04008e, which is 2130968718, the value of attr_c. Every reader
     * shares this one array object.
     */
    public static int[] a = {
      0x7f04008c,
      0x7f04008d,
      0x7f04008e,
      0x7f04008f,
      0x7f040090,
      0x7f040091,
      0x7f040092,
      0x7f040093,
      0x7f040094,
      0x7f040095,
      0x7f040096,
      0x7f040097,
      0x7f040098,
      0x7f040099,
      0x7f04009a,
      0x7f04009b,
      0x7f04009c,
      0x7f04009d,
      0x7f04009e,
      0x7f04009f,
      0x7f0400a0,
      0x7f0400a1,
      0x7f0400a2,
      0x7f0400a3,
      0x7f0400a4,
      0x7f0400a5,
    };

    /**
     * Position 0, so a[b] is 0x7f04008c, the value of AttrIds.attr_a.
     */
    public static int b = 0;

    public static int c = 1;

    public static int d = 2;

    public static int e = 3;

    public static int f = 4;

    public static int g = 5;

    public static int h = 6;

    public static int i = 7;

    public static int j = 8;

    public static int k = 9;

    public static int l = 10;

    public static int m = 11;

    public static int n = 12;

    public static int o = 13;

    public static int p = 14;

    public static int q = 15;

    public static int r = 16;

    public static int s = 17;

    public static int t = 18;

    public static int u = 19;

    public static int v = 20;

    public static int w = 21;

    public static int x = 22;

    public static int y = 23;

    public static int z = 24;

    /**
     * Position 25, the last valid index for the 26 elements of a; a[A] is 0x7f0400a5, which equals
     * AttrIds.attr_z, 2130968741.
     */
    public static int A = 25;

    /**
     * 12 elements, 0x7f0400a6 to 0x7f0400b1, continuing one past the end of a and equal in value
     * to AttrIds.attr_A to attr_L.
     */
    public static int[] B = {
      0x7f0400a6,
      0x7f0400a7,
      0x7f0400a8,
      0x7f0400a9,
      0x7f0400aa,
      0x7f0400ab,
      0x7f0400ac,
      0x7f0400ad,
      0x7f0400ae,
      0x7f0400af,
      0x7f0400b0,
      0x7f0400b1,
    };

    /**
     * Index 0 of B, not of a: a[C] would give the value of attr_a, whereas B[C] gives the value of
     * attr_A, 0x7f0400a6.
     */
    public static int C = 0;

    public static int D = 1;

    public static int E = 2;

    public static int F = 3;

    public static int G = 4;

    public static int H = 5;

    public static int I = 6;

    public static int J = 7;

    public static int K = 8;

    public static int L = 9;

    public static int M = 10;

    /**
     * Position 11, the last valid index for the 12 elements of B; B[N] is 0x7f0400b1, which equals
     * AttrIds.attr_L, 2130968753.
     */
    public static int N = 11;
  }
}
