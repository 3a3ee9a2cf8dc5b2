/*
 * Event that carries the access option the user picked on the donation screen.
 */
package app.donation.pricing

import post.state.Item

data class ChangeAccess(val value: Item) : ViewModelEvent()
