/*
 * Supplies the bodies of the post editor's lazy list items. One class serves every item and picks
 * its content by caseIndex, reading the editors it draws from the shared view model. Each call
 * gets the item scope, the composer and a change mask. It either skips the whole body, when the
 * mask and the composer allow it, or emits that section. Sections 1 to 3 close with a separator
 * whenever they draw, and section 0 places the publish buttons between two spacers.
 */
package app.posteditor

import androidx.compose.foundation.lazy.LazyItemScope
import editors.EditorSections
import functions.TriFunction
import modifiers.ModifierRoot
import app.post.PublishButtonsHolder
import reflect.FunctionRef
import references.FunctionReferenceLambda
import androidx.compose.runtime.Composer
import runtime.ComposerCompanion
import androidx.compose.runtime.ComposerImpl
import runtime.SnapshotState
import app.ui.util.AppUtils
import spacing.AppSpacer
import spacing.Padding
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * caseIndex is fixed at construction and chooses the section. Values 0 to 3 have their own
 * branches, and any other value, negative ones included, falls through to the tag list editor.
 */
class PostEditorItemContent(
    @JvmField val viewModel: PostEditorScreenViewModel,
    @JvmField val caseIndex: Int
) : TriFunction {
    /**
     * The three arguments arrive untyped and are cast to LazyItemScope, Composer and Number, so a
     * caller passing other types gets a ClassCastException. Every branch ends in returning Unit.
     */
    override fun invoke(item: Any?, composerArg: Any?, maskArg: Any?): Any {
        when (caseIndex) {
            0 -> {
                val scope = item as LazyItemScope
                val composer = composerArg as Composer
                val mask = (maskArg as Number).toInt()
                // The mask ANDed with 0x11 must equal 16 and the composer must report skipping
                // before the body is skipped. In every other case the section is emitted in full.
                if ((mask and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val spacerHeight = 42f
                    val modifier = ModifierRoot.instance
                    AppSpacer.spacer(composer, androidx.compose.foundation.layout.d_2.d(modifier, spacerHeight))
                    val model = this.viewModel
                    val editor = model.publishButtonsEditor
                    val padding = androidx.compose.foundation.layout.a_2.a(16f, 0.0f, 2)
                    val composerImpl = composer as ComposerImpl
                    // This group brackets the remember logic and is closed by end(false) below, so
                    // the start and end calls must stay paired around it.
                    composerImpl.startReplaceGroup(5004770)
                    val changed = composerImpl.changed(model)
                    var remembered = composerImpl.rememberedValue()
                    // A fresh reference to obtainEvent is built only when the composer reports the
                    // model changed or nothing was remembered yet. On other recompositions the
                    // stored reference is reused, so the buttons keep sending events to the
                    // current view model without a new lambda each time.
                    if (changed || remembered === ComposerCompanion.empty) {
                        val reference = FunctionReferenceLambda(
                            1, model, PostEditorScreenViewModel::class.java, "obtainEvent",
                            "obtainEvent(Lto/telnetor/android/ui/post_editor/models/PostEditorEvent;)V", 0, 11
                        )
                        composerImpl.updateRememberedValue(reference)
                        remembered = reference
                    }
                    val buttons = remembered as FunctionRef
                    composerImpl.end(false)
                    // The remembered reference becomes the buttons' event callback, so every event
                    // they raise goes to the view model's obtainEvent.
                    PublishButtonsHolder.PublishButtons(editor, padding, buttons as Function1<*, *>, composer, 48)
                    AppSpacer.spacer(composer, androidx.compose.foundation.layout.d_2.d(modifier, 22f))
                }
            }
            1 -> {
                val scope = item as LazyItemScope
                val composer = composerArg as Composer
                val mask = (maskArg as Number).toInt()
                if ((mask and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val pollEditor = viewModel.pollEditor
                    // The poll section and its separator are emitted only while the poll editor's
                    // visible state holds true. When it is false this item draws nothing.
                    if ((pollEditor.state.visible as SnapshotState).getValue() as Boolean) {
                        val padding = Padding(16f, 20f, 16f, 20f)
                        com.bumptech.glide.d_2.g(pollEditor, padding, composer, 48)
                        AppUtils.separator(composer, 0)
                    }
                }
            }
            2 -> {
                val scope = item as LazyItemScope
                val composer = composerArg as Composer
                val mask = (maskArg as Number).toInt()
                if ((mask and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val accessEditor = viewModel.deferredAccessEditor
                    val padding = Padding(16f, 20f, 16f, 20f)
                    // Unlike the poll section, the access editor and its separator are emitted
                    // whenever the body is not skipped.
                    EditorSections.AccessEditor(accessEditor, padding, composer, 48)
                    AppUtils.separator(composer, 0)
                }
            }
            3 -> {
                val scope = item as LazyItemScope
                val composer = composerArg as Composer
                val mask = (maskArg as Number).toInt()
                if ((mask and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val teaserEditor = viewModel.teaserEditor
                    // The teaser uses 15 for the two values that are 20 in the poll and access
                    // sections, so its block sits tighter.
                    val padding = Padding(16f, 15f, 16f, 15f)
                    EditorSections.TeaserEditor(teaserEditor, padding, composer, 48)
                    AppUtils.separator(composer, 0)
                }
            }
            else -> {
                val scope = item as LazyItemScope
                val composer = composerArg as Composer
                val mask = (maskArg as Number).toInt()
                if ((mask and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val editor = viewModel.tagListEditor
                    // The tag list is the only section here drawn without a trailing separator.
                    com.google.android.gms.internal.play_billing.G_2.p(editor, 16, 20, composer, 432)
                }
            }
        }
        return Unit
    }
}
