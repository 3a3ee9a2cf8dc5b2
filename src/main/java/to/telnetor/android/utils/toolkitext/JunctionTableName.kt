/*
 * Maps a junction descriptor to the name of its table.
 */
package to.telnetor.android.utils.toolkitext

import to.telnetor.android.domain.services.DbGCService

internal val JunctionTableName: (DbGCService.Junction) -> String = { it.tableName }
