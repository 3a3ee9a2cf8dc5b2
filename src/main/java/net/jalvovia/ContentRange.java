package net.jalvovia;

/**
 * Представление заголовка Content-Range.
 *
 * @param firstBytePos  Первый байт включительно
 * @param lastBytePos   Последний байт включительно
 * @param instanceLength Общая длина контента
 */
public final class ContentRange
{
    public ContentRange(long firstBytePos, long lastBytePos, long instanceLength)
    {
        this.firstBytePos = firstBytePos;
        this.lastBytePos = lastBytePos;
        this.instanceLength = instanceLength;
    }
    
    public final long firstBytePos;
    public final long lastBytePos;
    public final long instanceLength;
    
    @Override
    public String toString()
    {
        if (this.firstBytePos < this.instanceLength)
        {
            return "bytes " + this.firstBytePos + "-" + this.lastBytePos + "/" + this.instanceLength;
        }
        
        return "bytes */" + this.instanceLength;
    }
}
