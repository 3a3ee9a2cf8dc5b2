/*
 * Builder for EmptyRequest, seeded with the default instance it is given.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class EmptyRequestBuilder extends GeneratedMessageLite.Builder {
    public EmptyRequestBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
