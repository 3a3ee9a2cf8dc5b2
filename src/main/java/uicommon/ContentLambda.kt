/*
 * Builds Compose UI from one two-argument lambda whose kind field selects one of two bodies; the
 * constructor that ran decides what the padding, firstArg and secondArg fields hold. Both bodies
 * take the composer as the first argument and a changed-flags number as the second, and skip their
 * whole group when those flags and the composer allow it. Kind 0 emits three nested layout nodes
 * by hand: an outer card box, an inner box and a row. Each node is created on insertion or reused
 * afterwards, then updated with its measure policy, composition locals, key hash and modifier.
 * Kind 1 remembers a click action and passes it, with the stored padding, to a clickable item.
 */
package uicommon

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import borders.Borders
import components.UiComponentsKt
import composition.CompositionHelpers
import draw.ClipHelpers
import foundation.Arrangements
import foundation.Boxes
import foundation.Rows
import foundation.Spacers
import graphics.ColorValue
import graphics.RectangleShapes
import items.ItemClickAction
import app.ui6.NotificationItemViewState
import layout.ContentScales
import material.ContentColors
import material.IconViews
import material.TextViews
import node.NodeOps
import app.cache.entities.PhotoEntity
import app.photo.PhotoKt
import resources.Painters
import runtime.ComposableLambdas
import androidx.compose.runtime.Composer
import runtime.RememberSentinel
import app.subscriptions.state.AttachmentStat
import app.theme.AppShapes
import app.theme.AppTheme
import uicore.Alignments
import uicore.ComposedModifiers
import uicore.EmptyModifier
import uicore.Modifier
import units.DensityHelpers

