package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.LocaleList
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.os.storage.StorageManager
import android.text.Spannable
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.media3.common.util.BackgroundExecutor
import androidx.media3.common.util.ConditionVariable
import browser.CustomTabPrefetchState
import click.ClickEvent
import click.ClickThrottleState
import com.google.common.base.Preconditions
import common.AppEventsState
import common.formatFloat
import crash.CrashGuard
import filter.FilterState
import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import okhttp3.Response
import result.SynchronousResult
import sheet.SheetHandle
import app.blog.model.SortOrder
import app.theme.AppShapes
import app.theme.AppTheme
import uicommon.Gap

abstract class AppUtils {
    abstract fun parseActivityResult(intent: Intent, resultCode: Int): Any

    abstract fun buildIntent(context: Context, request: Any): Intent

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getDefaultResult(context: Context, request: Any?): SynchronousResult? {
        return null
    }

    companion object {
        var audioManager: AudioManager? = null

        /**
         * Folds the high 32 bits into the low 32. Example: 0x1_0000_0001 gives 1 xor 1 = 0.
         */
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

        /**
         * Color 0 is reported as not light without computing luminance; any other color counts as
         * light only when its luminance is strictly above 0.5.
         */
        fun isLightColor(color: Int): Boolean = color != 0 && ColorUtils.calculateLuminance(color) > 0.5

        /**
         * Scales blendColor's own alpha by alpha and composites it over color. Example: blend
         * alpha 200 with alpha 0.5 becomes 100.
         */
        fun blendOverlayColor(color: Int, alpha: Float, blendColor: Int): Int =
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(blendColor, Math.round(android.graphics.Color.alpha(blendColor) * alpha)),
                color
            )

        // Splits a captured or flexible type into its lower and upper approximation.
        fun approximateCapturedTypes(type: Eb.A_2): Kb.a_2 {
            // Each side is approximated recursively, then the two substitutions are built from the
            // first results and the second results and each is applied to the original type.
            if (Eb.c_2.k(type)) {
                val lower = approximateCapturedTypes(Eb.c_2.l(type))
                val upper = approximateCapturedTypes(Eb.c_2.D(type))
                val upperSubst = Eb.c_2.e(Eb.c_2.l(lower.a as Eb.A_2), Eb.c_2.D(upper.a as Eb.A_2))
                val lowerSubst = Eb.c_2.e(Eb.c_2.l(lower.b as Eb.A_2), Eb.c_2.D(upper.b as Eb.A_2))
                return Kb.a_2(Eb.c_2.h(upperSubst, type), Eb.c_2.h(lowerSubst, type))
            }

            val constructor = type.p()
            // When the constructor is an rb.b, its projection decides the pair: IN_VARIANCE puts
            // the projected type first and OUT_VARIANCE puts it second. Any other variance throws.
            if (type.p() is rb.b) {
                val typeProjection = (constructor as rb.b).a()
                val projectionType = Eb.f0.i(typeProjection.b(), type.u())
                return when (typeProjection.a()) {
                    Eb.i0_2.IN_VARIANCE -> Kb.a_2(projectionType, w8.b.J(type).o())
                    Eb.i0_2.OUT_VARIANCE -> Kb.a_2(Eb.f0.i(w8.b.J(type).n(), type.u()), projectionType)
                    else -> throw AssertionError(
                        "Only nontrivial projections should have been captured, not: $typeProjection"
                    )
                }
            }

            // Arguments are processed only when their count matches the constructor's parameter
            // count. Otherwise the type falls through and is returned as both results.
            if (!type.k().isEmpty() && type.k().size == constructor.u().size) {
                val lowerArguments = ArrayList<Kb.e_2>()
                val upperArguments = ArrayList<Kb.e_2>()

                for (pair in type.k().zip(constructor.u())) {
                    val argument = pair.first as Eb.V_2
                    val parameter = pair.second as Oa.W_2
                    // Arguments for which c() is true are treated as OUT_VARIANCE; otherwise the
                    // variance comes from combining the parameter's and the argument's variance.
                    val variance = if (argument.c()) {
                        Eb.i0_2.OUT_VARIANCE
                    } else {
                        Eb.c0_2.b(parameter.C0(), argument.a())
                    }

                    val typeArgument = when (variance) {
                        Eb.i0_2.INVARIANT -> Kb.e_2(parameter, argument.b(), argument.b())
                        Eb.i0_2.IN_VARIANCE -> Kb.e_2(parameter, argument.b(), ub.d_2.e(parameter).o())
                        Eb.i0_2.OUT_VARIANCE -> Kb.e_2(parameter, ub.d_2.e(parameter).n(), argument.b())
                    }

                    // These arguments are copied unchanged into both lists and are not
                    // approximated recursively.
                    if (argument.c()) {
                        lowerArguments.add(typeArgument)
                        upperArguments.add(typeArgument)
                        continue
                    }

                    // The two recursive results are crossed. The lower list pairs the second
                    // in-result with the first out-result, and the upper list pairs the first
                    // in-result with the second out-result.
                    val inApproximation = approximateCapturedTypes(typeArgument.b)
                    val outApproximation = approximateCapturedTypes(typeArgument.c)
                    lowerArguments.add(
                        Kb.e_2(typeArgument.a, inApproximation.b as Eb.A_2, outApproximation.a as Eb.A_2)
                    )
                    upperArguments.add(
                        Kb.e_2(typeArgument.a, inApproximation.a as Eb.A_2, outApproximation.b as Eb.A_2)
                    )
                }

                // If any argument fails the Fb.d_2.a.b check, the first result falls back to
                // w8.b.J(type).n() instead of a substitution.
                val lowerIsNothing = lowerArguments.any { !Fb.d_2.a.b(it.b, it.c) }
                val lower: Eb.A_2 = if (lowerIsNothing) {
                    w8.b.J(type).n()
                } else {
                    substituteTypeArguments(type, lowerArguments)
                }
                val upper = substituteTypeArguments(type, upperArguments)
                return Kb.a_2(lower, upper)
            }

            return Kb.a_2(type, type)
        }

