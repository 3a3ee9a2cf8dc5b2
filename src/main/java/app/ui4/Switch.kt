/*
 * Renders an animated on/off switch as a pill-shaped track with a thumb that slides and changes
 * color through one shared transition, walks slot-table groups upward to build trace frames,
 * searches groups for a composition context, and fills an Android autofill view structure from a
 * node's semantics. In the switch, the toggle state flows from the argument or a remembered local
 * copy into a transition target; two animations, thumb offset and track color, are created from
 * that transition. The layout then reads those animations. The autofill filler reads the node's
 * own semantics properties first, then a merged copy that takes in descendants.
 */
package app.ui4

import A.ColorSpaceLambda
import A.ComposeUtils
import A.ConverterLambdas
import A.TransitionStateLambda
import B.AnimationDefaults
import B.MutableTransitionState
import B.TransitionSegment
import B.Transitions
import B.TwoWayConverter
import Bj.OffsetLambda
import F0.ColorValue
import F0.Shapes
import Fa.ClipModifiers
import J.Arrangements
import J.BoxLayouts
import J.FixedPaddingValues
import J.PaddingValues
import J.RowPolicies
import R.CornerSizes
import R.RoundedShape
import Sh.ToggleCallback
import Vg.Palette
import Vg.Theme
import X0.Coordinator
import X0.NodeSetters
import X0.UiNode
import Y0.RoleNames
import aa.ColorGroups
import android.os.Build
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import app.actions.StatefulToggle
import app.semantics.PropertyKey
import app.semantics.Role
import app.semantics.SemanticsActions
import app.semantics.SemanticsProps
import g1.RectManager
import h1.ToggleableState
import hb.TraceBuilder
import app.core.StringBuilders
import i1.AnnotatedString
import app.shared2.DensityHelpers
import m0.ComposeKeys
import androidx.compose.runtime.Composer
import m0.ComposerDefaults
import m0.CompositionContext
import m0.ContextHolder
import androidx.compose.runtime.MutableState
import m0.RuntimeHelpers
import m0.SlotReader
import m0.SlotWriter
import androidx.compose.runtime.State
import o0.ChildList
import o0.NodeVector
import u8.SnapshotHelpers
import x0.SlotTraceBuilder
import app.ui6.SwitchRestarter
import y.ObjectVector
import y0.Alignments
import androidx.compose.ui.Modifier
import y0.ModifierCompanion
import y0.ModifierMaterializer
import app.autofill.ContentDataType
import app.autofill.ContentType
import app.autofill.ContentTypes

/**
 * Each bit of changedBits from 4 to 0x80 marks an argument left at its default, from modifier
 * through keepLocalState. Defaults are a 52 by 32 track, padding of 4 on every side, a 24 by 24
 * thumb, a thumb offset of 20, and keepLocalState true.
 */
fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    size: Long,
    thumbPadding: PaddingValues,
    thumbSize: Long,
    thumbOffset: Float,
    keepLocalState: Boolean,
    composer: Composer,
    changed: Int,
    changedBits: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-2104371553)
    // Each parameter has a three-bit field in dirty. For checked, 4 means it changed and 2 means
    // it is the same. Bits the caller already supplied are kept as they are.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(checked)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onCheckedChange)) 32 else 16)
    }
    // Each default-argument bit in changedBits lines up with that parameter's position, so
    // modifier, the third parameter, uses bit 4.
    val modifierDefault = changedBits and 4
    var currentModifier = modifier
    if (modifierDefault != 0) {
        // A defaulted argument gets both bits of its field. The skip test looks only at the lower
        // bit, so a defaulted argument always counts as unchanged.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
    }
    var currentSize = size
    val sizeDefault = changedBits and 8
    if (sizeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changed(size)) 2048 else 1024)
    }
    var currentPadding = thumbPadding
    val paddingDefault = changedBits and 0x10
    if (paddingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.changed(thumbPadding)) 16384 else 8192)
    }
    var currentThumbSize = thumbSize
    val thumbSizeDefault = changedBits and 0x20
    if (thumbSizeDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.changed(thumbSize)) 131072 else 65536)
    }
    var currentThumbOffset = thumbOffset
    val thumbOffsetDefault = changedBits and 0x40
    if (thumbOffsetDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.changed(thumbOffset)) 1048576 else 524288)
    }
    var currentKeepLocalState = keepLocalState
    val keepStateDefault = changedBits and 0x80
    if (keepStateDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.changed(keepLocalState)) 8388608 else 4194304)
    }
    // Skip when none of the parameters is known to have changed
    if ((dirty and 0x492493) == 4793490 && composerImpl.isSkipping()) {
        // Reached only when the mask passes. The mask takes bit 0 and the lower bit of each field,
        // and 0x492492 needs each of those lower bits (2, 16, 128, …) set with bit 0 clear. Any
        // field marked changed (4, 32, 256, …) fails the test.
        composerImpl.skipToGroupEnd()
    } else {
        // Defaults are filled only on this path. After a skip, the current* variables still hold
        // the passed arguments, and those are what the restarter receives.
        val companion = ModifierCompanion.instance
        if (modifierDefault != 0) {
            currentModifier = companion
        }
        if (sizeDefault != 0) {
            currentSize = SizeFactory.dpSize(52f, 32f)
        }
        if (paddingDefault != 0) {
            val padding = 4f
            currentPadding = FixedPaddingValues(padding, padding, padding, padding)
        }
        if (thumbSizeDefault != 0) {
            val side = 24f
            currentThumbSize = SizeFactory.dpSize(side, side)
        }
        if (thumbOffsetDefault != 0) {
            currentThumbOffset = 20f
        }
        if (keepStateDefault != 0) {
            currentKeepLocalState = true
        }
        composerImpl.startReplaceGroup(1849434622)
        // The transition state is created once, from the checked value seen on first composition.
        // Later changes reach it only through setTargetState.
        var transitionSlot = composerImpl.rememberedValue()
        val empty = ComposerDefaults.empty
        if (transitionSlot === empty) {
            transitionSlot = MutableTransitionState(checked)
            composerImpl.updateRememberedValue(transitionSlot)
        }
        val transitionState = transitionSlot as MutableTransitionState
        composerImpl.end(false)
        val onClick: () -> Unit
        if (currentKeepLocalState) {
            composerImpl.startReplaceGroup(-1989788431)
            composerImpl.startReplaceGroup(5004770)
            // True only when the checked field reads exactly 4, which means it changed.
            val checkedChanged = (dirty and 0xe) == 4
            var localSlot = composerImpl.rememberedValue()
            // The local state is rebuilt from the argument whenever checked changes. An incoming
            // value therefore overwrites any local toggle.
            if (checkedChanged || localSlot === empty) {
                localSlot = RuntimeHelpers.mutableStateOf(checked)
                composerImpl.updateRememberedValue(localSlot)
            }
            val localChecked = localSlot as MutableState<*>
            composerImpl.end(false)
            val value = localChecked.value as Boolean
            // In this mode the animation target follows the local state, not the checked argument.
            transitionState.setTargetState(value)
            composerImpl.startReplaceGroup(-1633490746)
            // The callback is rebuilt when the local state object changes or when the handler is
            // flagged as changed.
            val callbackChanged = composerImpl.changed(localChecked) or ((dirty and 0x70) == 32)
            var callbackSlot = composerImpl.rememberedValue()
            if (callbackChanged || callbackSlot === empty) {
                callbackSlot = StatefulToggle(onCheckedChange, localChecked, 8)
                composerImpl.updateRememberedValue(callbackSlot)
            }
            onClick = callbackSlot as () -> Unit
            composerImpl.end(false)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-1989546879)
            transitionState.setTargetState(checked)
            composerImpl.startReplaceGroup(-1633490746)
            // The callback captures the checked value it was built with, so it must be rebuilt
            // when either that value or the handler changes.
            val callbackChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
            var callbackSlot = composerImpl.rememberedValue()
            if (callbackChanged || callbackSlot === empty) {
                callbackSlot = ToggleCallback(onCheckedChange, checked, 3)
                composerImpl.updateRememberedValue(callbackSlot)
            }
            onClick = callbackSlot as () -> Unit
            composerImpl.end(false)
            composerImpl.end(false)
        }
        // Transitions.rememberTransition applies the target state to this named transition.
        val transition = Transitions.rememberTransition(transitionState, "switch", composerImpl, 48)
        // Converts the offset to whole pixels. For example, the default 20 at a density of 2 gives
        // 40.
        val offsetPx = DensityHelpers.roundToPx(currentThumbOffset, composerImpl)
        val intConverter = AnimationDefaults.intConverter
        val seeking = transition.isSeeking()
        val state = transition.state
        var currentValue: Any?
        if (!seeking) {
            composerImpl.startReplaceGroup(1666599280)
            val transitionChanged = composerImpl.changed(transition)
            currentValue = composerImpl.rememberedValue()
            if (transitionChanged || currentValue === empty) {
                // Read the current state without registering a snapshot read
                val snapshot = SnapshotHelpers.currentSnapshot()
                val observer = snapshot?.readObserver()
                val previous = SnapshotHelpers.enterNonObservable(snapshot)
                try {
                    currentValue = state.currentState()
                } finally {
                    SnapshotHelpers.restoreNonObservable(snapshot, previous, observer)
                }
                composerImpl.updateRememberedValue(currentValue)
            }
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(1666853325)
            composerImpl.end(false)
            currentValue = state.currentState()
        }
        val isCheckedNow = currentValue as Boolean
        composerImpl.startReplaceGroup(229241851)
        // Example: a transition currently checked, with offsetPx 40, starts the thumb at 40. An
        // unchecked one starts it at 0.
        val initialOffset = if (isCheckedNow) offsetPx else 0
        composerImpl.end(false)
        val targetChanged = composerImpl.changed(transition)
        var targetSlot = composerImpl.rememberedValue()
        // The derived state is keyed on the transition object and yields the target checked value
        // that the offset target uses.
        if (targetChanged || targetSlot === empty) {
            targetSlot = RuntimeHelpers.derivedStateOf(TransitionStateLambda(transition, 20))
            composerImpl.updateRememberedValue(targetSlot)
        }
        val targetChecked = (targetSlot as State<*>).value as Boolean
        composerImpl.startReplaceGroup(229241851)
        val targetOffset = if (targetChecked) offsetPx else 0
        composerImpl.end(false)
        val segmentChanged = composerImpl.changed(transition)
        var segmentSlot = composerImpl.rememberedValue()
        if (segmentChanged || segmentSlot === empty) {
            segmentSlot = RuntimeHelpers.derivedStateOf(TransitionStateLambda(transition, 21))
            composerImpl.updateRememberedValue(segmentSlot)
        }
        val segment = (segmentSlot as State<*>).value as TransitionSegment
        composerImpl.startReplaceGroup(2109424115)
        val offsetSpec = AnimationDefaults.spring(0.0f, 0.0f, 3, 1)
        composerImpl.end(false)
        // Animates an integer pixel offset between the two ends, using the spring above and the
        // integer converter.
        val offsetAnimation = Transitions.createAnimation(
            transition, initialOffset, targetOffset, offsetSpec, intConverter, composerImpl, 196608
        )
        val targetStateChecked = transition.targetState.value as Boolean
        composerImpl.startReplaceGroup(-1796302185)
        val targetTrackColor: Long
        if (targetStateChecked) {
            targetTrackColor = Theme.colors.checkedTrack
        } else {
            targetTrackColor = Theme.colors.uncheckedTrack
        }
        composerImpl.end(false)
        // The converter is keyed on the target color's color space. A theme color in a different
        // space builds a new converter.
        val colorSpace = ColorValue.colorSpaceOf(targetTrackColor)
        val colorSpaceChanged = composerImpl.changed(colorSpace)
        var converterSlot = composerImpl.rememberedValue()
        if (colorSpaceChanged || converterSlot === empty) {
            val toVector = ConverterLambdas.colorToVector
            val fromVector = ColorSpaceLambda(0, colorSpace)
            val converter = TwoWayConverter(toVector, fromVector)
            composerImpl.updateRememberedValue(converter)
            converterSlot = converter
        }
        val colorConverter = converterSlot as TwoWayConverter<*, *>
        var colorStateValue: Any?
        if (!transition.isSeeking()) {
            composerImpl.startReplaceGroup(1666599280)
            val transitionChanged = composerImpl.changed(transition)
            colorStateValue = composerImpl.rememberedValue()
            if (transitionChanged || colorStateValue === empty) {
                // Read the current state without registering a snapshot read
                val snapshot = SnapshotHelpers.currentSnapshot()
                val observer = snapshot?.readObserver()
                val previous = SnapshotHelpers.enterNonObservable(snapshot)
                try {
                    colorStateValue = state.currentState()
                } finally {
                    SnapshotHelpers.restoreNonObservable(snapshot, previous, observer)
                }
                composerImpl.updateRememberedValue(colorStateValue)
            }
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(1666853325)
            composerImpl.end(false)
            colorStateValue = state.currentState()
        }
        val colorStateChecked = colorStateValue as Boolean
        composerImpl.startReplaceGroup(-1796302185)
        val initialTrackColor: Long
        if (colorStateChecked) {
            initialTrackColor = Theme.colors.checkedTrack
        } else {
            initialTrackColor = Theme.colors.uncheckedTrack
        }
        // Takes the composer and the chosen color and yields the start color for the track
        // animation.
        val initialColor = ColorGroups.endGroupWithColor(composerImpl, false, initialTrackColor)
        val colorTargetChanged = composerImpl.changed(transition)
        var colorTargetSlot = composerImpl.rememberedValue()
        if (colorTargetChanged || colorTargetSlot === empty) {
            colorTargetSlot = RuntimeHelpers.derivedStateOf(TransitionStateLambda(transition, 18))
            composerImpl.updateRememberedValue(colorTargetSlot)
        }
        val colorTargetChecked = (colorTargetSlot as State<*>).value as Boolean
        composerImpl.startReplaceGroup(-1796302185)
        val finalTrackColor: Long
        if (colorTargetChecked) {
            finalTrackColor = Theme.colors.checkedTrack
        } else {
            finalTrackColor = Theme.colors.uncheckedTrack
        }
        val targetColor = ColorGroups.endGroupWithColor(composerImpl, false, finalTrackColor)
        val colorSegmentChanged = composerImpl.changed(transition)
        var colorSegmentSlot = composerImpl.rememberedValue()
        if (colorSegmentChanged || colorSegmentSlot === empty) {
            colorSegmentSlot = RuntimeHelpers.derivedStateOf(TransitionStateLambda(transition, 19))
            composerImpl.updateRememberedValue(colorSegmentSlot)
        }
        val colorSegment = (colorSegmentSlot as State<*>).value as TransitionSegment
        composerImpl.startReplaceGroup(-781456724)
        val colorSpec = AnimationDefaults.spring(0.0f, 0.0f, 7, null)
        composerImpl.end(false)
        val colorAnimation = Transitions.createAnimation(
            transition, initialColor, targetColor, colorSpec, colorConverter, composerImpl, 196608
        )
        // Track size comes from currentSize, wrapped around the caller's modifier.
        val sized = androidx.compose.foundation.layout.d_2.m(
            currentModifier, DpSizes.width(currentSize), DpSizes.height(currentSize)
        )
        // Fifty percent corners turn the track into a pill. A 52 by 32 track gets a corner radius
        // of 16.
        val corner = CornerSizes.percent(50)
        val clipped = ClipModifiers.clip(sized, RoundedShape(corner, corner, corner, corner))
        // The animated track color is read on each composition of this function.
        val trackColor = (colorAnimation.valueState.value as ColorValue).packedValue
        val rectangle = Shapes.rectangle
        // The clipped track is wrapped in order with the animated color and the rectangle shape,
        // then the click callback, then currentPadding. The padding sits inside the clickable
        // area.
        val trackModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.a_2.b(clipped, trackColor, rectangle), false, null, null, onClick, 15
            ),
            currentPadding
        )
        composerImpl.startReplaceGroup(5004770)
        val offsetChanged = composerImpl.changed(offsetAnimation)
        var offsetSlot = composerImpl.rememberedValue()
        // The offset block is rebuilt only when the animation object changes, so its identity
        // stays stable between compositions.
        if (offsetChanged || offsetSlot === empty) {
            offsetSlot = OffsetLambda(9, offsetAnimation)
            composerImpl.updateRememberedValue(offsetSlot)
        }
        val offsetBlock = offsetSlot as Function1<*, *>
        composerImpl.end(false)
        val rowModifier = androidx.compose.foundation.layout.a_2.i(trackModifier, offsetBlock)
        // The row places its children from the start edge, aligned to the top, so at offset 0 the
        // thumb sits in the padded top-start corner.
        val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, composerImpl, 0)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
        val factory = NodeSetters.factory
        // On first composition the node is created from the factory; later compositions reuse the
        // existing node.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        RuntimeHelpers.setNodeValue(measurePolicy, NodeSetters.setMeasurePolicy, composerImpl)
        RuntimeHelpers.setNodeValue(localMap, NodeSetters.setLocalMap, composerImpl)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is written only when inserting or when the stored value differs from the
        // current one.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            ComposeUtils.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        RuntimeHelpers.setNodeValue(materialized, NodeSetters.setModifier, composerImpl)
        // The thumb starts from the bare companion modifier, so the caller's modifier affects only
        // the track.
        val thumbModifier = androidx.compose.foundation.layout.d_2.m(
            companion, DpSizes.width(currentThumbSize), DpSizes.height(currentThumbSize)
        )
        val thumbCorner = CornerSizes.percent(50)
        BoxLayouts.box(
            composerImpl,
            androidx.compose.foundation.a_2.b(
                ClipModifiers.clip(thumbModifier, RoundedShape(thumbCorner, thumbCorner, thumbCorner, thumbCorner)),
                Palette.switchThumb,
                rectangle
            )
        )
        // Closes the node opened by startReusableNode.
        composerImpl.end(true)
    }
    // A null scope means no restart is recorded. Otherwise the restarter re-invokes Switch with
    // the resolved values and the original change and default bits.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = SwitchRestarter(
            checked,
            onCheckedChange,
            currentModifier,
            currentSize,
            currentPadding,
            currentThumbSize,
            currentThumbOffset,
            currentKeepLocalState,
            changed,
            changedBits
        )
    }
}

