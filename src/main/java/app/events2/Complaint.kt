/*
 * Wraps a ComplaintObject so it can be delivered as a RootEffect.
 */
package app.events2

import app.reactions2.ComplaintObject

data class Complaint(val obj: ComplaintObject) : RootEffect()
