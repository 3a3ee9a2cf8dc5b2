package reactions

/**
 * The per-reaction counters a post row keeps.
 */
interface ReactionCounts {
    var reactAngry: Int
    var reactDislike: Int
    var reactFire: Int
    var reactHeart: Int
    var reactLaugh: Int
    var reactLike: Int
    var reactSad: Int
    var reactWonder: Int
}
