/*
 * A GeneralStatsEventsIntent carrying one chosen subscriber as a ServerUser.
 */
package income

import app.events4.ServerUser

data class SelectSubscriber(val user: ServerUser) : GeneralStatsEventsIntent()
