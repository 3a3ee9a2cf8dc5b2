/*
 * Runs one of 25 composable bodies chosen by the id given at construction, each working on the
 * single captured value. Every branch takes the Composer as its first argument and an int of
 * change flags as its second. The flags and the composer's skipping state decide whether the body
 * runs or the group is skipped. Cases 1, 9, 10 and 11 return a value read from the captured
 * object, and every other branch returns Unit after emitting UI. Several branches build a layout
 * node by hand in a fixed order: open the node, set its measure policy, locals, key hash and
 * modifier, emit the children, then close it.
 */
package app.callbacks

import D.R0_2
import J.m0_2
import J.p0_2
import J.w0_2
import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.ComposeUiNode
import app.actions.StreamClickAction
import app.attach.AttachMenuEntry
import app.bars.TitleBars
import app.borders.BorderUtils
import app.events4.ServerUser
import app.groups.GroupOutlines
import app.icons.IconSingletons
import app.insets.InsetsPaddingFactory
import app.modifiers.ModifierUtils
import app.navigation.NavLocals
import app.outlines.LayoutOutlines
import app.overlay.OverlayComposables
import app.painters.PainterResources
import app.post.screen.PostScreenAction
import app.search.HistoryTabCallback
import app.search.SearchDestinations
import app.strings.StringResources
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.compose.PopupMenuItem
import app.ui.compose3.ComposeUtils
import app.ui.state2.TagListState
import app.ui6.CheckboxColors
import com.google.firebase.messaging.q_2
import app.core.A5_2
import app.core.B3_2
import app.core.C3_2
import app.core.N1_2
import app.core.U2_2
import app.core.V2_2
import app.core.e4_2
import app.core.g0_2
import app.core.h5_2
import app.core.o0_2
import app.core.o4_2
import app.core.s4
import app.core.y5_2
import j0.e0_2
import j0.k0_2
import app.theme.tokens.A_2
import m0.f0
import media.links.MediaUiState
import post.state.Item as PostItem
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videostream.VideoStreamFeedState

/**
 * Composable lambdas grouped into one class: [id] selects the body, [captured] is the value it captured.
 */
