/*
 * Maps geometry, size and color values to and from float-based forms such as Offset, FloatValue
 * and Vector4, in pairs of kinds that undo each other. It also holds small one-off callbacks:
 * running a function, building a view model, transitions or a ContentController, and keeping a
 * playback animation in step with its duration. The instance holds only kind, chosen at
 * construction, and kind picks the one branch that invoke runs. Packed values keep two 32-bit
 * halves in one Long, with the first component in the high half and the second in the low half.
 */
package app.callbacks

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.dispatch.TransitionUtils
import app.common.LazyHolder
import app.content.ContentConfig
import app.content.ContentController
import app.content.ContentDefaults
import app.content.ContentLocals
import app.dispatch.AnimatableKt
import app.dispatch.FloatValue
import app.core.ObserverHolder
import app.dispatch.Offset
import app.core.PlaybackProgressHolder
import app.core.Vector4
import app.dsl.Dsl
import app.geometry.Color2
import app.geometry.IntSizeState
import app.dispatch.Rect2
import app.lambda.PanelState
import app.lambda.SheetStateHolder
import app.mapping.EntityMapper
import androidx.compose.runtime.CompositionContext
import app.runtime.CompositionReader
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsUtils
import app.snapshot.SnapshotStore
import app.ui.helpers.CompositionLocals
import androidx.compose.ui.unit.Density
import app.ui4.IntOffset
import app.ui4.IntSize
import app.ui4.IntSizeFlat
import app.ui4.Size2
import app.util.AudioPlayerKt
import to.telnetor.android.ui.required_update.RequiredUpdateViewModel

