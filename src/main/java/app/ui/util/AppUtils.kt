/*
 * Gathers static helpers for the Android UI layer: color math, long-array joining, theme attribute
 * lookups, span styling of Spannable text, ViewModel lookup, nullable parcel reads and writes, and
 * Compose widgets for a sort sheet, icon buttons and a style editor. The abstract class declares a
 * contract that turns a request into an Intent and an activity result back into a value, with an
 * optional shortcut result. The theme helpers all build on resolveThemeAttribute:
 * getRequiredThemeAttribute turns a miss into an exception, while getThemeColor and
 * getBooleanThemeAttribute fall back to a default. The click debouncer reads and restamps a
 * ClickThrottleState, which rememberStateHolder keeps across recreation through a saver.
 * sortSection draws two sortOptionRow entries and calls onDismiss only after a click has set a
 * pending flag.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.os.storage.StorageManager
import android.text.Spannable
import androidx.appcompat.content.res.AppCompatResources
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import click.ClickEvent
import click.ClickThrottleState
import com.google.common.base.Preconditions
import filter.FilterState
import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import sheet.SheetHandle
import app.blog.model.SortOrder
import app.theme.AppShapes
import app.theme.AppTheme

/**
 * Subclasses must supply buildIntent and parseActivityResult, and getDefaultResult returns null
 * unless a subclass overrides it.
 */
abstract class AppUtils {
    abstract fun parseActivityResult(intent: Intent, resultCode: Int): Any

    abstract fun buildIntent(context: Context, request: Any): Intent

    open fun getDefaultResult(context: Context, request: Any?): SynchronousResult<*>? {
        return null
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every caller. It starts null, so any
         * reader must check it before use.
         */
        var audioManager: AudioManager? = null

        /**
         * Folds the high 32 bits onto the low 32 with xor and keeps the low word. For example,
         * 0x1_0000_0001 gives 1 xor 1 in the low word, so the result is 0.
         */
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

        /**
         * A color of 0 is never counted as light. Otherwise luminance must exceed 0.5, so opaque
         * white passes and opaque 0xFF808080, with luminance near 0.22, does not.
         */
        fun isLightColor(color: Int): Boolean = color != 0 && ColorUtils.calculateLuminance(color) > 0.5

        /**
         * Scales blendColor's own alpha by the factor and composites the result over color. For
         * example, alpha 255 times 0.5 rounds to 128. A factor of 0 leaves color unchanged, and a
         * factor of 1 keeps blendColor at its original opacity.
         */
        fun blendOverlayColor(color: Int, alpha: Float, blendColor: Int): Int =
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(blendColor, Math.round(android.graphics.Color.alpha(blendColor) * alpha)),
                color
            )

