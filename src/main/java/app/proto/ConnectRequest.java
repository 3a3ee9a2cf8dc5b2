/*
 * Connect request message with token, data, subs map, name and version fields, which the protobuf
 * lite runtime handles through the g dispatch. Static helpers change a given request in place:
 * setToken and setJavaName overwrite string fields, and getMutableSubs prepares the map for
 * writes. newBuilder starts from the shared default instance, which the static block registers
 * when the class loads.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class ConnectRequest extends GeneratedMessageLite {
  public static final int DATA_FIELD_NUMBER = 2;
  public static final int NAME_FIELD_NUMBER = 4;
  private static volatile Parser PARSER;
  public static final int SUBS_FIELD_NUMBER = 3;
  public static final int TOKEN_FIELD_NUMBER = 1;
  public static final int VERSION_FIELD_NUMBER = 5;
  private static final ConnectRequest DEFAULT_INSTANCE = new ConnectRequest();
  /**
   * Starts as the shared empty map field, so it must be copied before any entry is written.
   */
  private MapFieldLite subs_ = MapFieldLite.EMPTY_MAP_FIELD;
  private String token_ = "";
  private ByteString data_ = ByteString.EMPTY;
  private String name_ = "";
  private String version_ = "";

  static {
    GeneratedMessageLite.registerDefaultInstance(ConnectRequest.class, DEFAULT_INSTANCE);
  }

  /**
   * Returns the subs map of the request, replacing it with a mutable copy first if needed.
   */
  public static MapFieldLite getMutableSubs(ConnectRequest request) {
    MapFieldLite subs = request.subs_;
    // The copy happens once; after it the field holds a mutable map, and later calls return that
    // same object.
    if (!subs.isMutable) {
      request.subs_ = subs.mutableCopy();
    }
    return request.subs_;
  }

  public static void setJavaName(ConnectRequest request) {
    request.name_ = "java";
  }

  public static void setToken(ConnectRequest request, String value) {
    // rejects null
    value.getClass();
    // A null value throws before this assignment, so token_ keeps its old value.
    request.token_ = value;
  }

  public static ConnectRequestBuilder newBuilder() {
    return (ConnectRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object g(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ConnectRequest();
      }
      case NEW_BUILDER: {
        return new ConnectRequestBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
        // Names the private fields the runtime reads, in field-number order: token_ 1, data_ 2,
        // subs_ 3 followed by its map entry default, name_ 4, version_ 5. Renaming a field means
        // changing its string here too.
        Object[] objects = new Object[] {"token_", "data_", "subs_", FieldDescriptors.fieldInfo, "name_", "version_"};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ConnectRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }
}
