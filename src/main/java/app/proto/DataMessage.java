/*
 * Message holding one bytes field, data, decoded from a ByteString by parseFrom. The g dispatch
 * gives the runtime new instances, the default instance, the field layout and a parser created on
 * first use.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class DataMessage extends GeneratedMessageLite {
  public static final int DATA_FIELD_NUMBER = 1;
  /**
   * Defaults to the empty ByteString, so getData returns empty rather than null when the field was
   * absent.
   */
  private ByteString data_ = ByteString.EMPTY;

  public final ByteString getData() {
    return data_;
  }

  public static DataMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
    // Parsing starts from DEFAULT_INSTANCE; malformed input throws InvalidProtocolBufferException.
    return (DataMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  public final Object g(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DataMessage();
      }
      case NEW_BUILDER: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"data_"};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (DataMessage.class) {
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
      // Reports every DataMessage as initialized, so the SET case below needs to store nothing.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  private static final DataMessage DEFAULT_INSTANCE;
  static { DEFAULT_INSTANCE = new DataMessage(); GeneratedMessageLite.registerDefaultInstance(DataMessage.class, DEFAULT_INSTANCE); }
  private static volatile Parser PARSER;
}
