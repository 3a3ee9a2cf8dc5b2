/*
 * Holds one CreateContentDataItem.ListData whose kind string is "ordered" or "unordered" according
 * to the flag, starting with an empty, growable ArrayList.
 */
package app.content.editor;

import java.util.ArrayList;

import to.telnetor.android.data.network.models.CreateContentDataItem;

public final class ListDataHolder {
    public final CreateContentDataItem.ListData listData;

    public ListDataHolder(boolean isOrdered) {
        this.listData = new CreateContentDataItem.ListData(isOrdered ? "ordered" : "unordered", new ArrayList<>());
    }

}
