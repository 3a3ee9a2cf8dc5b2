/*
 * Static holder for twenty-seven int arrays. Ten are empty arrays created at their declaration,
 * and seventeen are filled with fixed values in the static initializer.
 */
package app.res.attrs;

public abstract class StyleableAttrs {
   /**
    * The empty arrays have length 0 rather than null. Code that takes their length or loops over
    * them needs no null check.
    */
   public static final int[] ATTRS_1 = new int[0];
   public static final int[] ATTRS_2;
   public static final int[] ATTRS_3;
   public static final int[] ATTRS_4;
   public static final int[] ATTRS_5 = new int[0];
   public static final int[] ATTRS_6;
   public static final int[] ATTRS_7;
   public static final int[] ATTRS_8;
   public static final int[] ATTRS_9 = new int[0];
   public static final int[] ATTRS_10 = new int[0];
   public static final int[] ATTRS_11;
   public static final int[] ATTRS_12;
   public static final int[] ATTRS_13;
   public static final int[] ATTRS_14 = new int[0];
   public static final int[] ATTRS_15;
   public static final int[] ATTRS_16;
   public static final int[] ATTRS_17 = new int[0];
   public static final int[] ATTRS_18 = new int[0];
   public static final int[] ATTRS_19;
   public static final int[] ATTRS_20;
   public static final int[] ATTRS_21;
   public static final int[] ATTRS_22 = new int[0];
   public static final int[] ATTRS_23 = new int[0];
   public static final int[] ATTRS_24 = new int[0];
   public static final int[] ATTRS_25;
   public static final int[] ATTRS_26;
   public static final int[] ATTRS_27;

   static {
      // Each multi-value array lists its values in ascending order. Some values repeat across
      // arrays, for example 16843126 in ATTRS_19 and ATTRS_21. Keep each value at its position
      // when editing, since an index into an array selects by position. The fields are final, so
      // each is assigned exactly once here, and all are set before another class can read them.
      ATTRS_2 = new int[]{16842931};
      ATTRS_3 = new int[]{16843071};
      ATTRS_4 = new int[]{2130968662, 2130968669, 2130968873, 2130969233, 2130969862, 2130970025};
      ATTRS_6 = new int[]{16843033, 2130969826, 2130970008, 2130970009};
      ATTRS_7 = new int[]{16843074, 2130970000, 2130970001, 2130970002};
      ATTRS_8 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      ATTRS_11 = new int[]{2130968630};
      ATTRS_12 = new int[]{16843016, 2130968816, 2130968817, 2130968818};
      ATTRS_13 = new int[]{16843015, 2130968737, 2130968747, 2130968748};
      ATTRS_15 = new int[]{16843436, 16843437};
      ATTRS_16 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      ATTRS_19 = new int[]{16843126, 16843465, 2130969632};
      ATTRS_20 = new int[]{2130969634, 2130969641};
      ATTRS_21 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969678};
      ATTRS_25 = new int[]{16842752, 16842970, 2130969636, 2130969639, 2130969980};
      ATTRS_26 = new int[]{16842964, 2130968671, 2130968672};
      ATTRS_27 = new int[]{16842960, 16842994, 16842995};
   }
}
