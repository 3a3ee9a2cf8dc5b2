/*
 * Builds the fixed light and dark palettes once, when the class first loads: a pair of AuthColors,
 * a pair of TextColors and a pair of AppColors, each exposed as a static constant. Each color is
 * either a long literal passed to K_2.e, an int literal passed to K_2.c, or a shared u_2 value.
 * All the constructors take positional arguments, so an argument's position alone decides which
 * role it fills.
 */
package app.theme;

import F0.K_2;
import F0.u_2;

public abstract class ThemeColors {
    public static final TextColors darkTextColors;
    public static final TextColors lightTextColors;
    public static final AuthColors lightColors;
    public static final AuthColors darkColors;
    public static final AppColors darkMaterialColors;
    public static final AppColors lightMaterialColors;

    // Colors are given as packed ARGB values.
    static {
        int colorInit = u_2.k;
        // The dark and light AuthColors differ only in their first, third, ninth and tenth
        // arguments, and the ninth and tenth are equal within each set.
        darkColors = new AuthColors(K_2.e(4280560428L), K_2.e(4278351871L), K_2.e(4294967295L), K_2.e(4287710975L), K_2.e(4278214649L), K_2.e(4293820938L), K_2.e(4283066285L), K_2.e(4294901760L), K_2.e(4293848814L), K_2.e(4293848814L));
        lightColors = new AuthColors(K_2.e(4294046193L), K_2.e(4278351871L), K_2.e(4280098077L), K_2.e(4287710975L), K_2.e(4278214649L), K_2.e(4293820938L), K_2.e(4283066285L), K_2.e(4294901760L), K_2.e(4280098077L), K_2.e(4280098077L));
        // The same codeColor fills the code slot in both TextColors sets, so that color stays the
        // same across themes.
        long codeColor = u_2.g;
        lightTextColors = new TextColors(K_2.e(4294008620L), K_2.e(4278190080L), K_2.e(4294967295L), K_2.e(4286348412L), K_2.e(4280560428L), K_2.e(4294967295L), K_2.e(4284065856L), K_2.e(4291638596L), K_2.e(4291611852L), codeColor, K_2.e(4294046193L), K_2.e(4280560428L), K_2.e(4294967295L), K_2.e(2163302188L), K_2.e(4280560428L));
        // Compared with the light set, only primary, body2, inverseBody2, text1, text2 and text3
        // differ; the other nine roles are the same in both themes.
        darkTextColors = new TextColors(K_2.e(4294008620L), K_2.e(4294046193L), K_2.e(4294967295L), K_2.e(4286348412L), K_2.e(4294046193L), K_2.e(4294046193L), K_2.e(4284065856L), K_2.e(4291638596L), K_2.e(4291611852L), codeColor, K_2.e(4294046193L), K_2.e(4294046193L), K_2.e(4279374354L), K_2.e(2163302188L), K_2.e(4279374354L));
        // These locals feed the leading arguments of lightMaterialColors, but not in declaration
        // order, since errorColor goes seventh, ahead of accentColor. The dark set passes its
        // literals inline, so match the two sets up by position when editing either.
        long brandColor = K_2.e(4294008620L);
        long surfaceColor = K_2.e(4294967295L);
        long backgroundColor = K_2.e(4294967295L);
        long onSurfaceColor = K_2.e(4280560428L);
        long cardColor = K_2.e(4294967295L);
        long onCardColor = K_2.e(4280560428L);
        long accentColor = K_2.e(4294008620L);
        long accentTint = K_2.c(452026156);
        long captionColor = K_2.e(4286348412L);
        long errorColor = K_2.e(4291638596L);
        long successColor = K_2.e(4284065856L);
        long dividerColor = K_2.e(4293848814L);
        long borderColor = K_2.e(4293848814L);
        long baseColor = u_2.e;
        // sharedColor fills three positions in the light set, while the dark set uses it once and
        // literals everywhere else.
        long sharedColor = u_2.j;
        lightMaterialColors = new AppColors(brandColor, surfaceColor, backgroundColor, onSurfaceColor, cardColor, onCardColor, errorColor, accentColor, accentTint, successColor, captionColor, dividerColor, borderColor, baseColor, K_2.e(4293585642L), K_2.e(4294967295L), K_2.e(4293848814L), K_2.e(4294375158L), K_2.e(4286348412L), K_2.e(4294008620L), K_2.e(2155641980L), K_2.c(1307664172), K_2.e(4294008620L), K_2.e(2986344448L), K_2.e(4293585642L), K_2.e(2147483648L), K_2.e(2566914048L), K_2.e(4294375158L), K_2.e(4294967295L), K_2.e(4294967295L), K_2.e(4293980400L), K_2.e(4294008620L), K_2.e(3003121664L), K_2.e(3003121664L), K_2.e(4287731093L), K_2.c(872415231), K_2.e(2147483648L), K_2.c(52765989), sharedColor, sharedColor, K_2.e(4293585642L), K_2.e(4293585642L), K_2.e(4291611852L), K_2.e(4293585642L), K_2.c(452984831), K_2.e(4293585642L), K_2.c(436207616), K_2.e(4294967295L), K_2.e(4294375158L), K_2.e(4293848814L), K_2.e(4286348412L), K_2.e(4294940928L), K_2.c(1727094572), sharedColor, K_2.e(2147483648L), K_2.e(4294692800L), K_2.e(4279374354L), K_2.e(4280098077L), K_2.c(872397312), K_2.e(4278190080L), K_2.e(4288124309L), K_2.e(4280560428L), K_2.e(4294046193L), K_2.e(4294046193L), K_2.e(4294967295L), K_2.e(4293848814L), K_2.e(4294967295L), K_2.e(4293538629L), K_2.e(4286348412L));
        darkMaterialColors = new AppColors(K_2.e(4294008620L), K_2.e(4294046193L), K_2.e(4279374354L), K_2.e(4294046193L), K_2.e(4279374354L), K_2.e(4294046193L), K_2.e(4291638596L), K_2.e(4294008620L), K_2.c(452026156), K_2.e(4284065856L), K_2.e(4286348412L), K_2.e(4278519045L), K_2.e(4280098077L), K_2.e(4279374354L), sharedColor, K_2.e(4280690214L), K_2.e(4280098077L), K_2.e(4281348144L), K_2.e(4294046193L), K_2.e(4294008620L), K_2.e(2163339761L), K_2.c(1307664172), K_2.e(4294008620L), K_2.e(2986344448L), K_2.e(4280098077L), K_2.e(2147483648L), K_2.e(2566914048L), K_2.e(4280098077L), K_2.e(4280098077L), K_2.e(4280098077L), K_2.e(4280098077L), K_2.e(4294008620L), K_2.e(3003121664L), K_2.e(3003121664L), K_2.e(4287731093L), K_2.c(872415231), K_2.e(3003121664L), K_2.c(52765989), K_2.e(4280098077L), K_2.e(4280098077L), K_2.e(4283058762L), K_2.e(4280098077L), K_2.e(4283058762L), K_2.e(4293585642L), K_2.c(452984831), K_2.e(4281348144L), K_2.c(452984831), K_2.e(4280098077L), K_2.e(4280098077L), K_2.e(4280558628L), K_2.e(4286348412L), K_2.e(4294940928L), K_2.c(1727094572), K_2.e(4280098077L), K_2.e(2147483648L), K_2.e(4294692800L), K_2.e(4294967295L), K_2.e(4293585642L), K_2.c(872397312), K_2.e(4280098077L), K_2.e(4288124309L), K_2.e(4294046193L), K_2.e(4294046193L), K_2.e(4279374354L), K_2.e(4294967295L), K_2.e(4283058762L), K_2.e(4279834905L), K_2.e(4293538629L), K_2.e(4281348144L));
    }
}
