/*
 * Contract for a byte destination: write takes byteCount bytes from a Buffer, with flush, close
 * and a timeout.
 */
package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
	void write(Buffer source, long byteCount) throws IOException;

	Timeout timeout();

	@Override
	void flush() throws IOException;

	@Override
	void close() throws IOException;
}
