/*
 * Composes a comment row inside a constraint layout, or forwards stored layout arguments to a
 * content box, depending on classId. In mode 0 it resets the layout scope, creates five references
 * (avatar, header row, menu, body, actions), and builds each as a layout node whose constraint
 * block is remembered and rebuilt only when the references it depends on change. Deleted comments
 * get a placeholder avatar, no menu, and a deleted-content body; a comment whose operation is
 * DELETING keeps its menu but with the button disabled and secondary name colour. Mode 1 just
 * passes its fields back to ContentLayouts.contentBox.
 */
package app.post.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.SizeKt
import app.actions.CommentActionInvoker
import app.blog.model.Comment
import app.blog.model.CommentOperationState
import app.comment.actions.PostCommentUiState
import app.common.SharedHelpers
import app.constraints.LinkConstraints
import app.core.TextKt
import app.post.screen.PostScreenCallback
import app.theme.AppTheme
import app.ui.buttons.IconButtons
import app.ui.compose2.AvatarImage
import app.ui.helpers.AppHelpers
import composablelambda.ComposableLambda
import constraintrefs.ConstrainedLayoutReferences
import constraints.ConstrainAsElement
import constraints.ConstraintLayoutScope
import content.ContentLayouts
import draw.ClipModifiers
import functionbase.FunctionBase
import functions.Lambda
import layout.Arrangements
import layout.BoxMeasurePolicies
import layout.RowMeasurePolicies
import layoutspec.AlignSpec
import layoutspec.EdgeSpec
import layoutspec.LayoutSpec
import node.NodeSetters
import preconditions.Preconditions
import resources.PainterResources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Composers
import androidx.compose.runtime.MutableState
import runtime.RuntimeHelpers
import shapes.Shapes
import uicommon.Alignments
import uicommon.ComposedModifiers
import uicommon.EmptyModifier
import uicommon.Modifier
import uilayout.ContentScales

class PostHeaderContent : Lambda, (Any?, Any?) -> Any? {
    /**
     * 0 selects the comment header branch and 1 the content box branch; the other fields change
     * meaning with it and are cast back in invoke.
     */
    val classId: Int
    /**
     * In mode 0 a MutableState<Unit> written on every non-skipped pass; in mode 1 the Modifier for
     * the content box.
     */
    val remeasureTrigger: Any?
    val layoutScope: Any?
    val onChanged: Any?
    val comment: Any?
    val avatarSize: Float
    /**
     * Mode 0 hands this to HeaderConstraints; mode 1 passes it as the second float to contentBox.
     */
    val contentSpacing: Float
    val uiState: Any?
    val callback: FunctionBase

    /**
     * Builds the mode 0 instance that draws one comment in the given constraint layout scope.
     */
    constructor(
        remeasureTrigger: MutableState<Unit>,
        layoutScope: ConstraintLayoutScope,
        onChanged: () -> Any?,
        comment: Comment,
        avatarSize: Float,
        contentSpacing: Float,
        uiState: PostCommentUiState,
        callback: PostScreenCallback
    ) : super(2) {
        classId = 0
        this.remeasureTrigger = remeasureTrigger
        this.layoutScope = layoutScope
        this.onChanged = onChanged
        this.comment = comment
        this.avatarSize = avatarSize
        this.contentSpacing = contentSpacing
        this.uiState = uiState
        this.callback = callback
    }

    /**
     * Builds the mode 1 instance, storing each argument in the field at the same position; changed
     * is not kept.
     */
    constructor(
        modifier: Modifier,
        spec: LayoutSpec,
        firstEdge: EdgeSpec,
        firstValue: Float,
        alignment: AlignSpec,
        secondValue: Float,
        secondEdge: EdgeSpec,
        content: ComposableLambda,
        changed: Int
    ) : super(2) {
        classId = 1
        remeasureTrigger = modifier
        layoutScope = spec
        onChanged = firstEdge
        avatarSize = firstValue
        comment = alignment
        contentSpacing = secondValue
        uiState = secondEdge
        callback = content
    }

