/*
 * Closeable, flushable destination that takes a byte count from a WriteBuffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable{
    void write(WriteBuffer source, long byteCount);

    void close();

    WriteTimeout getTimeout();

    void flush();
}
