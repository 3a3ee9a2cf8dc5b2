/*
 * Serialises a tree of values into a growing byte array and reads such a tree back. The values can
 * be integers, doubles, longs, booleans, strings, dates, characters, byte arrays, null, and
 * MRGSList and MRGSMap containers. Every value starts with one type byte holding an
 * MRGSArchiveType ordinal, followed by its payload; containers store an element count and recurse
 * through encodeObject and decodeValue. Encoding and decoding share data, buffer and position:
 * writers grow data and append at position, and readers consume from position forward.
 * decodeArchive expects a length-prefixed header string before the root value, which encodeObject
 * itself does not write.
 */
package games.my.mrgs;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.sql.Date;

/**
 * Coder/decoder for binary archives.
 */
public final class MRGSArchive
{

    /**
     * Archive type
     */
    public enum MRGSArchiveType
    {
        /**
         * Undefined
         */
        dataTypeUndefined,

        /**
         * Dictionary
         */
        dataTypeNSDictionary,

        /**
         * Array
         */
        dataTypeNSArray,

        /**
         * String
         */
        dataTypeNSString,

        /**
         * Date (as double)
         */
        dataTypeNSDate,

        /**
         * NULL
         */
        dataTypeNSNull,

        /**
         * Number (bool)
         */
        dataTypeTrue,

        /**
         * Number (bool)
         */
        dataTypeFalse,

        /**
         * Number
         */
        dataTypeDouble,

        /**
         * Number
         */
        dataTypeInt,

        /**
         * Number (stored as double)
         */
        dataTypeLong,

        /**
         * Binary data
         */
        dataTypeBytes,

        /**
         * Character
         */
        dataTypeCharacter
    }

    /**
     * Cached value
     */
    public Object cachedValue = null;

    /**
     * Buffer read and written at the current position
     */
    public byte[] buffer;

    /**
     * Archive bytes
     */
    public byte[] data;

    /**
     * Current position
     */
    public int position;

    /**
     * Just read value
     * 
     * @return value
     */
    public final Serializable decodeValue()
    {
        // Stays the empty string when an NSString has a length of zero or less, because that case
        // breaks out without reading any bytes.
        Serializable value = "";
        MRGSArchiveType[] types = MRGSArchiveType.values();
        // The type byte is signed, so indexes above 127 arrive negative and are rejected. Past the
        // end, readByte yields 0, which maps to dataTypeUndefined and falls to the default null.
        // Reordering the enum would change every stored ordinal.
        int typeIndex = readByte();

        if (typeIndex < 0 || typeIndex >= types.length)
        {
            return null;
        }
        MRGSArchiveType type = types[typeIndex];

        // dataTypeNSNull and dataTypeUndefined have no case, so both reach the default branch and
        // decode as null.
        switch (type)
        {
            case dataTypeTrue:
            {
                value = Boolean.TRUE;
                break;
            }
            case dataTypeFalse:
            {
                value = Boolean.FALSE;
                break;
            }
            case dataTypeInt:
            {
                value = readInt();
                break;
            }
            // Longs are written with writeDouble, so both types decode as a Double, and a long
            // beyond 2^53 comes back rounded.
            case dataTypeLong:
            case dataTypeDouble:
            {
                value = readDouble();
                break;
            }
            case dataTypeCharacter:
            {
                // The mask keeps the byte unsigned, so a stored 0xE9 becomes char 233 instead of a
                // negative value.
                value = (char)(readByte() & 0xFF);
                break;
            }
            case dataTypeNSString:
            {
                int length = readInt();

                if (length <= 0)
                {
                    break;
                }
                // readString returns null when the length runs past the end of data, so a
                // truncated string decodes as null.
                value = readString(length);
                break;
            }
            case dataTypeNSDate:
            {
                // Date stored as a double in microseconds
                double d = readDouble();
                // The double holds microseconds. It is cast to long and then divided, so
                // 1500000000000.0 becomes 1500000000 milliseconds, wrapped in a java.sql.Date.
                value = new Date((long)d / 1000L);
                break;
            }
            case dataTypeNSArray:
            {
                int count = readInt();
                // Each element needs at least its type byte, so a count larger than the bytes left
                // cannot be valid and the whole value decodes as null.
                if (count > data.length - position)
                {
                    return null;
                }
                MRGSList array = new MRGSList();
                value = array;
                for (int i = 0; i < count; i++)
                {
                    // Elements recurse at the shared position and are read in stored order. A
                    // nested failure adds null, and reading continues.
                    array.add(decodeValue());
                }
                break;
            }
            case dataTypeNSDictionary:
            {
                int count = readInt();
                if (count > data.length - position)
                {
                    return null;
                }
                MRGSMap dictionary = new MRGSMap();

                for (int i = 0; i < count; i++)
                {
                    // Keys carry no type byte, only a length and UTF-8 bytes, matching
                    // encodeString called with exc set to true.
                    int keyLength = readInt();
                    String key = "";

                    if (keyLength > 0)
                    {
                        key = readString(keyLength);
                    }

                    Serializable keyValue = decodeValue();
                    // The value is always decoded so that position moves past it, but an entry
                    // whose key is empty or unreadable is dropped.
                    if (key != null && key.length() != 0)
                    {
                        dictionary.put(key, keyValue);
                    }
                }

                // Numeric keys
                count = readInt();
                // A second section follows the string-keyed entries: a count of Integer keys, each
                // a big-endian int followed by its value, checked with the same remaining-bytes
                // guard.
                if (count > data.length - position)
                {
                    return null;
                }

                for (int i = 0; i < count; i++)
                {
                    int key = readInt();
                    dictionary.put(key, decodeValue());
                }

                value = dictionary;
                break;
            }
            case dataTypeBytes:
            {
                int length = readInt();
                // A negative length, or one longer than the remaining bytes, yields null instead
                // of a partial array.
                if (length < 0 || length > this.data.length - position)
                {
                    return null;
                }
                byte[] data = new byte[length];
                value = data;
                for (int i = 0; i < length; i++)
                {
                    data[i] = readByte();
                }
                break;
            }
            default:
            {
                return null;
            }
        }

        // Log value
        MRGSLog.debug("value = " + value);

        return value;
    }