        fun toClassId(clazz: Class<*>): sb.f_2 {
            var c = clazz
            var arrayNestedness = 0

            // Counts array dimensions and strips them, so the checks below see the element class.
            // Example: int[][] leaves int with a count of 2.
            while (c.isArray) {
                arrayNestedness++
                c = c.componentType
            }

            if (c.isPrimitive) {
                // void is resolved separately from the other primitives.
                if (c == Void.TYPE) {
                    val fqName = La.p_2.d.g()
                    val parent = fqName.e()
                    val shortName = A.a_2.t(parent, "parent(...)", fqName, "shortName(...)")
                    return sb.f_2(nb.b(parent, shortName), arrayNestedness)
                }

                val primitiveType = vb.d_2.get(c.name).getPrimitiveType()
                // For a primitive array the outermost dimension is absorbed into the primitive's
                // array type, so one less is recorded. Example: int[][] gives the array type of
                // int with a remaining count of 1.
                if (arrayNestedness > 0) {
                    val arrayTypeFqName = primitiveType.getArrayTypeFqName()
                    val parent = arrayTypeFqName.e()
                    val shortName = A.a_2.t(parent, "parent(...)", arrayTypeFqName, "shortName(...)")
                    return sb.f_2(nb.b(parent, shortName), arrayNestedness - 1)
                }

                val typeFqName = primitiveType.getTypeFqName()
                val parent = typeFqName.e()
                val shortName = A.a_2.t(parent, "parent(...)", typeFqName, "shortName(...)")
                return sb.f_2(nb.b(parent, shortName), arrayNestedness)
            }

            val javaClassId = Ua.c_2.a(c)
            // Uses the mapped id when the lookup table has an entry for this class, otherwise the
            // id derived from the class itself.
            val kotlinClassId = Na.d_2.h.get(javaClassId.a().i()) as nb.b? ?: javaClassId
            return sb.f_2(kotlinClassId, arrayNestedness)
        }

        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            // Sums in Long so the overflow check below can see totals past Int.MAX_VALUE. Example:
            // two arrays of 2^30 elements each total 2^31, which does not fit in an Int and fails
            // the check. With no arrays the result is an empty array.
            val length = arrays.sumOf { it.size.toLong() }
            val size = length.toInt()
            Preconditions.checkArgument(
                length == size.toLong(),
                "the total number of elements (%s) in the arrays must fit in an int",
                length
            )
            val result = LongArray(size)
            var offset = 0

