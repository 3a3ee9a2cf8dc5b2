/*
 * Root event pairing the clicked bottom tab with the current one, which may be null.
 */
package app.events2

import app.jobs.BottomNavTab

data class BottomNavBarItemClick(val current: BottomNavTab?, val clicked: BottomNavTab): RootEvent()
