/*
 * Converter contract: a format accessor, plus reading and writing one value.
 */
package app.serialization;

public interface ImageLoader {
    mc.g_2 getFormat();

    Object read(nc.b input);

    void write(com.bumptech.glide.c_2 output, Object value);
}