            for (array in arrays) {
                // Each array is copied at the running offset, so the result keeps the argument
                // order.
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }

            return result
        }

        fun copyValueParameters(
            newValueParameterTypes: ArrayList<Eb.A_2>,
            oldValueParameters: List<Ra.Q_2>,
            newOwner: Oa.v_2
        ): ArrayList<Ra.Q_2> {
            val parameters = ArrayList<Ra.Q_2>()

            // zip stops at the shorter list, so extra types or extra old parameters are dropped
            // without error.
            for (pair in newValueParameterTypes.zip(oldValueParameters)) {
                val type = pair.first
                val oldParameter = pair.second
                var varargElementType: Eb.A_2? = null

                // A vararg element type is computed only when the old parameter had one.
                if (oldParameter.k != null) {
                    varargElementType = ub.d_2.j(newOwner).r().f(type)
                }

                parameters.add(
                    Ra.Q_2(
                        newOwner,
                        null,
                        oldParameter.g,
                        oldParameter.annotations,
                        oldParameter.getName(),
                        type,
                        oldParameter.U2(),
                        oldParameter.i,
                        oldParameter.j,
                        varargElementType,
                        oldParameter.g()
                    )
                )
            }

            return parameters
        }

        fun areLongsEqual(l1: Long, l2: Long): Boolean = l1 == l2

        // Looks up the id in the direct children of a group only, not in the view itself.
        fun findViewByIdDeep(view: View, id: Int): View? {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    // findViewById searches the child and all of its descendants, so a match can
                    // be at any depth. The group itself is never matched, and the first child in
                    // order that contains the id wins. A view that is not a group always yields
                    // null.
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
            // An explicit factory takes precedence, then the owner's default factory, then the
            // provider's own default.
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
                return provider[key, modelClass]
            }

            // Without a key, the class name is combined with the provider's default-key prefix, so
            // each class gets one instance per store. Local and anonymous classes have no
            // qualified name and are rejected.
            val resolvedKey = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$resolvedKey", modelClass]
        }

        fun StorageManager.getAllocatableSpace(path: File): Long {
            val uuid = getStorageUuid(path)

            return if (uuid != null) {
                getAllocatableBytes(uuid)
            } else {
                path.usableSpace
            }
        }

        /**
         * Any failure to resolve the path's volume becomes null, which makes the caller fall back
         * to File.usableSpace.
         */
        fun StorageManager.getStorageUuid(path: File): UUID? =
            runCatching { getUuidForPath(path) }.getOrNull()

        fun buildLazyLayoutItem(
            itemProvider: N.M_2,
            index: Int,
            constraint: Long,
            placeableProvider: O.r_2,
            placementConstraintsProvider: Long,
            measurePolicy: F.X0_2,
            density: Alignment.Vertical,
            measureResult: v1.t_2,
            windowSize: Int,
            minSizeToRemove: y.w_2
        ): O.h_2 {
            val key = placeableProvider.b(index)
            // Measured results are cached per index in minSizeToRemove. Only on a cache miss is
            // each item measured with constraint, and the list is stored for reuse.
            @Suppress("UNCHECKED_CAST")
            val arrayList = (minSizeToRemove.b(index) as List<Any>?)
                ?: arrayList@{
                    val content: List<*> = itemProvider.b(index)
                    val size: Int = content.size
                    val arrayList = ArrayList<Any>(size)
                    for (i in 0 until size) {
                        arrayList.add(
                            (content[i] as V0.O_2).B(constraint)
                        )
                    }
                    minSizeToRemove.h(index, arrayList)
                    arrayList
                }()

            return O.h_2(
                index,
                windowSize,
                arrayList,
                placementConstraintsProvider,
                key,
                measurePolicy,
                density,
                measureResult
            )
        }

        /**
         * Synchronized, so concurrent callers run one at a time and share the single cached
         * audioManager field. Whenever the application context is non-null the cached value is
         * cleared, so the service is fetched again on that call.
         */
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext

            if (applicationContext != null) {
                audioManager = null
            }

            audioManager?.let { return it }

            // A thread with no Looper takes the direct path below, the same as the main thread;
            // only a looper thread other than the main one hands the lookup to the background
            // executor.
            val looper = Looper.myLooper()

            // Off the main thread the service is fetched on a background executor and awaited.
            if (looper != null && looper != Looper.getMainLooper()) {
                val latch = ConditionVariable()

                BackgroundExecutor
                    .get()
                    .execute {
                        audioManager = applicationContext.getSystemService("audio") as AudioManager
                        latch.open()
                    }

                // Blocks the calling thread until the background task has stored the service and
                // opened the latch.
                latch.block()

                // Non-null here because the background task assigns audioManager before it opens
                // the latch.
                return audioManager!!
            }

            val systemService =
                applicationContext.getSystemService("audio") as AudioManager
            audioManager = systemService
            return systemService
        }

        fun visitAnnotation(visitor: gb.p_2, annotation: Annotation) {
            val annotationClass = annotation.annotationClass.java

            val arrayVisitor =
                visitor.m(
                    Ua.c_2.a(annotationClass),
                    Ta.a_2(annotation)
                )

            // A null visitor means the annotation is skipped and its arguments are not visited.
            if (arrayVisitor != null) {
                visitAnnotationArguments(arrayVisitor, annotation, annotationClass)
            }
        }

        fun visitAnnotationArguments(
            visitor: gb.n,
            annotation: Annotation,
            annotationClass: Class<*>
        ) {
            for (method in annotationClass.declaredMethods) {
                // Accessors that throw IllegalAccessException are skipped. A null return fails the
                // non-null assertion.
                val value = try {
                    method.invoke(annotation)!!
                } catch (exception: IllegalAccessException) {
                    continue
                }

                val name = nb.g_2.e(method.name)
                val valueClass: Class<*> = value.javaClass

                when {
                    // The order of these checks matters: Class values and known constant types are
                    // matched before the enum, annotation and array cases.
                    valueClass == Class::class.java -> {
                        visitor.o(
                            name,
                            toClassId(value as Class<*>)
                        )
                    }

                    valueClass in Ta.c_2.a -> {
                        visitor.s(name, value)
                    }

                    Ua.c_2.e(valueClass) -> {
                        // An enum constant with a body is an anonymous subclass whose isEnum is
                        // false, so the id is taken from its enclosing enum class.
                        val enumClass = if (valueClass.isEnum) valueClass else valueClass.enclosingClass!!
                        visitor.e(
                            name,
                            Ua.c_2.a(enumClass),
                            nb.g_2.e((value as Enum<*>).name)
                        )
                    }

                    Annotation::class.java.isAssignableFrom(valueClass) -> {
                        // Annotation values are proxies, and their first interface is the
                        // annotation type.
                        val annotationType = valueClass.interfaces.first()
                        val nestedVisitor =
                            visitor.B(Ua.c_2.a(annotationType), name) ?: continue

                        visitAnnotationArguments(nestedVisitor, value as Annotation, annotationType)
                    }

                    valueClass.isArray -> {
                        // A null array visitor skips this argument. Otherwise every element is
                        // visited and the array visitor is closed with d().
                        val arrayVisitor = visitor.m(name) ?: continue
                        val component = valueClass.componentType!!

                        when {
                            component.isEnum -> {
                                val enumClassId = Ua.c_2.a(component)

                                for (entry in (value as Array<*>)) {
                                    arrayVisitor.c(
                                        enumClassId,
                                        nb.g_2.e((entry as Enum<*>).name)
                                    )
                                }
                            }

                            component == Class::class.java -> {
                                for (entry in (value as Array<*>)) {
                                    arrayVisitor.e(toClassId(entry as Class<*>))
                                }
                            }

                            Annotation::class.java.isAssignableFrom(component) -> {
                                for (entry in (value as Array<*>)) {
                                    val elementVisitor =
                                        arrayVisitor.b(Ua.c_2.a(component)) ?: continue
                                    visitAnnotationArguments(elementVisitor, entry as Annotation, component)
                                }
                            }

                            else -> {
                                for (entry in (value as Array<*>)) {
                                    arrayVisitor.a(entry)
                                }
                            }
                        }

                        arrayVisitor.d()
                    }

                    else -> {
                        // Any other value type stops the whole visit with an exception.
                        throw UnsupportedOperationException("Unsupported annotation argument value ($valueClass): $value")
                    }
                }
            }

            // d() runs only after every argument has been visited.
            visitor.d()
        }

        @Composable
        fun rememberStateHolder(): ClickThrottleState {
            // Only lastClickTime is kept across saved-state restore. A null time saves nothing, so
            // the initializer creates a fresh holder.
            return rememberSaveable(
                saver = Saver<ClickThrottleState, Long>(
                    save = { it.lastClickTime },
                    restore = { ClickThrottleState().apply { lastClickTime = it } }
                )
            ) {
                ClickThrottleState()
            }
        }

        // Stamps the click time and emits a new event, unless a stamp 50 ms or older already exists.
        @Composable
        fun rememberClickDebouncer(
            stateHolder: ClickThrottleState,
            debounceMs: Int
        ): ClickEvent? {
            // Runs once per (stateHolder, debounceMs) pair; later recompositions reuse the result.
            // The 50 ms threshold is fixed and does not depend on debounceMs. Example:
            // lastClickTime 1000 and now 1030 gives 30 < 50, so the time is restamped and an event
            // is created; now 1060 gives 60 >= 50, so null is returned.
            val newDebouncer = remember(stateHolder, debounceMs) {
                val lastClickTime = stateHolder.lastClickTime
                if (lastClickTime != null && SystemClock.elapsedRealtime() - lastClickTime >= 50L) {
                    null
                } else {
                    stateHolder.lastClickTime = SystemClock.elapsedRealtime()
                    ClickEvent(debounceMs)
                }
            }

            // The effect is keyed on Unit, so a given debouncer emits once while it stays in the
            // composition.
            if (newDebouncer != null) {
                LaunchedEffect(Unit) {
                    newDebouncer.emit()
                }
            }

            return newDebouncer
        }

        fun substituteTypeArguments(
            type: Eb.A_2,
            list: ArrayList<Kb.e_2>
        ): Eb.A_2 {
            val ownTypeParameters = ArrayList<Eb.J_2>()

            for (typeSubstitution in list) {
                val substitutedType = typeSubstitution.c
                val originalType = typeSubstitution.b
                val originalTypeProjection = typeSubstitution.a

                Fb.d_2.a.b(originalType, substitutedType)

                // An argument whose two types are equal, or whose projection is IN_VARIANCE, keeps
                // its original type with no explicit variance.
                if (originalType != substitutedType &&
                    originalTypeProjection.C0() != Eb.i0_2.IN_VARIANCE
                ) {
                    if (La.i_2.E(originalType) &&
                        originalTypeProjection.C0() != Eb.i0_2.IN_VARIANCE
                    ) {
                        ownTypeParameters.add(
                            Eb.J_2(
                                substitutedType,
                                if (Eb.i0_2.OUT_VARIANCE == originalTypeProjection.C0())
                                    Eb.i0_2.INVARIANT else Eb.i0_2.OUT_VARIANCE
                            )
                        )
                    } else if (La.i_2.x(substitutedType) && substitutedType.u()) {
                        ownTypeParameters.add(
                            Eb.J_2(
                                originalType,
                                if (Eb.i0_2.IN_VARIANCE == originalTypeProjection.C0()) {
                                    Eb.i0_2.INVARIANT
                                } else {
                                    Eb.i0_2.IN_VARIANCE
                                }
                            )
                        )
                    } else {
                        ownTypeParameters.add(
                            Eb.J_2(
                                substitutedType,
                                if (Eb.i0_2.OUT_VARIANCE == originalTypeProjection.C0())
                                    Eb.i0_2.INVARIANT else Eb.i0_2.OUT_VARIANCE
                            )
                        )
                    }
                } else {
                    ownTypeParameters.add(Eb.J_2(originalType))
                }
            }

            return Eb.c_2.p(type, ownTypeParameters, null, 6)
        }

        fun resolveThemeAttribute(
            context: Context,
            attributeId: Int
        ): TypedValue? {
            val typedValue = TypedValue()
            // References are resolved, so the result is the final value; null means the theme
            // lacks the attribute.
            return if (context.theme.resolveAttribute(attributeId, typedValue, true)) typedValue else null
        }

        fun getBooleanThemeAttribute(
            context: Context,
            attributeId: Int,
            defaultValue: Boolean
        ): Boolean {
            val typedValue = resolveThemeAttribute(context, attributeId)

            // Any resolved type other than 18 falls back to defaultValue.
            return if (typedValue != null && typedValue.type == 18) typedValue.data != 0 else defaultValue
        }

        fun getViewThemeColor(view: View, attributeId: Int): Int {
            val context = view.context
            val typedValue =
                getRequiredThemeAttribute(
                    attributeId,
                    view.context,
                    view.javaClass.canonicalName
                )
            val resourceId = typedValue.resourceId

            // A color resource id takes precedence over the raw data. A missing attribute throws
            // via getRequiredThemeAttribute.
            return if (resourceId != 0) context.getColor(resourceId) else typedValue.data
        }

        fun convertToPx(
            componentOf: TextUnit,
            unit: Float,
            density: Density
        ): Float =
            when (componentOf.type == TextUnitType.Sp) {
                (true) -> {
                    // Above a font scale of 1.05 the size is taken as a ratio against unit
                    // expressed in sp, instead of converting directly. Example: density 2,
                    // fontScale 1.3 and unit 16 px give about 6.15 sp, so 12 sp maps to 12 / 6.15
                    // × 16 ≈ 31.2 px.
                    if (density.fontScale > 1.05) {
                        with(density) { unit.toSp() }.let { componentOf.value / it.value } * unit
                    } else {
                        with(density) { componentOf.toPx() }
                    }
                }

                (false) -> {
                    // Em is relative to unit, so 1.5 em with unit 16 gives 24. Any other type
                    // yields NaN.
                    when (componentOf.type == TextUnitType.Em) {
                        (true) -> {
                            componentOf.value * unit
                        }

                        (false) -> {
                            Float.NaN
                        }
                    }
                }
            }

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

        fun getThemeColor(context: Context, attributeId: Int, defaultColor: Int): Int {
            val typedValue = resolveThemeAttribute(context, attributeId)
            // Returns defaultColor when the theme does not define the attribute.
            return typedValue?.run {
                if (resourceId != 0) context.getColor(resourceId) else data
            } ?: defaultColor
        }

        fun getThemedDrawable(context: Context, resId: Int): Drawable? {
            return s.G0_2.b().c(context, resId)
        }

        // 16L is the packed value of an unspecified color.
        fun setForegroundColorSpan(
            spannable: Spannable,
            foregroundColor: Long,
            start: Int,
            end: Int
        ) {
            if (foregroundColor != 16L) {
                val color = Color(foregroundColor.toULong()).toArgb()

                return spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    33
                )
            }
        }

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
                    // Sp becomes an absolute pixel size rounded to an Int. Em becomes a relative
                    // span, and any other type adds no span.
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
            // A null list adds no span.
            if (localeList != null) {
                val locales = ArrayList<Locale>()
                for (locale in localeList.localeList) {
                    locales.add(locale.platformLocale)
                }
                val localeArray = locales.toTypedArray<Locale>()
                val localeSpan = LocaleSpan(LocaleList(*Arrays.copyOf(localeArray, localeArray.size)))
                spannable.setSpan(localeSpan, start, end, 33)
            }
        }

        // Replaces the body with one that keeps only its content type and length.
        fun withRequestBody(response: Response): Response = with(response) {
            val builder = newBuilder()
            val responseBody = response.body
            val body = tc.a_2(responseBody.contentType(), responseBody.contentLength())
            builder.body(body)
            return@with builder.build()
        }

        fun cornerRadiusToString(packedFloats: Long): String {
            // High 32 bits hold x and low 32 bits hold y as float bits. NaN never equals itself,
            // so a NaN radius is always printed as elliptical.
            val readBits = (packedFloats shr 32).toInt()
            val readBits2 = (packedFloats and 0xffffffffL).toInt()

            return if (java.lang.Float.intBitsToFloat(readBits) == java.lang.Float.intBitsToFloat(readBits2)) {
                "CornerRadius.circular(" + formatFloat(java.lang.Float.intBitsToFloat(readBits)) + ")"
            } else {
                "CornerRadius.elliptical(" + formatFloat(java.lang.Float.intBitsToFloat(readBits)) + ", " + formatFloat(
                    java.lang.Float.intBitsToFloat(readBits2)
                ) + ")"
            }
        }

        @Composable
        fun <VM : ViewModel> obtainViewModel(
            modelClass: Class<VM>,
            v: ViewModelStoreOwner,
            creationExtras: ViewModelProvider.Factory?
        ): VM {
            val extras = if (v is HasDefaultViewModelProviderFactory) {
                v.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            // creationExtras goes in the factory position; when it is null, getViewModel falls
            // back to v's default factory. The extras come from v only when it provides defaults.
            return getViewModel(v, modelClass.kotlin, null, creationExtras, extras)
        }

        @Composable
        fun backPressHandler(enabled: Boolean = true, onBack: () -> Unit) {
            // The callback always invokes the latest onBack without being re-registered.
            val currentOnBack by rememberUpdatedState(onBack)
            val backCallback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack()
                    }
                }
            }
            // Keeps the callback's enabled flag in step with each successful composition.
            SideEffect {
                backCallback.isEnabled = enabled
            }
            val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Re-registers when the lifecycle owner or the dispatcher changes; the old
            // registration is removed on dispose.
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
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(labelRes) }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ASC gets one label; every other order, including NONE, gets the other.
                val labelResId = when (labelRes) {
                    SortOrder.ASC -> 2131951747
                    else -> 2131951745
                }
                val textColor by animateColorAsState(
                    if (selected) AppTheme.textColors.primary else AppTheme.textColors.secondary
                )

                Text(
                    text = stringResource(labelResId),
                    color = textColor,
                    style = AppTheme.typography.body
                )

                Spacer(Modifier.weight(1f))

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
            var closePending by remember { mutableStateOf(false) }

            // onDismiss runs after the composition that sets closePending. The flag is never
            // reset, so it fires once while this section stays composed.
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
                Gap(height = 12.dp)

                val descending = SortOrder.DESC
                // NONE is shown as descending.
                val selectedDesc = sort.sortOrder == SortOrder.NONE || sort.sortOrder == descending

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
            Box(modifier) {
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

                    Gap(width = 10.dp)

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
            var fieldSize by remember { mutableStateOf(Size.Unspecified) }
            var fieldCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
            var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

            Box(Modifier.fillMaxWidth()) {
                val editorColors = F9.n.c(
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent
                )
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

                val horizontalPaddingPx = with(LocalDensity.current) { 16.dp.toPx() }

                // Recomputes the cursor area whenever the selection moves.
                LaunchedEffect(state.t().selection) {
                    // The effect returns early until both the text layout and the field
                    // coordinates have been captured.
                    val layoutResult = textLayout ?: return@LaunchedEffect
                    val coordinates = fieldCoordinates ?: return@LaunchedEffect
                    val cursorRect = layoutResult.getCursorRect(state.t().selection.end)
                    // The width is the cursor's x plus the 16 dp start padding in px. Example:
                    // cursor at 40 px with density 2 gives 40 + 32 = 72.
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
            val backgroundColor = remember(highlighted) {
                if (highlighted) AppTheme.colors.highlight else Color.Unspecified
            }

            Box(
                modifier = Modifier
                    .background(backgroundColor, RectangleShape)
                    .fillMaxWidth()
            ) {
                // modifier is applied to the inner editor field, not to this background box.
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
            // Must mirror writeNullableParcelable: an int marker precedes the value, and any
            // non-zero marker means a value follows.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            // The marker is written before the value so that the reader knows whether to call the
            // creator.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Example: 3 gives "?,?,?". Zero or a negative count appends nothing.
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
            // Falls back to the given context when no application context is available.
            if (applicationContext == null) {
                applicationContext = context
            }
            return applicationContext.getSharedPreferences(
                "com.google.firebase.messaging",
                0
            )
        }

        fun mayLaunchUrl(url: Uri) {
            val lock = CustomTabPrefetchState.lock
            lock.lock()
            // A session is created lazily and only once a client exists. Without a client there is
            // no session, and the prefetch below is skipped.
            if (CustomTabPrefetchState.session == null) {
                val client = CustomTabPrefetchState.client
                if (client != null) {
                    CustomTabPrefetchState.session = client.newSession(null)
                }
            }
            lock.unlock()

            // The lock is released and taken again, so another thread may change the session
            // between the two blocks.
            CustomTabPrefetchState.lock.lock()
            CustomTabPrefetchState.session?.mayLaunchUrl(url, null, null)
            CustomTabPrefetchState.lock.unlock()
        }

        // Loads the stored device id, creating and persisting a new one when none exists.
        fun getAnonymousDeviceId(context: Context): String {
            // Double-checked: the shared lock is taken only while no id is cached, and the check
            // is repeated inside it.
            if (AppEventsState.anonymousDeviceId == null) {
                synchronized(AppEventsState.lock) {
                    if (AppEventsState.anonymousDeviceId == null) {
                        val storedId = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .getString("anonymousAppDeviceGUID", null)
                        // While CrashGuard reports the class as crashing, the assignment is
                        // skipped and the id stays null.
                        if (!CrashGuard.isCrashing(AppEventsState::class.java)) {
                            try {
                                AppEventsState.anonymousDeviceId = storedId
                            } catch (e: Throwable) {
                                CrashGuard.handle(AppEventsState::class.java, e)
                            }
                        }

                        // A new id is the fixed prefix plus a random UUID, stored with apply(), so
                        // the write to disk is asynchronous.
                        if (AppEventsState.anonymousDeviceId == null) {
                            val newId = "XZ" + UUID.randomUUID()
                            if (!CrashGuard.isCrashing(AppEventsState::class.java)) {
                                try {
                                    AppEventsState.anonymousDeviceId = newId
                                } catch (e: Throwable) {
                                    CrashGuard.handle(AppEventsState::class.java, e)
                                }
                            }
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("anonymousAppDeviceGUID", AppEventsState.anonymousDeviceId).apply()
                        }
                    }
                }
            }
            // Throws if the id is still null, for example when CrashGuard blocked both
            // assignments.
            return checkNotNull(AppEventsState.anonymousDeviceId)
        }

        fun findContainingSourceClass(fileScope: Oa.f_2): app.queue.ui.D_2? {
            for (supertype in fileScope.y().p().t()) {
                if (!La.i_2.x(supertype as Eb.A_2)) {
                    val className = supertype.p().s()
                    // Returns at the first class or enum supertype, even when the recursive search
                    // below finds nothing.
                    if (qb.d_2.n(className, Oa.g_2.CLASS) ||
                        qb.d_2.n(className, Oa.g_2.ENUM_CLASS)
                    ) {
                        val classFileScope = className as Oa.f_2
                        // If that class does not map to a D_2, the search continues up its own
                        // supertypes.
                        return classFileScope.M0() as? app.queue.ui.D_2
                            ?: findContainingSourceClass(classFileScope)
                    }
                }
            }
            return null
        }
    }
}
