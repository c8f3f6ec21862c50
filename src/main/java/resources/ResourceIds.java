/*
 * Holds integer values as public static fields, grouped by kind into nested classes that have no
 * methods, so other code reads them as ResourceIds.Group.name. Every group except Id and Styleable
 * lists its values in ascending order. Styleable is different: each int[] there collects values,
 * several equal to fields of Attr, and the int fields after each array are positions into it. No
 * field is final, so readers fetch the current value at run time instead of having it copied in at
 * compile time, and any assignment changes what every reader sees.
 */
package resources;

public final class ResourceIds {
    /**
     * Values rise from 2130968627 to 2130969994 in declaration order, with gaps such as attrI's
     * 2130969220 jumping to attrJ's 2130969222. Styleable's arrays repeat many of these numbers as
     * literals rather than naming these fields, so a value changed here must be changed there too.
     */
    public static final class Attr {
        public static int attrA = 2130968627;
        public static int attrB = 2130968974;
        public static int attrC = 2130969213;
        public static int attrD = 2130969215;
        public static int attrE = 2130969216;
        public static int attrF = 2130969217;
        public static int attrG = 2130969218;
        public static int attrH = 2130969219;
        public static int attrI = 2130969220;
        public static int attrJ = 2130969222;
        public static int attrK = 2130969223;
        public static int attrL = 2130969224;
        /**
         * attrM (2130969327) and attrT (2130969790) are exactly the two entries of
         * Styleable.styleableLowerG.
         */
        public static int attrM = 2130969327;
        public static int attrN = 2130969339;
        public static int attrO = 2130969340;
        public static int attrP = 2130969341;
        public static int attrQ = 2130969390;
        public static int attrR = 2130969400;
        public static int attrS = 2130969401;
        public static int attrT = 2130969790;
        public static int attrU = 2130969994;
    }

    /**
     * Two consecutive runs: dimenA to dimenG are 2131165275 to 2131165281, and dimenH to dimenV
     * are 2131166086 to 2131166100, each step adding 1.
     */
    public static final class Dimen {
        public static int dimenA = 2131165275;
        public static int dimenB = 2131165276;
        public static int dimenC = 2131165277;
        public static int dimenD = 2131165278;
        public static int dimenE = 2131165279;
        public static int dimenF = 2131165280;
        public static int dimenG = 2131165281;
        public static int dimenH = 2131166086;
        public static int dimenI = 2131166087;
        public static int dimenJ = 2131166088;
        public static int dimenK = 2131166089;
        public static int dimenL = 2131166090;
        public static int dimenM = 2131166091;
        public static int dimenN = 2131166092;
        public static int dimenO = 2131166093;
        public static int dimenP = 2131166094;
        public static int dimenQ = 2131166095;
        public static int dimenR = 2131166096;
        public static int dimenS = 2131166097;
        public static int dimenT = 2131166098;
        public static int dimenU = 2131166099;
        public static int dimenV = 2131166100;
    }

    public static final class Raw {
        public static int rawA = 2131558475;
        public static int rawB = 2131558592;
        public static int rawC = 2131558593;
        public static int rawD = 2131558600;
        public static int rawE = 2131558601;
        public static int rawF = 2131558605;
        public static int rawG = 2131558606;
    }

    public static final class Layout {
        public static int layoutA = 2131427398;
    }

    public static final class StringRes {
        public static int stringA = 2131952471;
    }

    /**
     * drawableA to drawableH run 2131231750 to 2131231757; 2131231758 is skipped, and drawableI to
     * drawableL continue at 2131231759 to 2131231762.
     */
    public static final class Drawable2 {
        public static int drawableA = 2131231750;
        public static int drawableB = 2131231751;
        public static int drawableC = 2131231752;
        public static int drawableD = 2131231753;
        public static int drawableE = 2131231754;
        public static int drawableF = 2131231755;
        public static int drawableG = 2131231756;
        public static int drawableH = 2131231757;
        public static int drawableI = 2131231759;
        public static int drawableJ = 2131231760;
        public static int drawableK = 2131231761;
        public static int drawableL = 2131231762;
    }

