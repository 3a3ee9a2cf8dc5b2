package to.telnetor.android.utils.datasource

private suspend fun BaseDataSource.onDataSourceChangeAsync() {
  // detach the observer from the old cursor window, then attach it to the new one
  cursorWindow.changeCursorEvent -= changeObserver
  // Unsubscribing first stops the old window from delivering changes to this observer.
  cursorWindow = createCursorWindow()
  cursorWindow.changeCursorEvent += changeObserver
  notifyStateChanged()
}
