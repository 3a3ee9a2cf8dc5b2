/*
 * An interface for a single lookup that returns a List for a boxed Integer index.
 */
package app.compose.ops;

import java.util.List;

public interface ItemProvider {
    List getItems(Integer index);
}
