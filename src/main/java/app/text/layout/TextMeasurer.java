/*
 * Computes constraints for text limited to i lines. On first use it lays out the one-line and
 * two-line samples in the resolved style, stores the one-line result in cachedMaxWidth and the
 * amount the second line adds in cachedMinWidth, and reuses both on later calls. For one line it
 * takes the size straight from the incoming constraints. Otherwise it scales the per-line amount
 * by the extra lines, clamps the result to v1.c_2.g(j), and returns new constraints built with
 * v1.d_2.a.
 */
package app.text.layout;

import i1.H_2;
import i1.S_2;

import app.ui4.t_2;

public final class TextMeasurer {
    public static TextMeasurer instance;
    public final t_2 density;
    public final S_2 style;
    public final v1.f_2 fontFamilyResolver;
    public final m1.h_2 layoutCache;
    public final S_2 resolvedStyle;
    public float cachedMinWidth;
    public float cachedMaxWidth;

    public TextMeasurer(t_2 density, S_2 textStyle, v1.f_2 fontFamilyResolver, m1.h_2 layoutCache) {
        this.density = density;
        this.style = textStyle;
        this.fontFamilyResolver = fontFamilyResolver;
        this.layoutCache = layoutCache;
        // The style is resolved once against the density here, so the cached sample measurements
        // stay valid only for this style and density.
        this.resolvedStyle = H_2.h(textStyle, density);
        // NaN marks the cache as empty; measure fills both values together on its first call.
        this.cachedMinWidth = Float.NaN;
        this.cachedMaxWidth = Float.NaN;
    }

    // Sizes of one- and two-line sample text are measured once and cached
    public final long measure(int i, long j) {
        int size;
        float f = this.cachedMaxWidth;
        float f2 = this.cachedMinWidth;
        // If either value is NaN, both are recomputed, so they always come from the same pair of
        // layouts.
        if (Float.isNaN(f) || Float.isNaN(f2)) {
            String str = TextConstants.SEPARATOR_LINE;
            long constraints = v1.d_2.b(0, 0, 0, 0, 15);
            S_2 resolved = this.resolvedStyle;
            v1.f_2 fontFamilyResolver = this.fontFamilyResolver;
            m1.h_2 layoutCache = this.layoutCache;
            f = H_2.a(str, resolved, constraints, fontFamilyResolver, layoutCache, null, 1, 96).b();
            // Subtracting the one-line result from the two-line result leaves what each extra line
            // adds.
            f2 = H_2.a(TextConstants.DOUBLE_SEPARATOR, this.resolvedStyle, v1.d_2.b(0, 0, 0, 0, 15), fontFamilyResolver, layoutCache, null, 2, 96).b() - f;
            this.cachedMaxWidth = f;
            this.cachedMinWidth = f2;
        }
        if (i == 1) {
            size = v1.c_2.i(j);
        } else {
            size = Math.round((f2 * (i - 1)) + f);
            // The result can fall below zero when i is 0 or negative, so it is floored at 0.
            if (size < 0) {
                size = 0;
            }
            int maxLine = v1.c_2.g(j);
            if (size > maxLine) {
                size = maxLine;
            }
        }
        int maxSize = v1.c_2.g(j);
        return v1.d_2.a(v1.c_2.j(j), v1.c_2.h(j), size, maxSize);
    }
}