class ContentLambda2(
    val id: Int,
    val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Casts p1 to Composer and p2 to Number for the flags, so a caller passing other types gets a
     * ClassCastException. The captured value is cast to the type the selected case expects, so id
     * and captured must be paired to match.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once up front so cases 16 and 17 can pass the same row scope to their child
        // content.
        val rowScope = p0_2.a
        // Sentinel that rememberedValue returns when nothing has been stored in the current slot
        // yet; every remember block below compares against it by identity.
        val empty = Composer.Empty
        // The bare Modifier companion, used as the empty start of each modifier chain built below.
        val modifier: Modifier = Modifier
        val captured = this.captured
        when (id) {
            0 -> {
                val composer = p1 as Composer
                // Skip test: the body is skipped only when the low two flag bits equal 2 and the
                // composer allows skipping. For example, p2 = 2 gives 2 and 3 = 2, so the group is
                // skipped while composer.skipping is true; p2 = 0 or 3 always runs the body.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The placeholder is rendered with the composer, so the text is resolved
                    // during composition and then shown in the label typography.
                    val text = (captured as PaidDialogState).placeholder.render(composer)
                    h5_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.label,
                        composer, 0, 0, 131070)
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // A fixed-key replace group wraps the read, so this value lookup occupies its own
                // group in the slot table even though it emits no UI.
                composer.startReplaceGroup(-2065796159)
                val insets = captured as w0_2
                composer.endReplaceGroup()
                return insets
            }

            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Loads the painter for the menu item's icon id and sizes the icon to 20 using
                    // the caption text color.
                    val painter = PainterResources.painterResource((captured as PopupMenuItem).iconId, 0, composer)
                    val iconModifier = d_2.l(modifier, 20f)
                    N1_2.a(painter, null, iconModifier, AppTheme.textColors.caption, composer, 432, 0)
                }
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading State.value during composition subscribes this scope to the state,
                    // so a new container color recomposes just this body.
                    val containerColor = ((captured as State<*>).value as F0.u_2).a
                    val fill = d_2.c
                    composer.startReplaceGroup(1849434622)
                    // Remember block with no key: the R0_2 instance is built on first composition
                    // and reused on every later pass, because nothing here ever invalidates it.
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = R0_2(9)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val semantics = remembered as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    // The remembered lambda is attached to the fill modifier, and the surface gets
                    // the container color read above.
                    s4.a(f1.m_2.b(fill, false, semantics), null, containerColor, 0L, 0f, 0f, null,
                        OverlayComposables.surfaceContent, composer, 12582912, 122)
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same pattern as case 0, but the captured object is rendered directly instead
                    // of a placeholder field.
                    val text = (captured as ContentRenderer).render(composer)
                    h5_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.label,
                        composer, 0, 0, 131070)
                }
                return Unit
            }

            5 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val dimens = captured as Dimens
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(5004770)
                    // changed compares the new Dimens with the one stored last time, and the check
                    // is recorded on every pass. When it reports a change, a fresh
                    // HistoryTabCallback replaces the old one, so the click never keeps a stale
                    // Dimens.
                    val changed = composer.changed(dimens)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = HistoryTabCallback(dimens, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.endReplaceGroup()
                    // The remembered callback becomes the click handler, and the content slot is
                    // the results-tab composable.
                    B3_2.g(onClick, null, false, null, null, SearchDestinations.resultsTab, composer, 1572864, 62)
                }
                return Unit
            }

            6 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val viewModel = captured as PostScreenViewModel
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title string is looked up from resources on each pass, outside the
                    // remember group, so it follows the current configuration.
                    val title = StringResources.stringResource(composer, 2131952686)
                    composer.startReplaceGroup(5004770)
                    val changed = composer.changed(viewModel)
                    var remembered = composer.rememberedValue()
                    // The back action is keyed on the view model. If a different
                    // PostScreenViewModel arrives, the PostScreenAction is rebuilt so navigation
                    // targets the current one.
                    if (changed || remembered === empty) {
                        remembered = PostScreenAction(viewModel, 8)
                        composer.updateRememberedValue(remembered)
                    }
                    val onNavigateBack = remembered as Function0<*>
                    composer.endReplaceGroup()
                    TitleBars.TitleBar(null, null, title, null, onNavigateBack, 0L, null, composer, 0, 215)
                }
                return Unit
            }

            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    y5_2.j(captured as A5_2, null, null, 0, composer, 0)
                }
                return Unit
            }

            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = captured as PostItem
                    val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    // The composite key hash of this position is captured before the node is
                    // opened, so it can be compared and written below.
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y0.a_2.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the layout node that holds the column content.
                    composer.startReusableNode()
                    // inserting is true only on the first composition of this node, which then
                    // creates it; on later passes the existing node is reused from the slot table.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and composition locals are set before the modifier and before
                    // any children are emitted, so the node is fully set up when its content
                    // composes.
                    m0.b.A(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    m0.b.A(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is written only when the node is new or the stored value differs
                    // from the current hash, which avoids rewriting it on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        LayoutOutlines.applyCompositeKeyHash(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, ComposeUiNode.SetModifier, composer)
                    val title = item.title
                    val description = item.description
                    // The title is always shown in caption style; the description below is
                    // optional.
                    val titleText = title.render(composer)
                    h5_2.b(titleText, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.caption,
                        composer, 0, 0, 131070)
                    // The replace group encloses the null check so the slot table keeps the same
                    // shape whether or not a description is present; toggling between the two
                    // states replaces only this group.
                    composer.startReplaceGroup(1106767053)
                    if (description != null) {
                        // A gap of 4 is inserted only when there is a description, so a title
                        // alone has no trailing space.
                        J.c_2.d(composer, d_2.d(modifier, 4f))
                        val descriptionText = description.render(composer)
                        h5_2.b(descriptionText, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                            AppTheme.typography.body, composer, 0, 0, 131070)
                    }
                    composer.endReplaceGroup()
                    // Closes the node opened by startReusableNode; the two calls must stay paired
                    // on this path, or later groups would be attached to the wrong node.
                    composer.endNode()
                }
                return Unit
            }

            9 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(666084174)
                // Returns field b of the captured object as this lambda's result instead of
                // emitting UI.
                val label = (captured as V.d_2).b
                composer.endReplaceGroup()
                return label
            }

            10 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(950061013)
                val label: CharSequence? = (captured as TextClassification).label
                // label is a nullable CharSequence, and Kotlin's toString on null yields the text
                // "null", so a classification without a label returns that four-letter string
                // rather than failing.
                val text = label.toString()
                composer.endReplaceGroup()
                return text
            }

            11 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(-1376593684)
                // The RemoteAction title is converted from CharSequence to a String and returned
                // as the lambda's value.
                val text = (captured as RemoteAction).title.toString()
                composer.endReplaceGroup()
                return text
            }

            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The user object's toString output is shown as the headline text.
                    val text = (captured as ServerUser).toString()
                    h5_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.headLine,
                        composer, 0, 0, 131070)
                }
                return Unit
            }

            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same icon setup as case 2, with size 20, but here the tint argument is left
                    // at 0L.
                    N1_2.a(PainterResources.painterResource((captured as AttachMenuEntry).icon, 0, composer), null,
                        d_2.l(modifier, 20f), 0L, composer, 432, 8)
                }
                return Unit
            }

            14 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The media state's text is rendered during composition and shown in the label
                    // typography.
                    val text = (captured as MediaUiState).text.render(composer)
                    h5_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.label,
                        composer, 0, 0, 131070)
                }
                return Unit
            }

            15 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val holder = captured as q_2
                // changed is true whenever the low two flag bits differ from 2, and bit 0 is
                // passed separately; shouldExecute combines these with the composer's own state to
                // decide whether the body runs.
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                if (composer.shouldExecute(changed, flags)) {
                    val description = k0_2.l(composer, 2131952184)
                    // The holder's modifier field is padded before the semantics are chained onto
                    // it, so the padding lies outside the semantics modifier.
                    val padded = d_2.o(holder.c as Modifier, i0.j_2.a, 0f, i0.j_2.b_2, 10)
                    val descriptionChanged = composer.changed(description)
                    var remembered = composer.rememberedValue()
                    // The D.n0_2 lambda is keyed on the description string and rebuilt only when
                    // the looked-up text changes, for example after a language switch.
                    if (descriptionChanged || remembered === empty) {
                        remembered = D.n0_2(description, 7)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val boxModifier = padded.then(f1.m_2.b(modifier, false, remembered as Function1<Any?, Any?>))
                    // Box-style measure policy for the holder's content; the node is built with
                    // the same sequence as the column in case 8.
                    val measurePolicy = J.n.d(y0.c_2.a, true)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y0.a_2.c(composer, boxModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    m0.b.A(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    m0.b.A(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        LayoutOutlines.applyCompositeKeyHash(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, ComposeUiNode.SetModifier, composer)
                    // Unlike the other cases that emit nodes, no endNode follows here; the
                    // holder's composable content is passed to LayoutOutlines.invokeAndEndNode at
                    // the end of this path.
                    LayoutOutlines.invokeAndEndNode(0, holder.e as androidx.compose.runtime.internal.ComposableLambda, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val state = captured as V2_2
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                if (composer.shouldExecute(changed, flags)) {
                    // The row's modifier is built inside out: full width first, then the insets
                    // padding from state.e, then d_2.b with U2_2.a, and selectableGroup wraps the
                    // whole chain.
                    val fillWidth = d_2.c(modifier, 1f)
                    val insets = state.e
                    val rowModifier = ComposeUtils.selectableGroup(
                        d_2.b(y0.a_2.a(fillWidth, InsetsPaddingFactory(2, insets)), 0f, U2_2.a, 1)
                    )
                    val startArrangement = J.i_2.a
                    // Children are spaced using U2_2.b_2 through J.i_2.g; the startArrangement
                    // read just above is not passed to the measure policy.
                    val arrangement = J.i_2.g(U2_2.b_2)
                    val verticalAlignment = y0.c_2.k
                    val content = state.f
                    val measurePolicy = m0_2.a(arrangement, verticalAlignment, composer, 54)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y0.a_2.c(composer, rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    m0.b.A(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    m0.b.A(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        LayoutOutlines.applyCompositeKeyHash(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, ComposeUiNode.SetModifier, composer)
                    // The state's content is called with the shared row scope while the node is
                    // still open, so its children become children of this row.
                    content.c(rowScope, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changed = (intValue and 3) != 2
                val flags = intValue and 1
                if (composer.shouldExecute(changed, flags)) {
                    val arrangement = J.i_2.b
                    val verticalAlignment = y0.c_2.k
                    // Only field g of the captured object is used; it supplies the row's content
                    // in the same node sequence as case 16.
                    val g = (captured as o4_2).g
                    val measurePolicy = m0_2.a(arrangement, verticalAlignment, composer, 54)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y0.a_2.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    m0.b.A(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    m0.b.A(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        LayoutOutlines.applyCompositeKeyHash(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, ComposeUiNode.SetModifier, composer)
                    g.c(rowScope, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            18 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changed = (intValue and 3) != 2
                val flags = 1 and intValue
                if (composer.shouldExecute(changed, flags)) {
                    // The modifier carries the layout id "indicatorRipple", so a parent layout can
                    // pick this child by that id. It is clipped to a shape resolved through e4_2
                    // and then passed with the captured value to
                    // androidx.compose.foundation.c_2.a.
                    J.n.a(
                        androidx.compose.foundation.c_2.a(
                            ModifierUtils.clip(modifier.layoutId("indicatorRipple"), e4_2.c(A_2.c, composer)),
                            captured as e0_2,
                            C3_2.a(0f, 7, 0L, false)
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val state = captured as TagListState
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the used and allowed tag counts; with 3 tags and a maximum of 10 the
                    // text is "3/10".
                    val text = "${state.tags.size}/${state.maxCountTags}"
                    h5_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography.subtitle,
                        composer, 0, 0, 131070)
                }
                return Unit
            }

            20 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changed = (intValue and 3) != 2
                val flags = 1 and intValue
                if (composer.shouldExecute(changed, flags)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return Unit
            }

            21 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The nav controller comes from a composition local, so it is whatever
                    // controller the surrounding tree provides at this point.
                    val navController = composer.consume(NavLocals.LocalNavController) as androidx.navigation.NavHostController
                    val shape = AppShapes.buttonShape
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(8f, 0f, 2)
                    val borderWidth = 1f
                    // Outlined-button look: a border of width 1 in the theme's border color around
                    // the button shape.
                    val border = BorderUtils.borderStroke(borderWidth, AppTheme.colors.border)
                    val defaultContentPadding = app.core.C_2.a
                    // Button colors are derived from another composition local read at this point
                    // in the tree.
                    val colors = app.core.C_2.e(composer.consume(g0_2.a) as i0.e0_2)
                    val feedState = captured as VideoStreamFeedState
                    // The remembered f0 holder starts at 0L and is created only once, so its value
                    // survives recomposition.
                    var remembered = GroupOutlines.startGroupsAndRemember(composer, 953380428, 1849434622)
                    if (remembered === empty) {
                        remembered = f0(0L)
                        composer.updateRememberedValue(remembered)
                    }
                    val lastClick = remembered as f0
                    composer.endReplaceGroup()
                    // The click action is rebuilt on every pass so it always sees the current feed
                    // state and nav controller, while all these instances share the one remembered
                    // lastClick holder.
                    val onClick = StreamClickAction(lastClick, feedState, navController, 6)
                    // This second endReplaceGroup closes the outer of the two groups whose keys
                    // were passed to startGroupsAndRemember; removing either call would unbalance
                    // the group stack.
                    composer.endReplaceGroup()
                    // The stream icon composable is the button's content, drawn with the shape,
                    // colors, border and padding prepared above.
                    B3_2.k(onClick, null, false, shape, colors, border, contentPadding, IconSingletons.streamIcon,
                        composer, 817892352, 294)
                }
                return Unit
            }

            22 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Passes the chat view model to ComposeUtils.renderSwitchContent.
                    ComposeUtils.renderSwitchContent(captured as ChatScreenViewModel, composer, 0)
                }
                return Unit
            }

            23 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The captured modifier is applied to the row node, so the caller controls its
                    // size and placement.
                    val rowModifier = captured as Modifier
                    val verticalAlignment = y0.c_2.k
                    val measurePolicy = m0_2.a(J.i_2.a, verticalAlignment, composer, 48)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y0.a_2.c(composer, rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    m0.b.A(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    m0.b.A(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        LayoutOutlines.applyCompositeKeyHash(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, ComposeUiNode.SetModifier, composer)
                    // The row holds an icon of size 20, tinted with a color read from a
                    // composition local, then a gap of width 5, then a string-resource label.
                    N1_2.a(PainterResources.painterResource(2131233413, 0, composer), "", d_2.l(modifier, 20f),
                        (composer.consume(o0_2.a) as F0.u_2).a, composer, 432, 0)
                    J.c_2.d(composer, d_2.p(modifier, 5f))
                    h5_2.b(StringResources.stringResource(composer, 2131952265), null, 0L, 0L, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.endNode()
                }
                return Unit
            }

            else -> {
                // Every id not matched above, including negative values and values above 23, ends
                // here.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws a checkmark painter tinted with the captured checkbox colors' check
                    // mark color.
                    N1_2.a(PainterResources.painterResource(2131233305, 0, composer), null, null,
                        (captured as CheckboxColors).checkMarkColor, composer, 48, 4)
                }
                return Unit
            }
        }
    }
}
