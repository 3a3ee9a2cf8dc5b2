package app.videoview;

import app.reflection.ClassLookup;
import app.reflection.ClassReferenceFactory;
import kotlinx.serialization.KSerializer;
import app.serialization.PolymorphicSerializer;
import app.typeref.TypeRef;
import java.lang.annotation.Annotation;
import org.jetbrains.annotations.NotNull;

public final class PolymorphicSerializerHolder {
    public static final PolymorphicSerializerHolder INSTANCE = new PolymorphicSerializerHolder();

    @NotNull
    public final KSerializer serializer() {
        ClassLookup lookup = ClassReferenceFactory.INSTANCE;
        // The two arrays are in matching order: BlogContext with BlogContextSerializer, Message
        // with VideoMessageSerializer, and so on. When adding a subtype, add both entries at the
        // same position.
        return new PolymorphicSerializer(lookup.typeRef(ServerScoped.class), new TypeRef[]{
                lookup.typeRef(BlogContext.class), lookup.typeRef(Message.class),
                lookup.typeRef(Post.class), lookup.typeRef(VideoStream.class)},
                new KSerializer[]{BlogContextSerializer.INSTANCE, VideoMessageSerializer.INSTANCE,
                PostSerializer.INSTANCE, VideoStreamSerializer.INSTANCE},
                new Annotation[0]);
    }
}
