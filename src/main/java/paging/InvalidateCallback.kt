package paging

/**
 * The listener a PagingDataSource registers with its cursor's change event. On a change it swaps
 * in a fresh cursor (CursorSwapJob in the data source's scope; see EventDispatcher kind 4).
 */
class InvalidateCallback(val dataSource: PagingDataSource)
