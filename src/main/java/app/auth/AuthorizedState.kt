package app.auth

/** The signed-in user's socket session (AppContainer.socketSessionState holds the current one). */
typealias AuthorizedState = app.startup.SocketSession
