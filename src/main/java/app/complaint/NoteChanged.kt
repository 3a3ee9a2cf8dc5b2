package app.complaint

import n1.u_2

/**
 * The note branch of ComplaintStateUpdater casts its event to this type.
 */
data class NoteChanged(val value: u_2) : FormEvent()