    /**
     * Serialize string to archive buffer
     * 
     * @param object
     * @param exc
     *            is exclude bit type.
     */
    public final void encodeString(String object, boolean exc)
    {
        // exc is set for dictionary keys, whose decoder reads the length directly without a type
        // byte.
        if (!exc)
        {
            writeByte((byte)(MRGSArchiveType.dataTypeNSString.ordinal()));
        }

        // Null and empty strings are both stored as length 0, so both decode as the empty string.
        if (object == null || object.length() == 0)
        {
            // write only length of string
            writeInt(0);
        }
        else
        {
            byte[] buff;
            try
            {
                // The stored length is the UTF-8 byte count, not the character count; a
                // two-character string with one accented letter writes 3 and then three bytes.
                buff = object.getBytes("UTF-8");

                // update data
                writeInt(buff.length);

                // The bytes are appended at the end of data rather than at position, which relies
                // on position already equalling data.length, as the append-only writers leave it.
                byte[] newBuf = new byte[data.length + buff.length];
                System.arraycopy(data, 0, newBuf, 0, data.length);
                System.arraycopy(buff, 0, newBuf, data.length, buff.length);

                // Rewrite all structure
                data = newBuf;
                buffer = data;
                // Position moves to the new end, so the next write lands after the string.
                position = data.length;
            }
            catch (UnsupportedEncodingException e)
            {
                Log.e("MRGService", e.getMessage(), e);
            }
        }
    }

    /**
     * Append given size to end of data.
     * 
     * @param size
     */
    public final void growBuffer(long size)
    {
        // Appends zeroed bytes without moving position; each writer grows first and then fills the
        // new bytes at position. Every call copies the whole array into a new one.
        byte[] append = new byte[(int)size];
        byte[] newBuf = new byte[data.length + append.length];

        System.arraycopy(data, 0, newBuf, 0, data.length);
        System.arraycopy(append, 0, newBuf, data.length, append.length);

        // Reset all structure
        data = newBuf;
        // buffer is repointed at the new array because writers index buffer while growth happens
        // on data.
        buffer = data;
    }

