/*
 * A single shared fallback block whose media type is MediaType.unknown.
 */
package to.telnetor.android.data.network.models

data object UnknownBlock : PostUnitResponse(MediaType.unknown)
