/*
 * Builder for PublishRequest, seeded with the default instance it is given.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class PublishRequestBuilder extends GeneratedMessageLite.Builder {
    public PublishRequestBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