// Composable content lambda; [kind] 0 draws an attachment stat card, 1 a clickable notification item.
class ContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set to 1 by the notification constructor and 0 by the stat constructor; invoke runs the
     * notification body for any value other than 0.
     */
    @JvmField
    val kind: Int

    /**
     * In kind 1 this is the padding handed to the clickable item. In kind 0 it is the card size
     * given to the outer modifier and converted to pixels for the preview photo.
     */
    @JvmField
    val padding: Float

    /**
     * Holds the click callback in kind 1 and the outer card modifier in kind 0; invoke casts it
     * back according to kind, so the pairing must match.
     */
    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    constructor(padding: Float, onClick: Function1<*, *>, viewData: NotificationItemViewState) {
        kind = 1
        this.padding = padding
        firstArg = onClick
        secondArg = viewData
    }

    /**
     * The radius argument lands in the shared padding field, so for this kind that field means the
     * card size.
     */
    constructor(modifier: Modifier, radius: Float, statToSet: AttachmentStat) {
        kind = 0
        firstArg = modifier
        padding = radius
        secondArg = statToSet
    }

    /**
     * p1 must be the Composer and p2 a Number carrying the changed flags; both branches return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Skips only when the low two bits of the flags equal 2 and the composer reports
                // skipping. For example, flags 6 give 6 and 3 = 2, so the group can be skipped,
                // while flags 3 give 3 and always recompose.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val modifier = firstArg as Modifier
                    val size = padding
                    val sizedModifier = SizeKt.d(modifier, size)
                    // The card background is the theme primary color at 15% alpha, drawn in the
                    // same card shape that the border and clip use.
                    val background = ColorValue.withAlpha(0.15f, AppTheme.colors.primary)
                    val shape = AppShapes.card
                    val backgroundModifier = BackgroundKt.background(sizedModifier, background, shape)
                    val borderWidth = 1f
                    // The border is applied on top of the background modifier, and clipping to the
                    // card shape is applied last.
                    val cardModifier = ClipHelpers.clip(
                        Borders.border(backgroundModifier, borderWidth, AppTheme.colors.border, shape),
                        shape
                    )
                    val stat = secondArg as AttachmentStat
                    val topStart = Alignments.topStart
                    val cardPolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val impl = composer as Composer
                    // The key hash and locals are read before the node starts, so they describe
                    // the position this node occupies.
                    val cardKeyHash = impl.compositeKeyHashCode.hashCode()
                    val cardLocals = impl.currentCompositionLocalMap
                    val cardContent = ComposedModifiers.materialize(composer, cardModifier)
                    val constructor = NodeOps.constructor
                    // Outer box node: created while inserting, reused otherwise
                    impl.startReusableNode()
                    // A new node is constructed only while inserting; on recomposition the
                    // existing node is reused and only the update calls below touch it.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    ComposableLambdas.update(cardPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeOps.setLocals
                    ComposableLambdas.update(cardLocals, setLocals, composer)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is written on first insert, or afterwards only when the
                    // remembered value differs from the current hash.
                    if (impl.inserting || impl.rememberedValue() != cardKeyHash) {
                        CompositionHelpers.setCompositeKeyHash(cardKeyHash, impl, cardKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    ComposableLambdas.update(cardContent, setModifier, composer)
                    // This replace group wraps the optional preview, so the slot layout stays
                    // consistent whether or not a preview exists. It is closed by end(false)
                    // before the inner box starts.
                    impl.startReplaceGroup(-88276879)
                    val preview = stat.preview
                    // Without a preview, no photo or overlay is emitted and only the bordered
                    // background shows behind the content.
                    if (preview != null) {
                        val fillMaxSize: FillElement = SizeKt.c
                        val photo = PhotoEntity(preview)
                        // Width and height come from the same size, so both halves of the packed
                        // value hold identical float bits. For example, a size of 10 at density 2
                        // gives 20 px for each half.
                        val widthPx = DensityHelpers.toPx(size, composer)
                        val heightPx = DensityHelpers.toPx(size, composer)
                        val widthBits = widthPx.toRawBits()
                        // Packs width and height into one long size value
                        PhotoKt.photo(
                            fillMaxSize,
                            photo,
                            (heightPx.toRawBits().toLong() and 0xffffffffL) or (widthBits.toLong() shl 32),
                            0f,
                            ContentScales.crop,
                            0,
                            composer,
                            196614,
                            88
                        )
                        // Emitted after the photo, so the theme overlay color at 30% alpha sits
                        // above the image in the same area.
                        Boxes.box(
                            BackgroundKt.background(
                                fillMaxSize,
                                ColorValue.withAlpha(0.3f, AppTheme.colors.overlay),
                                RectangleShapes.rectangle
                            ),
                            composer,
                            0
                        )
                    }
                    impl.end(false)
                    val paddedModifier = PaddingKt.l(SizeKt.c, 12f)
                    val innerPolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val innerKeyHash = impl.compositeKeyHashCode.hashCode()
                    val innerLocals = impl.currentCompositionLocalMap
                    val innerContent = ComposedModifiers.materialize(composer, paddedModifier)
                    // Inner padded box node
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    ComposableLambdas.update(innerPolicy, setMeasurePolicy, composer)
                    ComposableLambdas.update(innerLocals, setLocals, composer)
                    if (impl.inserting || impl.rememberedValue() != innerKeyHash) {
                        CompositionHelpers.setCompositeKeyHash(innerKeyHash, impl, innerKeyHash, setKeyHash)
                    }
                    ComposableLambdas.update(innerContent, setModifier, composer)
                    val boxScope = BoxScopeInstance
                    val emptyModifier = EmptyModifier.instance
                    // The row is aligned top-start in the inner box, while the title below uses
                    // bottom-start, placing them at opposite corners.
                    val rowModifier = boxScope.align(emptyModifier, topStart)
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val rowKeyHash = impl.compositeKeyHashCode.hashCode()
                    val rowLocals = impl.currentCompositionLocalMap
                    val rowContent = ComposedModifiers.materialize(composer, rowModifier)
                    // Row node holding the icon and the count
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    ComposableLambdas.update(rowPolicy, setMeasurePolicy, composer)
                    ComposableLambdas.update(rowLocals, setLocals, composer)
                    if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                        CompositionHelpers.setCompositeKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    ComposableLambdas.update(rowContent, setModifier, composer)
                    // The icon tint is read from the current content color composition local, so
                    // it follows whatever the enclosing content provides.
                    IconViews.icon(
                        Painters.painterResource(stat.iconRes, 0, composer),
                        "",
                        SizeKt.l(emptyModifier, 20f),
                        (impl.consume(ContentColors.local) as ColorValue).value,
                        composer,
                        432,
                        0
                    )
                    Spacers.spacer(composer, SizeKt.p(emptyModifier, 5f))
                    val countText = stat.count.toString()
                    TextViews.text(
                        countText,
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        AppTheme.typography.caption,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // Closes the row node. The title is emitted after this, so it becomes a child
                    // of the inner box and not of the row.
                    impl.end(true)
                    // The title is resolved through the composer, so it is read during
                    // composition.
                    val title = stat.title.resolve(composer)
                    val titleStyle = AppTheme.typography.caption
                    TextViews.text(
                        title,
                        boxScope.align(emptyModifier, Alignments.bottomStart),
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        0,
                        0,
                        131068
                    )
                    // These two ends close the inner box and then the outer card box, matching the
                    // startReusableNode calls in reverse. Dropping or reordering one would misnest
                    // every later node.
                    impl.end(true)
                    impl.end(true)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                val item = secondArg as NotificationItemViewState
                val onClick = firstArg as Function1<*, *>
                // Same skip rule as kind 0: the low two bits equal to 2 plus a skipping composer.
                if ((changedFlags and 3) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val impl = composer as Composer
                    impl.startReplaceGroup(-1633490746)
                    // The callback is compared with changed and the view state with
                    // changedInstance. The results are ORed, so a change in either one rebuilds
                    // the action.
                    val changed = impl.changed(onClick) or impl.changedInstance(item)
                    var closure = impl.rememberedValue()
                    // Remembered click action, rebuilt when the callback or item changes
                    if (changed || closure === RememberSentinel.EMPTY) {
                        closure = ItemClickAction(onClick, item, 1)
                        impl.updateRememberedValue(closure)
                    }
                    val onClickClosure = closure as Function0<*>
                    // Closes the replace group before the clickable item is called, so the item's
                    // own groups sit outside it.
                    impl.end(false)
                    // The stored padding goes first, then the remembered action, with 6 passed as
                    // the flags argument.
                    UiComponentsKt.clickableItem(padding, onClickClosure, impl, 6)
                }
                return Unit
            }
        }
    }
}
