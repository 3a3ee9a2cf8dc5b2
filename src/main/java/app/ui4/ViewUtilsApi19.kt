/*
 * Groups three kinds of helpers: View methods that try ViewAlphaCompat for transition alpha and
 * fall back to plain alpha, and that set visibility by reflection on a View field; Compose layouts
 * that stack an image, title and text in a centered column, some with optional parts, a button or
 * a caller slot; and functions that pack, halve, convert and interpolate numbers. The View methods
 * share mutable companion flags across every instance. A missing compat method turns
 * alphaSupported off for good, and the field lookup runs on the first setViewVisibility call and
 * is not retried.
 */
package app.ui4

import android.util.Log
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.compat.ViewAlphaCompat
import app.theme.AppTheme
import java.lang.reflect.Field
import to.telnetor.android.ui.components.TelnetorSpacer as Gap

abstract class ViewUtilsApi19 {

    /**
     * Once any call throws NoSuchMethodError, the shared flag stays false, so every later call on
     * any instance reads view.alpha directly; other exceptions from the compat call are not
     * caught.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return ViewAlphaCompat.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getTransitionAlpha: after the first NoSuchMethodError, every instance writes
     * view.alpha instead.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                ViewAlphaCompat.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.alpha = alpha
    }

    open fun setViewVisibility(view: View, visibility: Int) {
        // The lookup runs once per process; the fetched flag is set even when the field is
        // missing, so later calls skip straight to the null check and do nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        viewFlagsField?.let { field ->
            try {
                val flags = field.getInt(view)
                // Replace the visibility bits (0xc) of the view flags
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // Ignore
            }
        }
    }

    companion object {
        /**
         * Written by setViewVisibility before the cached field is used; public and shared by all
         * subclasses.
         */
        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Starts true and only ever becomes false, after the first NoSuchMethodError from either
         * alpha method.
         */
        @JvmField
        var alphaSupported = true
    }
}

@Composable
fun DescriptionPlaceholder(
    description: String,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(32.dp),
) {
    // The caller's modifier comes first, so contentPadding is applied inside whatever size the
    // caller sets.
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(AppTheme.icons.placeholder),
            contentDescription = null,
            modifier = Modifier.size(176.dp, 224.dp),
        )
        Gap(height = 16.dp)
        Text(
            text = description,
            color = AppTheme.textColors.primary,
            style = AppTheme.typography.description,
        )
    }
}

@Composable
fun MessageWithButton(
    modifier: Modifier,
    iconModifier: Modifier = Modifier.size(120.dp),
    icon: Int?,
    title: String,
    subtitle: String?,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    buttonText: String?,
    onClick: (() -> Unit)?,
) {
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 20.dp gap is tied to the icon, so without an icon the title sits at the top of the
        // group.
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = iconModifier,
            )
            Gap(height = 20.dp)
        }
        Text(
            text = title,
            style = AppTheme.typography.headline,
        )
        if (subtitle != null) {
            Gap(height = 10.dp)
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitle,
            )
        }
        // The button appears only when both onClick and buttonText are non-null; either one alone
        // shows nothing.
        if (onClick != null && buttonText != null) {
            Spacer(Modifier.height(20.dp))
            PrimaryButton(buttonText, onClick, Modifier.fillMaxWidth().height(48.dp))
        }
    }
}

@Composable
fun MessageWithSlot(
    modifier: Modifier,
    iconModifier: Modifier = Modifier.size(120.dp),
    icon: Int? = null,
    title: String,
    subtitle: String? = null,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = iconModifier,
            )
            Gap(height = 20.dp)
        }
        Text(
            text = title,
            style = AppTheme.typography.headline,
        )
        if (subtitle != null) {
            Gap(height = 10.dp)
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitle,
            )
        }
        // The slot runs in this Column's scope, so its children get the same centered horizontal
        // alignment.
        if (content != null) {
            Spacer(Modifier.height(20.dp))
            content()
        }
    }
}

fun packIntData(val1: Int, val2: Int): Long {
    val v1 = val1.toLong()
    val v2 = val2.toLong()
    // The mask is needed because toLong sign-extends negatives, which would otherwise fill the
    // high half. Example: packIntData(1, -1) gives 0x1_0000_0000 or 0xFFFFFFFF = 0x1_FFFFFFFF.
    return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}

// Shows a fixed illustration with a fixed title and message
@Composable
fun PresetMessage(
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(32.dp),
) {
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(2131233419),
            contentDescription = null,
            modifier = Modifier.size(115.dp),
        )
        Gap(height = 16.dp)
        Text(
            text = stringResource(2131951738),
            color = AppTheme.textColors.primary,
            style = AppTheme.typography.title,
        )
        Gap(height = 10.dp)
        Text(
            text = stringResource(2131951739),
            color = AppTheme.textColors.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodySmall,
        )
    }
}

// Cube root: bit-level initial estimate refined by two Newton steps
fun cubeRoot(x: Float): Float {
    val estimate = java.lang.Float.intBitsToFloat(
        ((java.lang.Float.floatToRawIntBits(x).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
    )
    // One Newton step for y cubed equals x: y minus (y cubed minus x) over 3y squared simplifies
    // to y minus (y minus x over y squared) times one third. Example: x = 8 with estimate 2 gives
    // 8/4 = 2, so the value stays 2.
    val refined = estimate - (estimate - x / (estimate * estimate)) * 0.33333334f
    return refined - (refined - x / (refined * refined)) * 0.33333334f
}

// Halves both signed 32-bit values packed into the long
fun halvePackedInts(packed: Long): Long {
    // The low int is shifted to the top and arithmetically shifted back one extra bit; the high
    // int is shifted down 33 and back up 32. Arithmetic shifts round toward negative infinity:
    // high 10 and low -5 become 5 and -3.
    return ((packed shl 32 shr 33) and 0xffffffffL) or ((packed shr 33) shl 32)
}

/**
 * A fraction outside 0 to 1 extrapolates. Example: lerp(10f, 20f, 0.25f) = 0.75 times 10 plus 0.25
 * times 20 = 12.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

/**
 * The argument order (start, fraction, stop) differs from the Float overload. Math.round rounds
 * halves up: lerp(0, 0.5f, 3) gives 2, and lerp(0, 0.5f, -3) gives -1.
 */
fun lerp(start: Int, fraction: Float, stop: Int): Int {
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}

// Converts a packed pair of ints into a packed pair of float bits
fun packedIntsToFloats(packed: Long): Long {
    // Each half is read as a signed int, converted to Float, and its raw bits are stored in the
    // same half; ints beyond 2^24 in magnitude may lose precision. Example: high 1 and low 2
    // become 0x3F800000 and 0x40000000.
    val high = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
    // The low bits are masked because a negative float has its sign bit set, and toLong would
    // extend it across the high half.
    return (java.lang.Float.floatToRawIntBits((packed and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or
        (high shl 32)
}