        /**
         * Sums the lengths as Long so that a total above Int.MAX_VALUE is caught before
         * allocation. Each array is then copied in argument order at a running offset. For
         * example, [1,2] and [3] are copied at offsets 0 and 2, giving [1,2,3]. With no arguments
         * the result is an empty array.
         */
        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            val length = arrays.sumOf { it.size.toLong() }
            val size = length.toInt()
            // Throws IllegalArgumentException when the Int conversion changed the total, which
            // happens only when the sum overflows an Int.
            Preconditions.checkArgument(
                length == size.toLong(),
                "the total number of elements (%s) in the arrays must fit in an int",
                length
            )
            val result = LongArray(size)
            var offset = 0

            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }

            return result
        }

        fun areLongsEqual(l1: Long, l2: Long): Boolean = l1 == l2

        // Looks up the id in the direct children of a group only, not in the view itself.
        fun findViewByIdDeep(view: View, id: Int): View? {
            // findViewById on each child searches that child and its descendants. The first child
            // in index order whose subtree holds the id wins. A view that is not a ViewGroup
            // always yields null.
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    val result = child.findViewById<View>(id)

                    if (result != null) {
                        return result
                    }
                }
            }
            return null
        }

        fun <VM : ViewModel> getViewModel(
            storeOwner: ViewModelStoreOwner,
            modelClass: KClass<VM>,
            key: String?,
            factory: ViewModelProvider.Factory?,
            creationExtras: CreationExtras
        ): VM {
            // Chooses the factory in order: an explicit factory first, then the owner's default
            // factory, and otherwise ViewModelProvider's own defaults for the owner.
            val provider = if (factory != null) {
                ViewModelProvider.create(storeOwner.viewModelStore, factory, creationExtras)
            } else if (storeOwner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider.create(
                    storeOwner.viewModelStore,
                    storeOwner.defaultViewModelProviderFactory,
                    creationExtras
                )
            } else {
                ViewModelProvider.create(storeOwner)
            }

            if (key != null) {
                // An explicit key selects the stored instance, so the same key and class return
                // the same ViewModel on later calls against the same store.
                return provider[key, modelClass]
            }

            // Local and anonymous classes have no qualified name and are rejected. Otherwise the
            // key is built with the same DefaultKey prefix that ViewModelProvider's class-only
            // lookup uses, so both lookups share one instance.
            val resolvedKey = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$resolvedKey", modelClass]
        }

        @Composable
        fun rememberStateHolder(): ClickThrottleState {
            // Only lastClickTime is saved, as a Long. Restore builds a fresh ClickThrottleState
            // and reapplies that time, so throttling carries over after the state is recreated.
            return rememberSaveable(
                saver = Saver<ClickThrottleState, Long>(
                    save = { it.lastClickTime },
                    restore = { ClickThrottleState().apply { lastClickTime = it } }
                )
            ) {
                ClickThrottleState()
            }
        }

        // Stamps the click time and emits a new event, unless a stamp newer than debounceMs already exists.
        @Composable
        fun rememberClickDebouncer(
            stateHolder: ClickThrottleState,
            debounceMs: Int
        ): ClickEvent? {
            // Runs once per (stateHolder, debounceMs) pair; later recompositions reuse the result.
            // A click within debounceMs of the last stamp is dropped. Example with debounceMs 50:
            // lastClickTime 1000 and now 1030 gives 30 < 50, so null is returned; now 1060 gives
            // 60 >= 50, so the time is restamped and an event is created.
            val newDebouncer = remember(stateHolder, debounceMs) {
                val lastClickTime = stateHolder.lastClickTime
                if (lastClickTime != null && SystemClock.elapsedRealtime() - lastClickTime < debounceMs.toLong()) {
                    null
                } else {
                    stateHolder.lastClickTime = SystemClock.elapsedRealtime()
                    ClickEvent(debounceMs)
                }
            }

            if (newDebouncer != null) {
                // The LaunchedEffect is keyed on Unit, so the event is emitted once when this
                // branch enters composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    newDebouncer.emit()
                }
            }

            return newDebouncer
        }

        fun resolveThemeAttribute(
            context: Context,
            attributeId: Int
        ): TypedValue? {
            val typedValue = TypedValue()
            // With resolveRefs set to true, attribute references are followed to their final
            // value. A theme without the attribute yields null, which leaves the choice between a
            // fallback and an exception to the caller.
            return if (context.theme.resolveAttribute(attributeId, typedValue, true)) typedValue else null
        }

        fun getBooleanThemeAttribute(
            context: Context,
            attributeId: Int,
            defaultValue: Boolean
        ): Boolean {
            val typedValue = resolveThemeAttribute(context, attributeId)

            // Only a value whose type is 18 is read as a boolean, with nonzero data meaning true.
            // A missing attribute or any other type returns defaultValue.
            return if (typedValue != null && typedValue.type == 18) typedValue.data != 0 else defaultValue
        }

        fun getViewThemeColor(view: View, attributeId: Int): Int {
            val context = view.context
            // The view's canonical class name goes into the error message thrown when the theme
            // lacks the attribute.
            val typedValue =
                getRequiredThemeAttribute(
                    attributeId,
                    view.context,
                    view.javaClass.canonicalName
                )
            val resourceId = typedValue.resourceId

            // A value that points at a resource is loaded through getColor. Otherwise the raw data
            // is used directly as the color.
            return if (resourceId != 0) context.getColor(resourceId) else typedValue.data
        }

        fun convertToPx(
            componentOf: TextUnit,
            unit: Float,
            density: Density
        ): Float =
            when (componentOf.type == TextUnitType.Sp) {
                (true) -> {
                    if (density.fontScale > 1.05) {
                        // Converts unit to sp, divides the sp value by it and multiplies back by
                        // unit, which works out to value times fontScale times density. For
                        // example, 14sp with density 2, fontScale 1.2 and unit 20 gives 20/2.4 ≈
                        // 8.33, then 14/8.33 ≈ 1.68, then 1.68 × 20 ≈ 33.6, which equals 14 × 2.4.
                        with(density) { unit.toSp() }.let { componentOf.value / it.value } * unit
                    } else {
                        with(density) { componentOf.toPx() }
                    }
                }

                (false) -> {
                    when (componentOf.type == TextUnitType.Em) {
                        (true) -> {
                            // For example, 1.5em with unit 16 gives 24.
                            componentOf.value * unit
                        }

                        (false) -> {
                            // Any unit type other than Sp or Em returns NaN, so callers must check
                            // for it before using the value.
                            Float.NaN
                        }
                    }
                }
            }

        /**
         * The message names componentName and the attribute's resource name, so a theme missing
         * the attribute fails at once with an IllegalArgumentException.
         */
        fun getRequiredThemeAttribute(
            attributeId: Int,
            context: Context,
            componentName: String?
        ): TypedValue = resolveThemeAttribute(context, attributeId)
            ?: throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName,
                    context.resources.getResourceName(attributeId)
                )
            )

        /**
         * Resolves the color the same way as getViewThemeColor, but returns defaultColor instead
         * of throwing when the attribute is unresolved.
         */
        fun getThemeColor(context: Context, attributeId: Int, defaultColor: Int): Int {
            val typedValue = resolveThemeAttribute(context, attributeId)
            return typedValue?.run {
                if (resourceId != 0) context.getColor(resourceId) else data
            } ?: defaultColor
        }

        fun getThemedDrawable(context: Context, resId: Int): Drawable? {
            // Loads the drawable through AppCompatResources with the given context rather than
            // directly from Resources.
            return AppCompatResources.getDrawable(context, resId)
        }

        // 16L is the packed value of an unspecified color.
        fun setForegroundColorSpan(
            spannable: Spannable,
            foregroundColor: Long,
            start: Int,
            end: Int
        ) {
            if (foregroundColor != 16L) {
                // The Long is treated as a packed Compose color and converted to an ARGB int for
                // the platform span.
                val color = Color(foregroundColor.toULong()).toArgb()

                return spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    33
                )
            }
        }

        /**
         * Sp sizes become a pixel span, rounded. For example, 14sp at density 2 and font scale 1
         * gives 28px. Em sizes become a relative multiplier, so 1.5em scales the text by 1.5. Any
         * other unit type sets no span.
         */
        fun setTextSizeSpan(
            spannable: Spannable,
            textSize: TextUnit,
            density: Density,
            start: Int,
            end: Int
        ) {
            val componentOf = textSize.type

            when (componentOf == TextUnitType.Sp) {
                (true) -> {
                    val size = with(density) { textSize.toPx() }.roundToInt()
                    return spannable.setSpan(
                        AbsoluteSizeSpan(size, false),
                        start,
                        end,
                        33
                    )
                }

                else -> {
                    val modeSpecSize = componentOf == TextUnitType.Em
                    if (modeSpecSize) {
                        val relativeSize = textSize.value
                        return spannable.setSpan(
                            RelativeSizeSpan(relativeSize),
                            start,
                            end,
                            33
                        )
                    }
                }
            }
        }

        fun setLocaleSpan(
            spannable: Spannable,
            localeList: androidx.compose.ui.text.intl.LocaleList?,
            start: Int,
            end: Int
        ) {
            // A null list sets no span. Otherwise each Compose locale is mapped to its platform
            // Locale in the same order, and the set is wrapped in a platform LocaleList for
            // LocaleSpan.
            if (localeList != null) {
                val locales = ArrayList<Locale>()
                for (locale in localeList.localeList) {
                    locales.add(locale.platformLocale)
                }
                val localeArray = locales.toTypedArray<Locale>()
                // Arrays.copyOf makes a same-length copy that is spread into the LocaleList
                // vararg.
                val localeSpan = LocaleSpan(LocaleList(*Arrays.copyOf(localeArray, localeArray.size)))
                spannable.setSpan(localeSpan, start, end, 33)
            }
        }

        @Composable
        fun <VM : ViewModel> obtainViewModel(
            modelClass: Class<VM>,
            v: ViewModelStoreOwner,
            creationExtras: ViewModelProvider.Factory?
        ): VM {
            // Uses the owner's default creation extras when it provides them, otherwise Empty. The
            // argument named creationExtras is passed on as the factory, with a null key, so
            // getViewModel builds the default class-based key.
            val extras = if (v is HasDefaultViewModelProviderFactory) {
                v.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return getViewModel(v, modelClass.kotlin, null, creationExtras, extras)
        }

        @Composable
        fun backPressHandler(enabled: Boolean = true, onBack: () -> Unit) {
            // rememberUpdatedState lets the callback, which is created once, always call the
            // latest onBack.
            val currentOnBack by rememberUpdatedState(onBack)
            val backCallback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack()
                    }
                }
            }
            // Copies the enabled flag into the callback after each successful composition, so
            // toggling it never needs a new callback.
            SideEffect {
                backCallback.isEnabled = enabled
            }
            // Throws IllegalStateException when no OnBackPressedDispatcherOwner is provided in the
            // composition.
            val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Registers the callback against the lifecycle owner, so it is active only while that
            // lifecycle is started. It is removed on dispose and registered again if the owner or
            // the dispatcher changes.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                onDispose {
                    backCallback.remove()
                }
            }
        }

        @Composable
        fun thinDivider() {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.border
            )
        }

        @Composable
        fun sortOptionRow(
            labelRes: SortOrder,
            selected: Boolean,
            onClick: (SortOrder) -> Unit
        ) {
            // The whole padded row is clickable and passes its own SortOrder back through onClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(labelRes) }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ASC picks one string resource and every other SortOrder picks the other, so DESC
                // and NONE share a label.
                val labelResId = when (labelRes) {
                    SortOrder.ASC -> 2131951747
                    else -> 2131951745
                }
                // Animates between the primary and secondary text colors whenever the selected
                // state changes.
                val textColor by animateColorAsState(
                    if (selected) AppTheme.textColors.primary else AppTheme.textColors.secondary
                )

                Text(
                    text = stringResource(labelResId),
                    color = textColor,
                    style = AppTheme.typography.body
                )

                Spacer(Modifier.weight(1f))

                // The check icon fades in and out with selection, and the weighted spacer before
                // it pushes it to the row's end.
                AnimatedVisibility(visible = selected) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        tint = AppTheme.textColors.primary
                    )
                }
            }
        }

        @Composable
        fun sortSection(sort: FilterState, onSortChange: (SortOrder) -> Unit, onDismiss: () -> Unit) {
            val haptic = LocalHapticFeedback.current
            // A click sets this flag, and the LaunchedEffect keyed on it calls onDismiss after the
            // next recomposition. As a result, onSortChange always runs before the sheet is
            // dismissed.
            var closePending by remember { mutableStateOf(false) }

            LaunchedEffect(closePending) {
                if (closePending) {
                    onDismiss()
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SheetHandle()
                Spacer(Modifier.height(12.dp))

                val descending = SortOrder.DESC
                // NONE is shown as descending. With sortOrder NONE, DESC or ASC, exactly one of
                // the two rows is marked selected.
                val selectedDesc = sort.sortOrder == SortOrder.NONE || sort.sortOrder == descending

                // Both rows share the same click handling: haptic feedback, then onSortChange,
                // then the pending close.
                sortOptionRow(
                    labelRes = descending,
                    selected = selectedDesc,
                    onClick = { order ->
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onSortChange(order)
                        closePending = true
                    }
                )

                val ascending = SortOrder.ASC
                val selectedAsc = sort.sortOrder == ascending

                sortOptionRow(
                    labelRes = ascending,
                    selected = selectedAsc,
                    onClick = { order ->
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onSortChange(order)
                        closePending = true
                    }
                )
            }
        }

        // The modifier argument is not applied; the box always uses a plain Modifier.
        @Composable
        fun clickableIcon(
            modifier: Modifier = Modifier,
            showBadge: Boolean,
            onClick: () -> Unit
        ) {
            Box(Modifier, contentAlignment = Alignment.Center) {
                // The image's modifier order is border, clip, clickable, then padding. The click
                // ripple is therefore clipped to the medium shape, and the 7dp padding lies inside
                // the clickable area.
                Image(
                    painter = painterResource(2131233348),
                    contentDescription = null,
                    modifier = Modifier
                        .border(1.dp, AppTheme.colors.border, AppShapes.medium)
                        .clip(AppShapes.medium)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 7.dp, vertical = 7.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.icon)
                )

                // The badge is an 8dp red dot inset 3dp from the top-end corner of the outer box,
                // animated by showBadge.
                AnimatedVisibility(
                    visible = showBadge,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 3.dp, end = 3.dp)
                ) {
                    Box(Modifier.size(8.dp).background(Color.Red, CircleShape))
                }
            }
        }

        @Composable
        fun actionRow(
            modifier: Modifier = Modifier,
            showBadge: Boolean,
            onClick: () -> Unit
        ) {
            // Unlike clickableIcon, the caller's modifier is applied to the outer box, so it sizes
            // and positions the whole action together with its badge.
            Box(modifier) {
                // Icon, a 10dp gap and the text sit inside one bordered, clipped, clickable pill,
                // so a tap on any part calls onClick.
                Row(
                    modifier = Modifier
                        .border(1.dp, AppTheme.colors.border, AppShapes.medium)
                        .clip(AppShapes.medium)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131233348),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(AppTheme.colors.icon)
                    )

                    Spacer(Modifier.width(10.dp))

                    Text(
                        text = stringResource(2131951690),
                        color = AppTheme.textColors.accent,
                        style = AppTheme.typography.button
                    )
                }

                AnimatedVisibility(
                    visible = showBadge,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 3.dp, end = 3.dp)
                ) {
                    Box(Modifier.size(8.dp).background(Color.Red, CircleShape))
                }
            }
        }

        // onAddStyle is accepted but not used by the editor itself.
        @Composable
        fun styleEditor(
            state: z9.o,
            isEnabled: Boolean,
            onAddStyle: (String) -> Unit,
            modifier: Modifier,
            onStylesChanged: (List<String>) -> Unit
        ) {
            // Holds the cursor's x position plus the start padding as width, and the field's
            // height. It is recomputed by the effect below.
            var fieldSize by remember { mutableStateOf(Size.Unspecified) }
            // Filled by onGloballyPositioned after the field has been laid out, and null before
            // that.
            var fieldCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
            // Filled through the text layout callback passed to the field. It stays null until the
            // first layout.
            var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

            Box(Modifier.fillMaxWidth()) {
                val editorColors = F9.n.c(
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent
                )
                // The add icon is passed as the placeholder only while the editor is enabled. When
                // disabled, null is passed.
                val placeholder: (@Composable () -> Unit)? = if (isEnabled) {
                    { Icon(imageVector = Icons.Default.Add, contentDescription = null) }
                } else {
                    null
                }

                F9.D_2.a(
                    state,
                    modifier
                        .heightIn(min = 22.dp)
                        .fillMaxWidth()
                        .onGloballyPositioned { fieldCoordinates = it },
                    false,
                    AppTheme.typography.input,
                    placeholder,
                    null,
                    null,
                    0,
                    0,
                    0,
                    { layoutResult: TextLayoutResult -> textLayout = layoutResult },
                    null,
                    null,
                    editorColors,
                    PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
                    onStylesChanged
                )

                // Uses the same 16dp start padding given in PaddingValues, so the cursor offset is
                // measured from the field's edge. For example, at density 2 this is 32px, and a
                // cursor left of 100 gives a width of 132.
                val horizontalPaddingPx = with(LocalDensity.current) { 16.dp.toPx() }

                // Recomputes the cursor area whenever the selection moves.
                LaunchedEffect(state.t().selection) {
                    // Exits quietly while the layout or coordinates have not yet been reported,
                    // for example on the first composition. It runs again only when the selection
                    // changes.
                    val layoutResult = textLayout ?: return@LaunchedEffect
                    val coordinates = fieldCoordinates ?: return@LaunchedEffect
                    val cursorRect = layoutResult.getCursorRect(state.t().selection.end)
                    fieldSize = Size(
                        cursorRect.left + horizontalPaddingPx,
                        coordinates.size.height.toFloat()
                    )
                }
            }
        }

        @Composable
        fun styleEditorPanel(
            state: z9.o,
            isEnabled: Boolean,
            onAddStyle: (String) -> Unit,
            modifier: Modifier,
            onStylesChanged: (List<String>) -> Unit,
            highlighted: Boolean
        ) {
            // Keyed on highlighted, so the color is chosen again only when the flag flips.
            // Color.Unspecified draws no background.
            val backgroundColor = remember(highlighted) {
                if (highlighted) AppTheme.colors.highlight else Color.Unspecified
            }

            Box(
                modifier = Modifier
                    .background(backgroundColor, RectangleShape)
                    .fillMaxWidth()
            ) {
                styleEditor(
                    state = state,
                    isEnabled = isEnabled,
                    onAddStyle = onAddStyle,
                    modifier = modifier,
                    onStylesChanged = onStylesChanged
                )
            }
        }

        fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Reads a leading int flag: zero means null, and anything else means a payload
            // follows. The order must mirror writeNullableParcelable.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            // Writes 1 followed by the payload, with write flags 0, or just 0 for null.
            // readNullableParcelable reads the same layout back.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Writes question marks separated by commas, with no trailing comma. For example, 3 gives
         * "?,?,?", and 0 or a negative count appends nothing.
         */
        fun appendPlaceholders(numberOfPlaceholders: Int, builder: StringBuilder) {
            for (i in 0 until numberOfPlaceholders) {
                builder.append("?")
                if (i < numberOfPlaceholders - 1) {
                    builder.append(",")
                }
            }
        }

        fun getFirebaseMessagingPrefs(context: Context): SharedPreferences {
            var applicationContext = context.applicationContext
            // Falls back to the given context when it returns no application context, so a
            // preferences instance is always returned.
            if (applicationContext == null) {
                applicationContext = context
            }
            // Opens the preferences store named com.google.firebase.messaging with mode 0.
            return applicationContext.getSharedPreferences(
                "com.google.firebase.messaging",
                0
            )
        }
    }
}