    /**
     * Encode object to binary data
     * 
     * @param object
     *            value to encode
     */
    public final void encodeObject(Object object)
    {
        // The checks run in order and the first match wins. A non-null object that matches nothing
        // writes nothing at all, not even a type byte.
        if (object instanceof Integer)
        {
            writeByte((byte)MRGSArchiveType.dataTypeInt.ordinal());
            writeInt((Integer)(object));
        }
        else if (object instanceof Long)
        {
            writeByte((byte)MRGSArchiveType.dataTypeLong.ordinal());
            // The long is widened to double, so it decodes as a Double.
            writeDouble((Long)(object));
        }
        else if (object instanceof Double)
        {
            writeByte((byte)MRGSArchiveType.dataTypeDouble.ordinal());
            writeDouble((Double)(object));
        }
        else if (object instanceof Boolean)
        {
            // Booleans have no payload; the type byte alone carries the value.
            writeByte((byte)(((Boolean)object).booleanValue() ? MRGSArchiveType.dataTypeTrue
                    .ordinal() : MRGSArchiveType.dataTypeFalse.ordinal()));
        }
        else if (object instanceof String)
        {
            encodeString(object.toString(), false);
        }
        else if (object instanceof java.util.Date)
        {
            java.util.Date date = (java.util.Date)object;
            writeByte((byte)MRGSArchiveType.dataTypeNSDate.ordinal());
            // Milliseconds times 1000 gives microseconds, so 1500 ms is written as 1500000.0. The
            // multiplication is done in long before the conversion to double, and any
            // java.util.Date subclass takes this branch.
            writeDouble(date.getTime() * 1000L); // time in microseconds
        }
        else if (object instanceof MRGSList)
        {
            encodeList((MRGSList)object);
        }
        else if (object instanceof MRGSMap)
        {
            MRGSMap map = (MRGSMap)object;

            // Write type
            writeByte((byte)(MRGSArchiveType.dataTypeNSDictionary.ordinal()));

            // Write string keys first, then integer keys
            MRGSList strKeys = new MRGSList();
            // Holds the Integer keys. Keys of any other type are logged and left out, together
            // with their values.
            MRGSList nilKeys = new MRGSList();

            for (Object key : map.keySet())
            {
                if (key instanceof String)
                {
                    strKeys.add(key);
                }
                else if (key instanceof Integer)
                {
                    nilKeys.add(key);
                }
                else
                {
                    // Unsupported type of key
                    MRGSLog.debug("Unknow Key Type!");
                }
            }

            // Write strKeys
            writeInt(strKeys.size());
            // String keys are written with exc true, so only a length and bytes precede each
            // value, as decodeValue expects.
            for (Object key : strKeys)
            {
                encodeString(key.toString(), true);
                encodeObject(map.get(key));
            }

            // Write nilKeys
            writeInt(nilKeys.size());
            // Written even when there are no Integer keys, since the decoder always reads this
            // second count.
            for (Object key : nilKeys)
            {
                int numKey = (Integer)key;
                writeInt(numKey);
                encodeObject(map.get(key));
            }
        }
        else if (object instanceof byte[])
        {
            byte[] data = (byte[])object;
            writeByte((byte)MRGSArchiveType.dataTypeBytes.ordinal());
            writeInt(data.length);
            // Each byte goes through writeByte, so the array grows once per byte.
            for (int i = 0; i < data.length; i++)
            {
                writeByte(data[i]);
            }
        }
        else if (object instanceof Character)
        {
            Character c = (Character)object;
            writeByte((byte)MRGSArchiveType.dataTypeCharacter.ordinal());
            growBuffer(1l);
            // Only the low 8 bits of the char are stored, so characters above 255 do not
            // round-trip.
            buffer[position++] = (byte)(char)c;
        }
        else if (object == null)
        {
            // Null has no payload, and decodeValue returns null for this type through its default
            // branch.
            writeByte((byte)MRGSArchiveType.dataTypeNSNull.ordinal());
        }
        else
        {
            // Unsupported types
            MRGSLog.debug("encodeObject unknow type = " + object.getClass().getName());
        }
    }

