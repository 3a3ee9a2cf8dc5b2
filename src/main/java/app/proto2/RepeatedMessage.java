/*
 * Protobuf-style message with a repeated message field 1 (items, parsed as RepeatedItem), a
 * repeated int32 field 5 (numbers) and preserved unknown bytes. The parsing constructor reads tags
 * until it sees 0. It fills lists that start as the shared empty list and become unmodifiable at
 * the end. getSerializedSize computes and caches the total size and the packed numbers length;
 * writeTo calls it first because the packed header needs that length.
 */
package app.proto2;

import app.proto.MessageParser;
import app.protobase.AbstractMessage;
import app.protobase.Bytes;
import app.protobase.BytesOutput;
import app.protobase.CodedInput;
import app.protobase.ExtensionRegistry;
import app.protobase.GeneratedMessage;
import app.protobase.InvalidMessageException;
import app.protobase.MessageBuilder;
import app.protoio.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedMessage extends GeneratedMessage {
   public static final MessageParser PARSER = new MessageParser(27);
   public static final RepeatedMessage DEFAULT_INSTANCE;

   /**
    * After parsing, items and numbers are either the shared empty list or an unmodifiable
    * ArrayList.
    */
   public List items;
   public List numbers;
   // Byte length of the packed numbers, cached by getSerializedSize().
   public int packedDataSize;
   /**
    * -1 means not yet checked and 1 means checked; isInitialized only ever stores 1.
    */
   public byte initialized;
   /**
    * -1 until getSerializedSize caches the total. Nothing in this class resets it once set.
    */
   public int memoizedSize;

   /**
    * Bytes of fields the parser skipped, appended unchanged by writeTo so unknown data survives a
    * parse and write round trip.
    */
   public final Bytes unknownFields;

   public RepeatedMessage(Builder builder) {
      // -1 in each cache means the value has not been computed yet.
      this.packedDataSize = -1;
      this.initialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = builder.unknownFields;
   }

   @Override
   public final MessageBuilder toBuilder() {
      // The builder starts with empty lists, so its list fields are not null when mergeFrom copies
      // this message in.
      Builder builder = new Builder();
      builder.items = Collections.emptyList();
      builder.numbers = Collections.emptyList();
      builder.mergeFrom(this);
      return builder;
   }

   public RepeatedMessage(CodedInput input, ExtensionRegistry registry) throws InvalidMessageException {
      this.packedDataSize = -1;
      this.initialized = -1;
      this.memoizedSize = -1;
      this.items = Collections.emptyList();
      this.numbers = Collections.emptyList();
      BytesOutput unknownBytes = new BytesOutput();
      // Skipped fields are copied into unknownBytes through this stream, which has to be flushed
      // before the bytes are read back.
      CodedOutput unknownOutput = CodedOutput.newInstance(unknownBytes, 1);
      // Bit 1 marks a mutable items list, bit 2 a mutable numbers list.
      byte mutableBits = 0;

      try {
         boolean done = false;

         while(!done) {
            try {
               // A tag packs the field number with the wire type: 10 is field 1 length-delimited,
               // 40 is field 5 as a varint, and 42 is field 5 packed. A tag of 0 means the input
               // has ended.
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 10) {
                     // The first element replaces the shared empty list with a fresh ArrayList and
                     // sets the bit, so later elements reuse that list.
                     if ((mutableBits & 1) != 1) {
                        this.items = new ArrayList();
                        mutableBits = (byte)(mutableBits | 1);
                     }

                     this.items.add(input.readMessage(RepeatedItem.PARSER, registry));
                     continue;
                  }

                  if (tag == 40) {
                     if ((mutableBits & 2) != 2) {
                        this.numbers = new ArrayList();
                        mutableBits = (byte)(mutableBits | 2);
                     }

                     // Unpacked encoding carries one varint per tag, so each tag adds exactly one
                     // number.
                     this.numbers.add(input.readInt32());
                     continue;
                  }

                  if (tag == 42) {
                     // Packed encoding of the numbers field.
                     int length = input.readInt32();
                     // pushLimit bounds reads to the packed payload, and the loop below reads
                     // varints until that limit. For example, length 3 holding 1, 2 and 3 adds
                     // three numbers.
                     int oldLimit = input.pushLimit(length);
                     // A zero-length payload leaves numbers as it was, so an empty shared list is
                     // not swapped for a new ArrayList.
                     if ((mutableBits & 2) != 2 && input.getBytesUntilLimit() > 0) {
                        this.numbers = new ArrayList();
                        mutableBits = (byte)(mutableBits | 2);
                     }

                     while(input.getBytesUntilLimit() > 0) {
                        this.numbers.add(input.readInt32());
                     }

                     // Restores the outer limit; without it the next tag would be read against the
                     // exhausted packed limit.
                     input.popLimit(oldLimit);
                     continue;
                  }

                  // skipField copies an unrecognized field into unknownOutput; a false result ends
                  // parsing just like tag 0.
                  if (input.skipField(tag, unknownOutput)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidMessageException e) {
               // The partly filled message rides on the exception so a caller can see what had
               // been read.
               e.unfinishedMessage = this;
               throw e;
            } catch (IOException e) {
               // I/O failures are rethrown as InvalidMessageException with the same message.
               InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
               wrapped.unfinishedMessage = this;
               throw wrapped;
            }
         }
      } catch (Throwable e) {
         // On any failure the lists are still frozen and the unknown bytes captured before
         // rethrowing, so the unfinished message attached to the exception has its final shape.
         if ((mutableBits & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
         }

         if ((mutableBits & 2) == 2) {
            this.numbers = Collections.unmodifiableList(this.numbers);
         }

         try {
            unknownOutput.flush();
         } catch (IOException ignored) {
         } finally {
            // unknownFields is final, so it is assigned in finally on both the failure path and
            // the normal path.
            this.unknownFields = unknownBytes.toBytes();
         }

         throw e;
      }

      if ((mutableBits & 1) == 1) {
         this.items = Collections.unmodifiableList(this.items);
      }

      if ((mutableBits & 2) == 2) {
         this.numbers = Collections.unmodifiableList(this.numbers);
      }

      try {
         unknownOutput.flush();
      } catch (IOException ignored) {
      } finally {
         this.unknownFields = unknownBytes.toBytes();
      }

   }

   @Override
   public final boolean isInitialized() {
      // The message has no required fields, so the answer is always true; the first call just
      // caches 1.
      byte state = this.initialized;
      if (state == 1) {
         return true;
      } else {
         this.initialized = (byte)1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutput output) {
      // Called for its side effect: it fills packedDataSize, which the packed header below writes.
      this.getSerializedSize();

      for(int index = 0; index < this.items.size(); ++index) {
         output.writeMessage(1, (AbstractMessage)this.items.get(index));
      }

      if (this.numbers.size() > 0) {
         // Writes the tag 42 and the payload byte length, then the raw varints follow. Nothing is
         // written when numbers is empty, matching what getSerializedSize counted.
         output.writeUInt32NoTag(42);
         output.writeUInt32NoTag(this.packedDataSize);
      }

      for(int index = 0; index < this.numbers.size(); ++index) {
         output.writeInt32NoTag((Integer)this.numbers.get(index));
      }

      // Unknown bytes always go last, after the known fields.
      output.writeRawBytes(this.unknownFields);
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int total = 0;

         for(int index = 0; index < this.items.size(); ++index) {
            // computeMessageSize counts the field tag and length prefix as well as the nested
            // message body.
            total += CodedOutput.computeMessageSize(1, (AbstractMessage)this.items.get(index));
         }

         int dataSize = 0;

         for(int index = 0; index < this.numbers.size(); ++index) {
            // Each int32 is sized as a varint; a negative value takes 10 bytes.
            dataSize += CodedOutput.computeInt32SizeNoTag((Integer)this.numbers.get(index));
         }

         // With no items and numbers [1, 300], dataSize is 1 + 2 = 3, and adding 1 tag byte and 1
         // length byte gives 5.
         total = total + dataSize + (!this.numbers.isEmpty() ? 1 + CodedOutput.computeInt32SizeNoTag(dataSize) : 0);
         // Stored for writeTo, which needs the payload length before it writes the varints.
         this.packedDataSize = dataSize;
         size = total + this.unknownFields.size();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final MessageBuilder newBuilder() {
      // A fresh builder with empty lists; unlike toBuilder, nothing from this message is merged
      // in.
      Builder builder = new Builder();
      builder.items = Collections.emptyList();
      builder.numbers = Collections.emptyList();
      return builder;
   }

   static {
      // The default instance gets one shared immutable empty list for both fields.
      RepeatedMessage instance = new RepeatedMessage();
      DEFAULT_INSTANCE = instance;
      List empty = Collections.emptyList();
      instance.items = empty;
      instance.numbers = empty;
   }

   /**
    * Sets empty unknown fields but not items or numbers; the static block sets those for
    * DEFAULT_INSTANCE.
    */
   public RepeatedMessage() {
      this.packedDataSize = -1;
      this.initialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = Bytes.EMPTY;
   }
}