fun unitFloatPair(): FloatPair = FloatPair(1.0f, 1.0f)

/**
 * Returns an empty list if the writer is closed or holds no groups. Otherwise it returns one frame
 * per group, from group up to the root.
 */
fun collectMarkerKeys(writer: SlotWriter, dataOffset: Int?, group: Int, parentGroup: Int?): List<*> {
    var location: Any? = dataOffset
    if (!writer.closed && writer.size() != 0) {
        val builder: TraceBuilder = SlotTraceBuilder(writer)
        var currentGroup = group
        var parent: Int
        // The parent is taken from the argument if given. If not, the writer's current parent is
        // used, and if that is negative, the parent is worked out from the group table.
        if (parentGroup != null) {
            parent = parentGroup
        } else {
            parent = writer.parent
            if (parent < 0) {
                parent = writer.parentOf(writer.groups, currentGroup)
            }
        }
        // Without an explicit offset, the location is the distance from the group's first data
        // slot to the writer's current slot, plus the size of any source-map entry for the group.
        if (dataOffset == null) {
            val slot = writer.currentSlot - writer.dataIndexOf(writer.groups, writer.addressOf(currentGroup))
            val sourceMap = writer.sourceMap
            val entry = sourceMap?.get(currentGroup) as ObjectVector<*>?
            val extra = if (entry != null) entry.size else 0
            location = slot + extra
        }
        while (currentGroup >= 0) {
            builder.add(writer.traceKeyOf(currentGroup), location)
            // Each ancestor's frame carries the anchor of the child just visited. Example: group 5
            // under 2 under root produces key5 with the location, then key2 with anchor5.
            location = writer.anchorOf(currentGroup)
            if (parent >= 0) {
                val next = writer.parentOf(writer.groups, parent)
                currentGroup = parent
                parent = next
                continue
            }
            // With no parent left, currentGroup becomes negative and the loop ends.
            currentGroup = parent
        }
        return builder.frames
    }
    return emptyList<Any?>()
}