    /**
     * Unlike the other groups, declaration order is not numeric order, so a field's position here
     * says nothing about its value: idA to idZ ascend from 2131361836, then the later runs restart
     * lower or higher.
     */
    public static final class Id {
        public static int idA = 2131361836;
        public static int idB = 2131361837;
        public static int idC = 2131361838;
        public static int idD = 2131361839;
        public static int idE = 2131361840;
        public static int idF = 2131361841;
        public static int idG = 2131361842;
        public static int idH = 2131361854;
        public static int idI = 2131361856;
        public static int idJ = 2131361857;
        public static int idK = 2131361863;
        public static int idL = 2131361864;
        public static int idM = 2131361894;
        public static int idN = 2131361917;
        public static int idO = 2131361918;
        public static int idP = 2131361990;
        public static int idQ = 2131362060;
        public static int idR = 2131362092;
        public static int idS = 2131362171;
        public static int idT = 2131362202;
        public static int idU = 2131362205;
        public static int idV = 2131362276;
        public static int idW = 2131362281;
        public static int idX = 2131362314;
        public static int idY = 2131362320;
        public static int idZ = 2131362321;
        /**
         * idW2 to idZ2 are 2131361832 to 2131361835, directly below idA's 2131361836.
         */
        public static int idW2 = 2131361832;
        public static int idX2 = 2131361833;
        public static int idY2 = 2131361834;
        public static int idZ2 = 2131361835;
        /**
         * These are the 22 consecutive values 2131361810 to 2131361831, ending one below idW2.
         */
        public static int idLowerA = 2131361810;
        public static int idLowerB = 2131361811;
        public static int idLowerC = 2131361812;
        public static int idLowerD = 2131361813;
        public static int idLowerE = 2131361814;
        public static int idLowerF = 2131361815;
        public static int idLowerG = 2131361816;
        public static int idLowerH = 2131361817;
        public static int idLowerI = 2131361818;
        public static int idLowerJ = 2131361819;
        public static int idLowerK = 2131361820;
        public static int idLowerL = 2131361821;
        public static int idLowerM = 2131361822;
        public static int idLowerN = 2131361823;
        public static int idLowerO = 2131361824;
        public static int idLowerP = 2131361825;
        public static int idLowerQ = 2131361826;
        public static int idLowerR = 2131361827;
        public static int idLowerS = 2131361828;
        public static int idLowerT = 2131361829;
        public static int idLowerU = 2131361830;
        public static int idLowerV = 2131361831;
        /**
         * This run resumes above idZ's 2131362321 and climbs with gaps from 2131362449 to
         * 2131362656.
         */
        public static int idLowerA0 = 2131362449;
        public static int idLowerB0 = 2131362450;
        public static int idLowerC0 = 2131362452;
        public static int idLowerD0 = 2131362453;
        public static int idLowerE0 = 2131362454;
        public static int idLowerF0 = 2131362522;
        public static int idLowerG0 = 2131362524;
        public static int idLowerH0 = 2131362525;
        public static int idLowerI0 = 2131362600;
        public static int idLowerJ0 = 2131362616;
        public static int idLowerK0 = 2131362617;
        public static int idLowerL0 = 2131362618;
        public static int idLowerM0 = 2131362619;
        public static int idLowerN0 = 2131362623;
        public static int idLowerO0 = 2131362625;
        public static int idLowerP0 = 2131362626;
        public static int idLowerQ0 = 2131362627;
        public static int idLowerR0 = 2131362629;
        public static int idLowerS0 = 2131362630;
        public static int idLowerT0 = 2131362647;
        public static int idLowerU0 = 2131362649;
        public static int idLowerV0 = 2131362656;
    }

    public static final class Style {
        public static int styleA = 2132017674;
        public static int styleB = 2132017675;
        public static int styleC = 2132017677;
        public static int styleD = 2132017680;
        public static int styleE = 2132017682;
        public static int styleF = 2132018069;
        public static int styleG = 2132018070;
        public static int styleH = 2132018372;
    }

