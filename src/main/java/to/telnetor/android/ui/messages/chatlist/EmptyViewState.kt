package to.telnetor.android.ui.messages.chatlist

/**
 * Состояния, в которых список чатов может находиться при пустом списке
 */
enum class EmptyViewState {
    none,
    search,//при поиске показываем заглушку
    not_subscriptions,//пользователь не подписан ни на кого - показываем заглушку
    not_message,// пользователь не получал сообщений - показываем заглушку
}