/**
 * Searches the sibling groups in the range from start up to but not including end, going
 * depth-first into marked groups. It returns the index of the first group whose holder refers to
 * context, or null if none does.
 */
fun findContextGroup(reader: SlotReader, context: CompositionContext, start: Int, end: Int): Int? {
    val groups = reader.groups
    var group = start
    while (true) {
        var holder: ContextHolder? = null
        if (group >= end) {
            return null
        }
        // Each group occupies five ints; the fourth holds its size
        val groupEnd = groups[group * 5 + 3] + group
        // Only groups with key 206 and the reference object key are checked, and only a
        // ContextHolder in data slot 0 can match.
        if (reader.hasObjectKey(group) && reader.groupKey(group) == 206 &&
            reader.objectKey(groups, group) == ComposeKeys.reference
        ) {
            val data = reader.groupGet(group, 0)
            if (data is ContextHolder) {
                holder = data
            }
            if (holder != null && holder.context == context) {
                return group
            }
        }
        // Only groups that contain a mark are searched inside, starting at the first child. The
        // search returns as soon as a nested match is found.
        if (reader.containsMark(group)) {
            group++
            val nested = findContextGroup(reader, context, group, groupEnd)
            if (nested != null) {
                return nested
            }
        }
        // Moves past the whole subtree to the next sibling.
        group = groupEnd
    }
}

