/*
 * Event that carries the level item the user picked from the blog's levels.
 */
package app.donation.pricing

import post.state.Item

data class ChangeLevel(val value: Item) : ViewModelEvent()
