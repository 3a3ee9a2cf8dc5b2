package app.lifecycle

/**
 * Holds the object a startup piece works on; the pieces read it back as the type they expect
 * (`holder.target as AppContainer`).
 */
class HolderReference(val target: Any)
