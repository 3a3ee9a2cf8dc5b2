/*
 * Builds eight sized constants, dp4 through dp48, by passing each float to R.f_2.b. A ninth, none,
 * is an R.c_2 built from 0.0. All are fixed once the class initializes.
 */
package app.theme.tokens;

public abstract class IconSizes {
   public static final R.e_2 dp4;
   public static final R.e_2 dp8;
   public static final R.e_2 dp12;
   public static final R.e_2 dp16;
   public static final R.e_2 dp20;
   public static final R.e_2 dp28;
   public static final R.e_2 dp32;
   public static final R.e_2 dp48;
   public static final R.c_2 none;

   static {
      // Each field name matches its input; for example, dp12 comes from 12.0. Keep the name and
      // the value in step when a size changes.
      dp4 = R.f_2.b((float)4.0);
      dp8 = R.f_2.b((float)8.0);
      dp12 = R.f_2.b((float)12.0);
      dp16 = R.f_2.b((float)16.0);
      dp20 = R.f_2.b((float)20.0);
      dp28 = R.f_2.b((float)28.0);
      dp32 = R.f_2.b((float)32.0);
      dp48 = R.f_2.b((float)48.0);
      new R.c_2((float)48.0);
      new R.c_2((float)28.0);
      new R.c_2((float)32.0);
      new R.c_2((float)4.0);
      new R.c_2((float)16.0);
      new R.c_2((float)20.0);
      new R.c_2((float)12.0);
      none = new R.c_2((float)0.0);
      new R.c_2((float)8.0);
   }
}
