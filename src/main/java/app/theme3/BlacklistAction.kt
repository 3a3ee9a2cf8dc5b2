package app.theme3

/**
 * An event of the blacklist screen (for example UnblockClick), handled by its view model.
 */
abstract class BlacklistAction