fun populateViewStructure(
    structure: ViewStructure,
    node: UiNode,
    id: AutofillId,
    packageName: String,
    rectManager: RectManager,
) {
    // Starts at 1. It is reset below unless the node has a content data type or a setText action.
    var autofillType: Int? = 1
    val config = node.semanticsConfig()
    var contentDataType: ContentDataType? = null
    var hasSetText = false
    var toggleState: ToggleableState? = null
    var contentType: ContentType? = null
    var selected: Boolean? = null
    var role: Role? = null
    var isPassword = false
    var maxLength: Int? = null
    var editableText: AnnotatedString? = null
    // First pass: reads only this node's own properties, before any descendants are merged in.
    val props = config?.props
    if (props != null) {
        val keys = props.keys
        val values = props.values
        val metadata = props.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var index = 0
            // Walk the occupied slots of the property map, eight control bytes per word
            scan@ while (true) {
                // Each metadata long packs eight control bytes, and a byte below 128 marks an
                // occupied slot. The mask test skips words in which no byte is occupied.
                var word = metadata[index]
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    // This gives 8 slots for every word before lastIndex and 7 for the word at
                    // lastIndex. For example, with lastIndex 1, word 0 covers slots 0 to 7 and
                    // word 1 covers slots 8 to 14. After the short word the scan stops.
                    val slots = 8 - ((index - lastIndex).inv() ushr 31)
                    for (slot in 0 until slots) {
                        if ((word and 0xffL) < 128L) {
                            // The slot index is the word index times eight plus the byte position.
                            // Shifting the word right by 8 bits moves the next control byte into
                            // the low byte.
                            val entry = (index shl 3) + slot
                            val key = keys[entry] as PropertyKey
                            val value = values[entry]
                            when (key) {
                                SemanticsProps.contentDataType -> contentDataType = value as ContentDataType
                                SemanticsProps.contentDescription -> {
                                    // Only the first description is used. An empty list or a null
                                    // entry sets nothing.
                                    val description = (value as List<*>).firstOrNull() as String?
                                    if (description != null) {
                                        structure.setContentDescription(description)
                                    }
                                }
                                SemanticsProps.contentType -> contentType = value as ContentType
                                SemanticsProps.editableText -> editableText = value as AnnotatedString
                                SemanticsProps.focused -> structure.setFocused(value as Boolean)
                                SemanticsProps.maxTextLength -> maxLength = value as Int
                                // The presence of the key is enough; its value is not read.
                                SemanticsProps.password -> isPassword = true
                                SemanticsProps.role -> role = value as Role
                                SemanticsProps.selected -> selected = value as Boolean
                                SemanticsProps.toggleableState -> toggleState = value as ToggleableState
                                SemanticsActions.onClick -> structure.setClickable(true)
                                SemanticsActions.onLongClick -> structure.setLongClickable(true)
                                SemanticsActions.requestFocus -> structure.setFocusable(true)
                                SemanticsActions.setText -> hasSetText = true
                            }
                        }
                        word = word shr 8
                    }
                    if (slots != 8) {
                        break@scan
                    }
                }
                if (index == lastIndex) {
                    break
                }
                index++
            }
        }
    }
    var mergedConfig = node.semanticsConfig()
    // Descendants are merged only into a copy, and only when this node merges and does not clear.
    if (mergedConfig != null && mergedConfig.isMergingDescendants && !mergedConfig.isClearing) {
        mergedConfig = mergedConfig.copy()
        val stack = ObjectVector<Any?>(((node.children() as ChildList).vector as NodeVector).size)
        stack.addAll(node.children())
        while (stack.isNotEmpty()) {
            // Depth-first traversal with a stack. Children that merge their own descendants are
            // skipped along with their whole subtrees. Clearing children are merged, but nothing
            // below them is.
            val child = stack.removeAt(stack.size - 1) as UiNode
            val childConfig = child.semanticsConfig()
            if (childConfig != null && !childConfig.isMergingDescendants) {
                mergedConfig.mergeChild(childConfig)
                if (!childConfig.isClearing) {
                    stack.addAll(child.children())
                }
            }
        }
    }
    var texts: List<*>? = null
    // Second pass: reads the merged properties for the disabled flag and the text list, so a
    // descendant's text can label this node.
    val mergedProps = mergedConfig?.props
    if (mergedProps != null) {
        val keys = mergedProps.keys
        val values = mergedProps.values
        val metadata = mergedProps.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var index = 0
            scan@ while (true) {
                var word = metadata[index]
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    val slots = 8 - ((index - lastIndex).inv() ushr 31)
                    for (slot in 0 until slots) {
                        if ((word and 0xffL) < 128L) {
                            val entry = (index shl 3) + slot
                            val key = keys[entry] as PropertyKey
                            val value = values[entry]
                            if (key == SemanticsProps.disabled) {
                                structure.setEnabled(false)
                            } else if (key == SemanticsProps.text) {
                                texts = value as List<*>
                            }
                        }
                        word = word shr 8
                    }
                    if (slots != 8) {
                        break@scan
                    }
                }
                if (index == lastIndex) {
                    break
                }
                index++
            }
        }
    }
    var semanticsId: Int? = node.semanticsId
    // A node without a parent gets virtual id -1.
    if (node.parentNode() == null) {
        semanticsId = null
    }
    val virtualId = semanticsId ?: -1
    structure.setAutofillId(id, virtualId)
    structure.setId(virtualId, packageName, null, null)
    // A node with a content data type or a setText action keeps type 1. A toggleable node
    // otherwise gets 2, and any other node gets no autofill type.
    if (contentDataType == null && !hasSetText) {
        autofillType = if (toggleState != null) 2 else null
    }
    if (autofillType != null) {
        structure.setAutofillType(autofillType)
    }
    if (contentType != null) {
        val hints = AutofillHints.of(contentType)
        if (hints != null) {
            structure.setAutofillHints(hints)
        }
    }
    // Bounds are looked up by the node's own semantics id, even for the root, which has virtual id
    // -1.
    rectManager.rects.withRect(node.semanticsId, BoundsCallback(1, structure))
    if (selected != null) {
        structure.setSelected(selected)
    }
    val invisible = 4
    // The toggle state takes precedence over selected. Selected makes the node checkable only when
    // there is no role or the role value is not 4.
    if (toggleState != null) {
        structure.setCheckable(true)
        structure.setChecked(toggleState == ToggleableState.On)
    } else if (selected != null && (role == null || role.value != 4)) {
        structure.setCheckable(true)
        structure.setChecked(selected)
    }
    // The data is marked sensitive if the password property is present, or if the content type's
    // hints include the first password hint.
    val passwordHint = AutofillHints.of(ContentTypes.password)!!.firstOrNull() as String?
    var hasPasswordHint = false
    if (contentType != null) {
        val hints = AutofillHints.of(contentType)
        if (hints != null && hints.contains(passwordHint)) {
            hasPasswordHint = true
        }
    }
    val sensitive = isPassword || hasPasswordHint
    if (sensitive) {
        structure.setDataIsSensitive(true)
    }
    // Visible (0) unless the outer coordinator reports transparency, in which case it is set to
    // invisible (4).
    structure.setVisibility(if (!(node.nodes.outer as Coordinator).isTransparent()) 0 else invisible)
    if (texts != null) {
        val count = texts.size
        var joined = ""
        // Each text is appended to the running string along with a newline character.
        for (i in 0 until count) {
            val text = texts[i] as AnnotatedString
            joined = StringBuilders.appendWithChar(StringBuilders.newBuilder(joined), text.text, '\n')
        }
        structure.setText(joined)
        // Class names are applied in this order: TextView for text, then the role's class for leaf
        // nodes, then EditText for editable nodes. Each later call replaces the earlier one.
        structure.setClassName("android.widget.TextView")
    }
    if ((node.children() as ChildList).isEmpty() && role != null) {
        val className = RoleNames.classNameOf(role.value)
        if (className != null) {
            structure.setClassName(className)
        }
    }
    if (hasSetText) {
        structure.setClassName("android.widget.EditText")
        // setMaxTextLength needs API level 28, so a max length on older devices is dropped.
        if (Build.VERSION.SDK_INT >= 28 && maxLength != null) {
            structure.setMaxTextLength(maxLength)
        }
        if (editableText != null) {
            structure.setAutofillValue(AutofillValue.forText(editableText.text))
        }
        if (sensitive) {
            // text password input type
            structure.setInputType(129)
        }
    }
}

/**
 * Same upward walk as collectMarkerKeys, but over a reader. The starting frame uses dataOffset as
 * given, even when it is null.
 */
fun collectAncestorKeys(reader: SlotReader, group: Int, dataOffset: Int?): ArrayList<*> {
    var location: Any? = dataOffset
    val builder: TraceBuilder = SlotTraceBuilder(reader)
    var currentGroup = group
    var parent = reader.parent(currentGroup)
    var anchor = reader.anchor(currentGroup)
    while (currentGroup >= 0) {
        builder.add(reader.table.traceKeyOf(currentGroup), location)
        if (parent >= 0) {
            val parentAnchor = reader.anchor(parent)
            val grandParent = reader.parent(parent)
            // The parent's frame takes the anchor of the child just left. Example: group 5 under 2
            // under root adds key5 with dataOffset, then key2 with anchor5.
            val previous = anchor
            anchor = parentAnchor
            currentGroup = parent
            parent = grandParent
            location = previous
            continue
        }
        // With no parent left, currentGroup becomes negative and the walk ends.
        currentGroup = parent
        location = anchor
    }
    return builder.frames
}
