package statekeys

import app.reactions2.ComplaintObject

/**
 * The key a complaint's form state is saved under (SavedStateHandle): its object type and id, e.g.
 * "post_42", so each complained-about object keeps its own form.
 */
fun ComplaintObject.complaintKey(): String = "${type}_$id"
