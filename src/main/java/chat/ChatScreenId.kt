package chat

/**
 * Says which dialog the chat screen opens: by the chat mate's user id (UserEntityId) or by the
 * dialog's server id (ServerId).
 */
abstract class ChatScreenId