/** Converters between value types and their float vector forms, plus other small callbacks; [kind] selects the branch. */
class ValueMapper(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Input of the wrong type fails with ClassCastException at the branch's cast; kinds 1, 27 and
     * 28 ignore their input altogether.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                SemanticsUtils.configure(p1 as SemanticsReceiver)
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                val playerData = p1 as PlaybackProgressHolder
                // The duration is read before and after observeReads, and the animation is
                // adjusted only if the two reads differ.
                val expectedPosition = playerData.duration
                val snapshotStore = (ObserverHolder.observer as LazyHolder<SnapshotStore>).value
                snapshotStore.observeReads(playerData, ObserverHolder.onValueChanged, playerData.observedBlock)
                val player = playerData.duration
                if (expectedPosition != player) {
                    val animation = playerData.animation
                    if (animation != null) {
                        // An animation already past the new duration is restarted; otherwise it
                        // takes on the new duration.
                        if (animation.elapsed > player) {
                            playerData.restartAnimation()
                        } else {
                            animation.duration = player
                            if (animation.target == null) {
                                // Example: if spec.valueAt(0) is 0.25 and the duration is now
                                // 2000, the remaining time becomes round(0.75 × 2000) = 1500.
                                animation.remainingTime = AudioPlayerKt.roundToLong((1.0 - animation.spec.valueAt(0)) * playerData.duration)
                            }
                        }
                    } else if (player != 0L) {
                        // With no animation yet, one is started only for a non-zero duration.
                        playerData.startAnimation()
                    }
                }
                return Unit
            }
            3 -> {
                // The given function runs at once, inside this call.
                val function0 = p1 as Function0<Unit>
                function0.invoke()
                return Unit
            }
            4 -> {
                val float = p1 as Float
                return FloatValue(float)
            }
            5 -> {
                val i = p1 as Int
                val floatValue = FloatValue(i.toFloat())
                return floatValue
            }
            6 -> {
                // Float.toInt truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
                return ((p1 as FloatValue).value).toInt()
            }
            7 -> {
                val float = (p1 as Size2).value
                return FloatValue(float)
            }
            8 -> {
                val value = (p1 as FloatValue).value
                return Size2(value)
            }
            9 -> {
                val offset = p1 as IntOffset
                // The two halves hold raw float bits, not integers: for packed 0x3F80000040000000,
                // the high half 0x3F800000 is 1.0f and the low half 0x40000000 is 2.0f, giving
                // Offset(1.0f, 2.0f).
                val i = offset.packedValue
                val offset2 = Offset(
                    Float.fromBits(
                        (i shr 32).toInt()
                    ), Float.fromBits((4294967295L and i).toInt())
                )
                return offset2
            }
            10 -> {
                val offset3 = p1 as Offset
                val offset4 = offset3.x
                val offset5 = offset3.y
                // The y bits are masked to 32 bits because a negative float's raw bits form a
                // negative Int, which would otherwise sign-extend into the high half that holds x.
                // Kinds 12 and 14 pack in the same way.
                val offset6 = (offset4.toRawBits().toLong() shl 32) or (offset5.toRawBits().toLong() and 4294967295L)
                return IntOffset(offset6)
            }
            11 -> {
                val intSizeState = p1 as IntSizeState
                val i = intSizeState.packedValue
                val offset7 = Offset(
                    Float.fromBits(
                        (i shr 32).toInt()
                    ), Float.fromBits((4294967295L and i).toInt())
                )
                return offset7
            }
            12 -> {
                val offset8 = p1 as Offset
                val offset9 = offset8.x
                val offset10 = offset8.y
                val offset11 = (offset9.toRawBits().toLong() shl 32) or (offset10.toRawBits().toLong() and 4294967295L)
                return IntSizeState(offset11)
            }
            13 -> {
                val color2 = p1 as Color2
                val i = color2.packedValue
                val offset12 = Offset(
                    Float.fromBits(
                        (i shr 32).toInt()
                    ), Float.fromBits((i and 4294967295L).toInt())
                )
                return offset12
            }
            14 -> {
                val offset13 = p1 as Offset
                val offset14 = offset13.x
                val offset15 = offset13.y
                val offset16 = (offset14.toRawBits()
                    .toLong() shl 32) or (offset15.toRawBits().toLong() and (4294967295L))
                return Color2(offset16)
            }
            15 -> {
                val intSize = p1 as IntSize
                val value = intSize.packedValue
                // Here the halves are integers that are converted to floats: packed (3 shl 32) or
                // 4 gives Offset(3.0f, 4.0f).
                val offset = Offset((value shr 32).toInt().toFloat(), (4294967295L and value).toInt().toFloat())
                return offset
            }
            16 -> {
                val offset = p1 as Offset
                // Components are rounded to the nearest integer rather than truncated:
                // Offset(2.6f, -1.4f) packs 3 and -1, and the mask keeps -1 inside the low half,
                // so kind 15 reads it back as -1.
                val rounded = (Math.round(offset.x).toLong() shl 32) or (Math.round(offset.y)
                    .toLong() and 4294967295L)
                return IntSize(rounded)
            }
            17 -> {
                val intSize2 = p1 as IntSizeFlat
                val value = intSize2.packedValue
                val intSize3 = Offset((value shr 32).toInt().toFloat(), (value and 4294967295L).toInt().toFloat())
                return intSize3
            }
            18 -> {
                val intSizeFlat2 = p1 as Offset
                // Negative components are clamped to zero
                val round1 = Math.round(intSizeFlat2.x)
                // Example: Offset(-0.7f, 5.2f) rounds to -1 and 5, the -1 becomes 0, and the
                // packed value is 5.
                val round2 = if (round1 < 0) 0 else round1
                val round3 = Math.round(intSizeFlat2.y)
                val round4 = if (round3 < 0) 0 else round3
                val min2 = (4294967295L and round4.toLong()) or (round2.toLong() shl 32)
                val intSize = IntSizeFlat(min2)
                return intSize
            }
            19 -> {
                val rect = p1 as Rect2
                // Components keep the order left, top, right, bottom, which kind 20 maps back from
                // v1 to v4.
                val vector = Vector4(rect.left, rect.top, rect.right, rect.bottom)
                return vector
            }
            20 -> {
                val vector = p1 as Vector4
                val rect = Rect2(vector.v1, vector.v2, vector.v3, vector.v4)
                return rect
            }
            21 -> {
                val number = p1 as FloatValue
                return number.value
            }
            22 -> {
                val panelState = p1 as PanelState
                // A new SheetStateHolder is built around the panel state on every call.
                val sheetStateHolder = SheetStateHolder(panelState)
                return sheetStateHolder
            }
            23 -> {
                // The input is ignored, and each call builds the enter and exit transitions anew
                // and combines them.
                return androidx.compose.animation.a_2.c(
                    TransitionUtils.enter(AnimatableKt.createSpec(0.5f, 400.0f, 4, null), 6),
                    TransitionUtils.exit(null, 7)
                )
            }
            24 -> {
                // The input is ignored, and the result of Dsl.create with two null arguments is
                // returned.
                return Dsl.create(null, null)
            }
            25 -> {
                // The input is ignored, and each call returns a new view model.
                return RequiredUpdateViewModel()
            }
            26 -> {
                (p1 as EntityMapper).execute()
                return Unit
            }
            27 -> {
                return Unit
            }
            28 -> {
                return Unit
            }
            else -> {
                val compositionContext3 = p1 as CompositionContext
                val marker = ContentDefaults.marker
                val contextLocal = LocalContext
                // Context and density are cast as non-null, so a missing value fails at the cast;
                // only the config may be absent.
                val context = CompositionReader.consume(compositionContext3, contextLocal) as Context
                val density = CompositionReader.consume(compositionContext3, CompositionLocals.localDensity) as Density
                // A null config makes this callback return null instead of a controller; otherwise
                // the config's first and second parts go to the controller along with the context
                // and density.
                val config = CompositionReader.consume(compositionContext3, ContentLocals.localConfig) as ContentConfig?
                return if (config != null) ContentController(context, density, config.first, config.second) else null
            }
        }
    }
}
