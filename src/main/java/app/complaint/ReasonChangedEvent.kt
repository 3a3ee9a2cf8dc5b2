package app.complaint

import to.telnetor.android.domain.models.ComplaintReasonType

/** The reason picked in the reason list (null: reset). The reason branch of ComplaintStateUpdater casts its event to this type. */
data class ReasonChangedEvent(val value: ComplaintReasonType?) : FormEvent()
