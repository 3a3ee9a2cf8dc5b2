/*
 * Hands an entry's key and value to a suspending block.
 */
package post.coroutines

suspend fun <K, V, R> Map.Entry<K, V>.mapEntry2(block: suspend (key: K, value: V) -> R): R {
    return block(key, value)
}
