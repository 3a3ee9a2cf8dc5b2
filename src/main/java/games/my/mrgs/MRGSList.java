/*
 * A serializable ArrayList persisted to a file through CipherUtils. save writes the list with Java
 * object streams, passes the bytes through CipherUtils.encrypt with a key derived from
 * InternalUtils.CIPHER_KEY and writes the result. open reads the file back, runs it through
 * CipherUtils.crypt with the same derived key and deserializes the output, so a round trip works
 * only while both sides use the same key transform.
 */
package games.my.mrgs;

import common.CipherUtils;

import android.util.Log;

import androidx.annotation.Nullable;

import games.my.mrgs.internal.InternalUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import storage.FileUtils;

@SuppressWarnings({ "java:S2160" })
public class MRGSList extends ArrayList<Object> {

    public MRGSList() {
        super();
    }

    public MRGSList(int initialCapacity) {
        super(initialCapacity);
    }

    // Returns null when the file can't be read, when the crypt step yields null or when
    // deserialization fails in any way; every failure is logged, never thrown.
    @Nullable
    public static MRGSList open(String fileName) {
        MRGSList result = null;

        byte[] brokenData = FileUtils.readBytes(new File(fileName));
        if (brokenData != null) {
            String key = InternalUtils.transform(InternalUtils.CIPHER_KEY);
            byte[] data = CipherUtils.crypt(brokenData, key.getBytes(), true);
            if (data != null) {
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                try {
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    // If the stream holds another type, the cast throws ClassCastException, which
                    // the Exception clause catches, and null is returned.
                    result = (MRGSList) ois.readObject();
                } catch (StreamCorruptedException e) {
                    Log.e("MRGService", e.getMessage(), e);
                } catch (OptionalDataException e) {
                    Log.e("MRGService", e.getMessage(), e);
                } catch (ClassNotFoundException e) {
                    Log.e("MRGService", e.getMessage(), e);
                } catch (IOException e) {
                    Log.e("MRGService", e.getMessage(), e);
                } catch(Exception e) {
                    Log.e("MRGService", e.getMessage(), e);
                } catch(Throwable t) {
                    Log.e("MRGService", t.getMessage(), t);
                }
            }
        }

        return result;
    }

    // Fixed so that saved files stay readable while the class's serialized form stays compatible.
    private static final long serialVersionUID = 1L;

    public void save(String fileName) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(bos);
        } catch (IOException e) {
            Log.e("MRGService", e.getMessage(), e);
        }

        try {
            if (out != null) {
                out.writeObject(this);
            }
        } catch (IOException e) {
            Log.e("MRGService", e.getMessage(), e);
            // A write failure returns before anything reaches the file.
            return;
        }

        byte[] data = bos.toByteArray();

        String key = InternalUtils.transform(InternalUtils.CIPHER_KEY);
        data = CipherUtils.encrypt(data, key.getBytes());

        FileUtils.writeBytes(fileName, data);
    }
}