    public static final class Bool {
        public static int boolA = 2131100490;
        public static int boolB = 2131100491;
        public static int boolC = 2131100509;
        public static int boolD = 2131100530;
    }

    /**
     * Each int[] is followed by its position fields: the first has no initializer, so it is 0 by
     * Java's default for static ints, and the rest count up by 1 to the array length minus one.
     * Names continue the alphabet from one array to the next, so only declaration order tells
     * which array a position field indexes; inserting or removing an array entry means renumbering
     * the fields after it.
     */
    public static final class Styleable {
        /**
         * Five entries, indexed by styleableLowerB to styleableLowerF (0 to 4); the fourth,
         * 2130968627, equals Attr.attrA, while the fifth, 2130969328, matches no Attr field.
         */
        public static int[] styleableLowerA = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969328};
        public static int styleableLowerB;
        public static int styleableLowerC = 1;
        public static int styleableLowerD = 2;
        public static int styleableLowerE = 3;
        public static int styleableLowerF = 4;
        /**
         * styleableLowerG[styleableLowerI] is styleableLowerG[1], which is 2130969790, the value
         * of Attr.attrT.
         */
        public static int[] styleableLowerG = new int[]{2130969327, 2130969790};
        public static int styleableLowerH;
        public static int styleableLowerI = 1;
        /**
         * Seven entries indexed by styleableLowerK to styleableLowerQ (0 to 6); for example
         * styleableLowerJ[styleableLowerQ] is styleableLowerJ[6], which is 2130969401, the value
         * of Attr.attrS.
         */
        public static int[] styleableLowerJ = new int[]{16842931, 2130969339, 2130969340, 2130969341, 2130969390, 2130969400, 2130969401};
        public static int styleableLowerK;
        public static int styleableLowerL = 1;
        public static int styleableLowerM = 2;
        public static int styleableLowerN = 3;
        public static int styleableLowerO = 4;
        public static int styleableLowerP = 5;
        public static int styleableLowerQ = 6;
        /**
         * Positions 0 to 5 hold the values of attrD to attrI; the seventh, 2130969221, falls in
         * the gap between attrI and attrJ and has no Attr field. Indexed by styleableLowerS to
         * styleableLowerY.
         */
        public static int[] styleableLowerR = new int[]{2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221};
        public static int styleableLowerS;
        public static int styleableLowerT = 1;
        public static int styleableLowerU = 2;
        public static int styleableLowerV = 3;
        public static int styleableLowerW = 4;
        public static int styleableLowerX = 5;
        public static int styleableLowerY = 6;
        /**
         * Ten entries indexed by styleableA to styleableJ (0 to 9), not by styleableLower names;
         * styleableLowerZ[styleableJ] is styleableLowerZ[9], which is 2130969994, the value of
         * Attr.attrU.
         */
        public static int[] styleableLowerZ = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969213, 2130969222, 2130969223, 2130969224, 2130969994};
        public static int styleableA;
        public static int styleableB = 1;
        public static int styleableC = 2;
        public static int styleableD = 3;
        public static int styleableE = 4;
        public static int styleableF = 5;
        public static int styleableG = 6;
        public static int styleableH = 7;
        public static int styleableI = 8;
        public static int styleableJ = 9;
        /**
         * Twelve entries, none taken from Attr, indexed by styleableL to styleableW (0 to 11), so
         * styleableK[styleableW] is 16844051.
         */
        public static int[] styleableK = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int styleableL;
        public static int styleableM = 1;
        public static int styleableN = 2;
        public static int styleableO = 3;
        public static int styleableP = 4;
        public static int styleableQ = 5;
        public static int styleableR = 6;
        public static int styleableS = 7;
        public static int styleableT = 8;
        public static int styleableU = 9;
        public static int styleableV = 10;
        public static int styleableW = 11;
        /**
         * Two entries indexed by styleableY (0) and styleableZ (1); the first, 16843173, is also
         * the first entry of styleableLowerA.
         */
        public static int[] styleableX = new int[]{16843173, 16844052};
        public static int styleableY;
        public static int styleableZ = 1;
    }
}
