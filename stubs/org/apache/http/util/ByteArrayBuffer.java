// Stand-in for Apache HttpCore's ByteArrayBuffer (org.apache.http.util, Android's legacy
// org.apache.http library), which is not on the class path: a growable byte buffer.
package org.apache.http.util;

import java.util.Arrays;

public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        buffer = new byte[Math.max(capacity, 0)];
    }

    public void append(byte[] b, int off, int count) {
        if (len + count > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, len + count));
        }
        System.arraycopy(b, off, buffer, len, count);
        len += count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, len);
    }
}
