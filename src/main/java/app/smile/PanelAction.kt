package app.smile

/**
 * Base of the events of the message input's keyboard and smile panel: show or hide the keyboard,
 * show or hide the space panel, add a smile.
 */
abstract class PanelAction
