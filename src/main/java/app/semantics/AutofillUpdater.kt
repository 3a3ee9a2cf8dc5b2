/*
 * Reports differences between a root node's previous and current semantic state to Android
 * autofill. For each registered AutofillSession, updateAutofill turns text changes into
 * field-state or value notifications on the session's manager holder. It turns focus changes into
 * onAttached or onDetached calls on the session's value holder.
 */
package app.semantics

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import app.autofill.AutofillSession
import app.autofill.AutofillType
import collection.AnchorEntry
import collection.ReentrantState
import collection.TreeSource
import node.WorkTags

class AutofillUpdater(
    val rootNode: WorkTags,
    val autofillBridge: CastNameChangeEvent,
    treeSource: TreeSource
) {

    val treeSource: ReentrantState = treeSource

    val changeList = AnchorEntry<AutofillSession>(2)

    fun buildSemanticsState(): SemanticsNode {
        val toastSink = ToastSink()
        return SemanticsNode(
            autofillBridge,
            isClearAndSetSemantics = false,
            rootNode,
            toastSink
        )
    }

    fun updateAutofill(root: WorkTags, previous: ToastSink?) {
        val entries = changeList.content
        // Only the first size slots of content are read, and each is cast to AutofillSession.
        for (index in 0 until changeList.size) {
            val entry = entries[index] as AutofillSession
            val autofillValueHolder = entry.valueHolder
            val view = entry.view
            val autofillManagerHolder = entry.managerHolder

            val current: ToastSink? = root.toastSink()
            val id = root.id

            val previousText =
                previous?.store?.get(SceneObserverAttachVisitor.TEXT_KEY)?.text
            val currentText =
                current?.store?.get(SceneObserverAttachVisitor.TEXT_KEY)?.text

            // Reference comparison: any new text instance is reported
            if (previousText !== currentText) {
                // Text appearing where there was none reports the field as present (true), and
                // text vanishing reports false. Two nulls compare equal and are skipped.
                if (previousText == null) {
                    autofillManagerHolder.notifyFieldState(view, id, true)
                } else if (currentText == null) {
                    autofillManagerHolder.notifyFieldState(view, id, false)
                } else {
                    // Here both texts exist but are different instances, for example a new
                    // instance of the same string. The value is pushed only when the content type
                    // is TEXT.
                    val contentType = BoolValue.getOrNull(current, SceneObserverAttachVisitor.CONTENT_TYPE)

                    if (contentType == AutofillType.TEXT) {
                        val value = AutofillValue.forText(currentText)
                        (autofillManagerHolder.manager as AutofillManager).notifyValueChanged(view, id, value)
                    }
                }
            }

            val focusIsJustActivated = previous?.store?.contains(SceneObserverAttachVisitor.FOCUSED) == true
            val focusIsJustDeactivated = current?.store?.contains(SceneObserverAttachVisitor.FOCUSED) == true

            // FOCUSED present only in current calls onAttached, and FOCUSED present only in
            // previous calls onDetached. No change does nothing.
            if (focusIsJustActivated != focusIsJustDeactivated) {
                if (focusIsJustDeactivated) {
                    autofillValueHolder.onAttached(id)
                } else {
                    autofillValueHolder.onDetached(id)
                }
            }
        }
    }
}
