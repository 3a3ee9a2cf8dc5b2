/*
 * Groups ImageTransform instances into one object whose digest, equality and hash all depend on
 * the same ordered transforms.
 */
package one.video.images.glide

import java.security.MessageDigest

import transform.ImageTransform

import o4.b_2

import x4.f

class CustomTransformation(
    private vararg val transformations: ImageTransform,
) : f() {

    override fun a(messageDigest: MessageDigest) {
        // Each transform's toString is joined in order, so transforms A then B produce the prefix,
        // then "A,B", then ")"; transforms with equal strings feed identical bytes.
        val string = transformations.joinToString(
            separator = ",",
            prefix = "one.video.images.glide.CustomTransformation(",
            postfix = ")",
        ) { it.toString() }
        messageDigest.update(string.toByteArray(b_2.a))
    }

    override fun equals(other: Any?): Boolean {
        return other is CustomTransformation &&
            other.transformations.size == transformations.size &&
            transformations.indices.all { transformations[it] == other.transformations[it] }
    }

    override fun hashCode(): Int {
        // Order matters: swapping two different transforms usually changes the hash, which matches
        // the index-by-index equals.
        var hash = 348694686
        transformations.indices.forEach { hash = (hash * 31) + transformations[it].hashCode() }
        return hash
    }
}
