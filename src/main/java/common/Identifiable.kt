package common

/**
 * A server model with a string id (the response models' common key).
 */
interface Identifiable {
    val id: String
}
