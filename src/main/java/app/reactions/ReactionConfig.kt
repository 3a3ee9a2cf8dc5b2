package app.reactions

/**
 * Where the reactions bar puts its add button: inline after the reactions ([InlineConfig]) or as a
 * separate button of a given size ([ExternalSize]).
 */
interface ReactionConfig {
    object InlineConfig : ReactionConfig
}
