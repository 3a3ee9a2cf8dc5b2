/*
 * Holds one mutable load state that callers replace in place.
 */
package paging

data class CombinedLoadStates(var state: LoadState)
