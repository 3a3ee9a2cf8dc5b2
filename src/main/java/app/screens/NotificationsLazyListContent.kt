/*
 * Fills a LazyListScope with one item per element of items. Each kind passes different contentType
 * and key lambdas and a different SmileItemRenderer mode. Every branch uses the same list for the
 * count, the contentType and the renderer, so the item count always equals items.size. content
 * reaches the renderer as its onClick callback.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import app.chat.list.IndexedItemsLambda
import app.smile.SmileItemRenderer
import app.functions.SwitchLambda
import app.lambda.SheetAdapter
import kotlin.Function1

// kind выбирает содержимое: 0 — LazyColumn с ключами элементов, 1 — LazyRow, иначе — LazyColumn без ключей.
class NotificationsLazyListContent(private val items: List<*>, private val kind: Int, private val content: Function1<Any?, Any?>) : Function1<LazyListScope, Unit> {
  /**
   * Only kind 0 supplies a key, built by SwitchLambda from SheetAdapter(25) and the list. The
   * other branches pass key = null, so their items are identified by position.
   */
  override fun invoke(scope: LazyListScope) {
    when(kind) {
      0 -> {
        val list: List<*> = this.items
        val keyMapper = SheetAdapter(25)
        val key = SwitchLambda(keyMapper, 1, list)
        val contentType = IndexedItemsLambda(list, 4)
        val queueCount: Int = list.size
        val itemContent = SmileItemRenderer(items = list, kind = 1, onClick = content)
        // count, key, contentType and itemContent all index into the same list instance, so none
        // can go out of step with the others.
        scope.items(count = queueCount, key = key, contentType = contentType, itemContent = itemContent)
      }
      1 -> {
        val queueCount: List<*> = this.items
        val contentType = IndexedItemsLambda(queueCount, 6)
        val size: Int = queueCount.size
        val itemContent = SmileItemRenderer(items = queueCount, kind = 2, onClick = content)
        scope.items(count = size, key = null, contentType = contentType, itemContent = itemContent)
      }
      else -> {
        val queueCount: List<*> = this.items
        val contentType = IndexedItemsLambda(queueCount, 18)
        val size: Int = queueCount.size
        val itemContent = SmileItemRenderer(items = queueCount, kind = 4, onClick = content)
        scope.items(count = size, key = null, contentType = contentType, itemContent = itemContent)
      }
    }
  }
}
