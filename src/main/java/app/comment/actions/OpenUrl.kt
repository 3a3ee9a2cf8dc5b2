package app.comment.actions

/** Открыть ссылку.
 * @param url адрес ссылки.
 * */
internal data class OpenUrl(val url: String) : PostAction()
