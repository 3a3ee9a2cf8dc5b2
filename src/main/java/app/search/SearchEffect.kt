package app.search

/**
 * One-time effects the search view model sends to its screen (SearchViewModel.effects).
 */
sealed interface SearchEffect
