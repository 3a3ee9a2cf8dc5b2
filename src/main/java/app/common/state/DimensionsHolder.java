/*
 * Static holder computing screen-based sizes once, at class load, from the application's resources
 * and screen metrics. topInset comes from the StatsConfig value of AppHelpers.getScreenMetrics(),
 * and imageCache pairs that inset with a PixelSize of 200.
 */
package app.common.state;

import app.ui6.DpHeight;

import app.geometry.JsonEscaper;

import app.ui.helpers.AppHelpers;

import stats.StatsConfig;

import units.PixelSize;

public abstract class DimensionsHolder {
    public static final DpHeight imageCache;
    public static final int topInset;

    static {
        float f = AppHelpers.getApplicationInstance().getResources().getDisplayMetrics().density;
        // If the metrics config is not a StatsConfig, the cast throws during static init and the
        // class cannot be used at all afterwards.
        topInset = ((StatsConfig) AppHelpers.getScreenMetrics().config).value;
        float dpToPx = JsonEscaper.dpToPx(AppHelpers.getApplicationInstance(), 36.0f);
        float dpToPx2 = JsonEscaper.dpToPx(AppHelpers.getApplicationInstance(), 36.0f);
        Float.floatToRawIntBits(dpToPx);
        Float.floatToRawIntBits(dpToPx2);
        float f2 = ((StatsConfig) AppHelpers.getScreenMetrics().config).value;
        float dpToPx3 = JsonEscaper.dpToPx(AppHelpers.getApplicationInstance(), 200.0f);
        Float.floatToRawIntBits(f2);
        Float.floatToRawIntBits(dpToPx3);
        Integer num = topInset;
        PixelSize pixelSize = new PixelSize(200);
        // imageCache is built from the boxed topInset and the fixed 200, not from the dpToPx
        // values computed above.
        imageCache = new DpHeight(num, pixelSize);
    }
}