    /**
     * p1 is the Composer and p2 the changed bitmask passed by the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val state = uiState as PostCommentUiState
                val onAction = callback as PostScreenCallback
                val scope = layoutScope as ConstraintLayoutScope
                val currentComment = comment as Comment
                // When the low two bits equal 2 and the composer can skip, the previous output is
                // kept; for example changed 6 gives 6 and 3 = 2 and may skip, while changed 1
                // always recomposes.
                if ((changed and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (remeasureTrigger as MutableState<Unit>).value = Unit
                    // Reset the constraint scope before the references are created again.
                    scope.state.tasks.clear()
                    // Helper numbering restarts at zero, matching the cleared task list, so each
                    // pass rebuilds constraints from an empty scope.
                    scope.helperId = 0
                    val c = composer as ComposerImpl
                    c.startReplaceGroup(984268076)
                    // References are created once and stored on the scope, so later passes reuse
                    // the same holder.
                    var references = scope.references
                    if (references == null) {
                        references = ConstrainedLayoutReferences(scope)
                        scope.references = references
                    }
                    val refScope = references.scope as ConstraintLayoutScope
                    // All five references are made every pass, including the menu reference for
                    // deleted comments, because the header constraints refer to it.
                    val avatarRef = refScope.createRef()
                    val headerRef = refScope.createRef()
                    val menuRef = refScope.createRef()
                    val bodyRef = refScope.createRef()
                    val actionsRef = refScope.createRef()
                    val author = currentComment.author
                    val operationState = currentComment.operationState
                    val avatar = author.avatar
                    c.startReplaceGroup(1849434622)
                    // The avatar block is a shared constant, so it is stored on the first pass and
                    // never rebuilt.
                    var avatarBlock = c.rememberedValue()
                    val empty = Composers.EMPTY
                    if (avatarBlock === empty) {
                        avatarBlock = ConstrainBlocks.AVATAR
                        c.updateRememberedValue(avatarBlock)
                    }
                    val avatarConstraints = avatarBlock as (Any?) -> Any?
                    c.end(false)
                    val avatarModifier = ConstrainAsElement(avatarRef, avatarConstraints)
                    val topStart = Alignments.topStart
                    // Each child is built the same way: open a reusable node, create it when
                    // inserting or reuse the existing one, then set measure policy, composition
                    // locals, key hash and modifier; the header row, menu, body and actions repeat
                    // this.
                    val avatarPolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val avatarKeyHash = c.compositeKeyHash.hashCode()
                    val avatarLocals = c.currentCompositionLocalMap()
                    val avatarBoxModifier = ComposedModifiers.materialize(c, avatarModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    RuntimeHelpers.set(avatarPolicy, setMeasurePolicy, c)
                    val setCompositionLocals = NodeSetters.setResolvedCompositionLocals
                    RuntimeHelpers.set(avatarLocals, setCompositionLocals, c)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only for a new node or when the remembered hash
                    // differs, so unchanged nodes skip the update.
                    if (c.inserting || c.rememberedValue() != avatarKeyHash) {
                        SharedHelpers.applyCompositeKeyHash(avatarKeyHash, c, avatarKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    RuntimeHelpers.set(avatarBoxModifier, setModifier, c)
                    val size = avatarSize
                    val emptyModifier = EmptyModifier.INSTANCE
                    // The real avatar shows only when the author has one and the comment is not
                    // deleted; both paths clip to a circle of avatarSize.
                    if (avatar != null && !currentComment.isDeleted()) {
                        c.startReplaceGroup(-851022896)
                        val avatarImageModifier = ClipModifiers.clip(SizeKt.size(emptyModifier, size), Shapes.circle)
                        AvatarImage.avatar(avatar, size, avatarImageModifier, c, 48)
                        c.end(false)
                    } else {
                        c.startReplaceGroup(-850705022)
                        val placeholder = PainterResources.painterResource(2131233572, 0, c)
                        val placeholderScale = ContentScales.placeholderScale
                        val placeholderModifier = ClipModifiers.clip(SizeKt.size(emptyModifier, size), Shapes.circle)
                        AppHelpers.image(placeholder, null, placeholderModifier, null, placeholderScale, 0.0f, null, c, 24624, 104)
                        c.end(false)
                    }
                    // Closes the avatar node opened by startReusableNode.
                    c.end(true)
                    val profile = currentComment.author.profile
                    val deleted = currentComment.isDeleted()
                    val active = !deleted
                    c.startReplaceGroup(-1224400529)
                    // The header block is rebuilt when the avatar reference, the not-deleted flag
                    // or the menu reference change; otherwise the remembered block is reused.
                    val headerChanged = c.changed(avatarRef) or c.changed(active) or c.changed(menuRef)
                    var headerBlock = c.rememberedValue()
                    if (headerChanged || headerBlock === empty) {
                        headerBlock = HeaderConstraints(avatarRef, contentSpacing, active, menuRef)
                        c.updateRememberedValue(headerBlock)
                    }
                    val headerConstraints = headerBlock as (Any?) -> Any?
                    c.end(false)
                    val headerModifier = ConstrainAsElement(headerRef, headerConstraints)
                    val rowPolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, c, 0)
                    val rowKeyHash = c.compositeKeyHash.hashCode()
                    val rowLocals = c.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(c, headerModifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    RuntimeHelpers.set(rowPolicy, setMeasurePolicy, c)
                    RuntimeHelpers.set(rowLocals, setCompositionLocals, c)
                    if (c.inserting || c.rememberedValue() != rowKeyHash) {
                        SharedHelpers.applyCompositeKeyHash(rowKeyHash, c, rowKeyHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.set(rowModifier, setModifier, c)
                    var name: String?
                    if (profile != null) {
                        name = profile.name
                    } else {
                        name = null
                    }
                    // A missing profile or a null name both fall back to an empty string.
                    if (name == null) {
                        name = ""
                    }
                    val textColor: Long
                    // Primary colour needs both a live comment and an operation other than
                    // DELETING; a comment being deleted already shows the secondary colour.
                    if (!currentComment.isDeleted() && operationState != CommentOperationState.DELETING) {
                        textColor = AppTheme.textColors.primary.value.toLong()
                    } else {
                        textColor = AppTheme.textColors.secondary.value.toLong()
                    }
                    val nameStyle = AppTheme.typography.nameStyle
                    // With a fixed weight of 1 this check always passes; the weight lets the name
                    // take the row width left beside the trailing icon.
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    TextKt.Text(name, LayoutWeightElement(1.0f, true), textColor, 0L, 0L, null, null, 0L, 2, false, 1, 0, nameStyle,
                            c, 0, 24960, 110584)
                    c.startReplaceGroup(-215319147)
                    // The trailing icon appears only when the UI state asks for it.
                    if (state.showTrailingIcon) {
                        AppHelpers.image(PainterResources.painterResource(2131233336, 0, c), null,
                                SizeKt.wrapContentSize(emptyModifier, Alignments.trailingIconAlignment), null, null, 0.0f, null, c,
                                432, 120)
                    }
                    c.end(false)
                    // Closes the header row node.
                    c.end(true)
                    c.startReplaceGroup(31826349)
                    // The menu node is composed only for comments that are not deleted; the
                    // surrounding group keeps the slot layout stable when it appears or
                    // disappears.
                    if (!deleted) {
                        c.startReplaceGroup(5004770)
                        val menuChanged = c.changed(headerRef)
                        var menuBlock = c.rememberedValue()
                        if (menuChanged || menuBlock === empty) {
                            menuBlock = ChildConstraints(headerRef, 1)
                            c.updateRememberedValue(menuBlock)
                        }
                        val menuConstraints = menuBlock as (Any?) -> Any?
                        c.end(false)
                        val menuModifier = ConstrainAsElement(menuRef, menuConstraints)
                        val menuPolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                        val menuKeyHash = c.compositeKeyHash.hashCode()
                        val menuLocals = c.currentCompositionLocalMap()
                        val menuBoxModifier = ComposedModifiers.materialize(c, menuModifier)
                        c.startReusableNode()
                        if (c.inserting) {
                            c.createNode(nodeFactory)
                        } else {
                            c.useNode()
                        }
                        RuntimeHelpers.set(menuPolicy, setMeasurePolicy, c)
                        RuntimeHelpers.set(menuLocals, setCompositionLocals, c)
                        if (c.inserting || c.rememberedValue() != menuKeyHash) {
                            SharedHelpers.applyCompositeKeyHash(menuKeyHash, c, menuKeyHash, setCompositeKeyHash)
                        }
                        RuntimeHelpers.set(menuBoxModifier, setModifier, c)
                        val enabled: Boolean
                        // The button stays visible while the comment is DELETING but is passed
                        // enabled false.
                        if (!currentComment.isDeleted() && operationState != CommentOperationState.DELETING) {
                            enabled = true
                        } else {
                            enabled = false
                        }
                        val buttonSize = 12f
                        c.startReplaceGroup(-1633490746)
                        // The click handler is rebuilt when the callback or the comment instance
                        // changes, so a click always refers to the current comment.
                        val clickChanged = c.changed(onAction) or c.changedInstance(currentComment)
                        var clickBlock = c.rememberedValue()
                        if (clickChanged || clickBlock === empty) {
                            clickBlock = CommentActionInvoker(onAction, 17, currentComment)
                            c.updateRememberedValue(clickBlock)
                        }
                        val onMenuClick = clickBlock as () -> Any?
                        c.end(false)
                        IconButtons.iconButton(onMenuClick, ComposableSingletons.actionIcon, emptyModifier, enabled, null, buttonSize, c,
                                196656, 16)
                        // Closes the menu node.
                        c.end(true)
                    }
                    c.end(false)
                    c.startReplaceGroup(5004770)
                    // The body constraints depend only on the header reference.
                    val bodyChanged = c.changed(headerRef)
                    var bodyBlock = c.rememberedValue()
                    if (bodyChanged || bodyBlock === empty) {
                        bodyBlock = ChildConstraints(headerRef, 2)
                        c.updateRememberedValue(bodyBlock)
                    }
                    val bodyConstraints = bodyBlock as (Any?) -> Any?
                    c.end(false)
                    val bodyModifier = ConstrainAsElement(bodyRef, bodyConstraints)
                    val bodyPolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val bodyKeyHash = c.compositeKeyHash.hashCode()
                    val bodyLocals = c.currentCompositionLocalMap()
                    val bodyBoxModifier = ComposedModifiers.materialize(c, bodyModifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    RuntimeHelpers.set(bodyPolicy, setMeasurePolicy, c)
                    RuntimeHelpers.set(bodyLocals, setCompositionLocals, c)
                    if (c.inserting || c.rememberedValue() != bodyKeyHash) {
                        SharedHelpers.applyCompositeKeyHash(bodyKeyHash, c, bodyKeyHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.set(bodyBoxModifier, setModifier, c)
                    // A deleted comment shows only the deleted placeholder; otherwise the full
                    // content gets the UI state and callback.
                    if (currentComment.isDeleted()) {
                        c.startReplaceGroup(-1186814922)
                        CommentParts.deletedContent(c, 0)
                        c.end(false)
                    } else {
                        c.startReplaceGroup(-1186749698)
                        CommentParts.content(currentComment, state, onAction, c, 0)
                        c.end(false)
                    }
                    c.end(true)
                    c.startReplaceGroup(-1633490746)
                    // The actions block is rebuilt when either the body or the header reference
                    // changes.
                    val actionsChanged = c.changed(bodyRef) or c.changed(headerRef)
                    var actionsBlock = c.rememberedValue()
                    if (actionsChanged || actionsBlock === empty) {
                        actionsBlock = LinkConstraints(bodyRef, 4, headerRef)
                        c.updateRememberedValue(actionsBlock)
                    }
                    val actionsConstraints = actionsBlock as (Any?) -> Any?
                    c.end(false)
                    val actionsModifier = ConstrainAsElement(actionsRef, actionsConstraints)
                    val actionsPolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val actionsKeyHash = c.compositeKeyHash.hashCode()
                    val actionsLocals = c.currentCompositionLocalMap()
                    val actionsBoxModifier = ComposedModifiers.materialize(c, actionsModifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    RuntimeHelpers.set(actionsPolicy, setMeasurePolicy, c)
                    RuntimeHelpers.set(actionsLocals, setCompositionLocals, c)
                    if (c.inserting || c.rememberedValue() != actionsKeyHash) {
                        SharedHelpers.applyCompositeKeyHash(actionsKeyHash, c, actionsKeyHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.set(actionsBoxModifier, setModifier, c)
                    // The actions row is composed for deleted comments too.
                    CommentParts.actions(currentComment, state, onAction, c, 0)
                    c.end(true)
                    // Closes the replace group opened before the references were created.
                    c.end(false)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val modifier = remeasureTrigger as Modifier
                val spec = layoutScope as LayoutSpec
                val firstEdge = onChanged as EdgeSpec
                val alignment = comment as AlignSpec
                val secondEdge = uiState as EdgeSpec
                val content = callback as ComposableLambda
                // The flags come from a fixed constant rather than p2, so the incoming bitmask
                // does not reach contentBox.
                val flags = RuntimeHelpers.updateChangedFlags(12782599)
                ContentLayouts.contentBox(modifier, spec, firstEdge, avatarSize, alignment, contentSpacing, secondEdge, content, composer, flags)
                return Unit
            }
        }
    }
}