    /**
     * Encode list
     * 
     * @param list
     */
    public final void encodeList(MRGSList list)
    {
        // Write type
        writeByte((byte)(MRGSArchiveType.dataTypeNSArray.ordinal()));

        // Write length
        writeInt(list.size());

        // Append all objects
        for (Object obj : list)
        {
            // Each element recurses through encodeObject, so nested lists and maps are written
            // depth-first in iteration order.
            encodeObject(obj);
        }
    }

    /**
     * @return decoded archive
     */
    public final Serializable decodeArchive()
    {
        Serializable result = null;

        // Read archive header
        String appkey = "";
        // The header is an int length followed by that many UTF-8 bytes, read from the current
        // position.
        int len = readInt();
        if (len == 0)
        {
            appkey = "";
        }
        else
        {
            appkey = readString(len);
        }

        // readString yields null when the length exceeds the remaining bytes.
        if (appkey == null)
        {
            return null;
        }

        // Any other header, including an empty one, rejects the archive with null before the root
        // value is read.
        if (!appkey.equals("MRGSArchive AKEB 2012"))
        {
            return null;
        }

        // Read root elem
        result = decodeValue();

        return result;
    }

    public final double readDouble()
    {
        // Bytes are placed from index 7 down to 0, so the stored order is little-endian while
        // ByteBuffer reads big-endian; this mirrors writeDouble.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(7, readByte());
        buffer.put(6, readByte());
        buffer.put(5, readByte());
        buffer.put(4, readByte());
        buffer.put(3, readByte());
        buffer.put(2, readByte());
        buffer.put(1, readByte());
        buffer.put(0, readByte());

        return buffer.getDouble();
    }

    /**
     * Reads len bytes as UTF-8 and advances position. Zero gives the empty string; a negative
     * length or one past the end gives null and leaves position unchanged.
     */
    public final String readString(int len)
    {
        if (len == 0)
        {
            return "";
        }
        byte[] buffer;

        if (len < 0 || data.length - position < len)
        {
            buffer = null;
        }
        else
        {
            buffer = new byte[len];
            System.arraycopy(data, position, buffer, 0, len);
            position += len;
        }

        String str = null;
        if (buffer != null)
        {
            try
            {
                str = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Log.e("MRGService", e.getMessage(), e);
            }
        }
        return str;
    }

    /**
     * Big-endian: the first byte read is the most significant, so 00 00 01 02 gives 258. Missing
     * bytes past the end read as 0.
     */
    public final int readInt()
    {
        byte b1 = readByte();
        byte b2 = readByte();
        byte b3 = readByte();
        byte b4 = readByte();
        byte[] bytes = new byte[4];
        bytes[0] = b1;
        bytes[1] = b2;
        bytes[2] = b3;
        bytes[3] = b4;
        return ByteBuffer.wrap(bytes).getInt();
    }

    public final byte readByte()
    {
        // Reading past the end returns 0 without moving position, so truncated input decodes as
        // zeros instead of throwing. The bound comes from data but the byte comes from buffer, so
        // both must refer to the same array.
        if (data.length <= position)
        {
            return 0;
        }
        byte b = buffer[position];
        position++;
        return b;
    }

    /**
     * Written little-endian, the reverse of writeInt; readDouble undoes the reversal.
     */
    public final void writeDouble(double value)
    {
        byte[] bytes = new byte[8];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.putDouble(value);

        growBuffer(8);

        this.buffer[position++] = bytes[7];
        this.buffer[position++] = bytes[6];
        this.buffer[position++] = bytes[5];
        this.buffer[position++] = bytes[4];
        this.buffer[position++] = bytes[3];
        this.buffer[position++] = bytes[2];
        this.buffer[position++] = bytes[1];
        this.buffer[position++] = bytes[0];
    }

    /**
     * Big-endian, so 258 appends 00 00 01 02.
     */
    public final void writeInt(int value)
    {
        growBuffer(4);
        byte[] buff = ByteBuffer.allocate(4).putInt(value).array();

        this.buffer[position++] = buff[0];
        this.buffer[position++] = buff[1];
        this.buffer[position++] = buff[2];
        this.buffer[position++] = buff[3];
    }

    /**
     * Grows by one byte and stores it at position, which assumes position equals the old length.
     */
    public final void writeByte(byte b)
    {
        growBuffer(1);

        buffer[position++] = b;
    }
}
