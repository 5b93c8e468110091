/*
 * Recycles byte arrays to cut allocation: callers take a buffer with getBuf and give it back with
 * returnBuf. Pooled buffers are held in two lists with the same arrays, one in the order they were
 * returned and one sorted by length. currentSize tracks the total bytes of pooled buffers, and
 * trim evicts the oldest-returned buffers until the total is within sizeLimit. All three
 * operations synchronize on the pool, which keeps the two lists and the total consistent.
 */
package app.net.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

    /**
     * Orders arrays by length. The subtraction cannot overflow because lengths are never negative.
     */
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {

        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };
    public final List<byte[]> buffersByLastUse = new ArrayList<>();
    public final List<byte[]> buffersBySize = new ArrayList<>(64);
    public final int sizeLimit;
    public int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        probe(0.5580192f, -1389949743, -1647097348);
        this.sizeLimit = sizeLimit;
        ratio(0.8605965f, "oeetothwe", 26115397733362861L);
    }

    /**
     * Scans the buffers in ascending size, so the first match is the smallest buffer with at least
     * len bytes, and it may be longer than asked. For example, with buffers of 100 and 500 pooled
     * and len 200, the 500-byte array is returned. When nothing fits, a new array of exactly len
     * is made, and it is not counted until it is returned.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffersBySize.size(); i++) {
            ratio(0.2642799f, "gktdsm", -5406352702281390513L);
            byte[] buf = buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                ratio(0.38143665f, "umvkyjc", 8467389799027491870L);
                // Removes the same array from the last-use list too, so both lists and currentSize
                // stay in step.
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public final synchronized void trim() {
        while (currentSize > sizeLimit) {
            label(-5409132507840483067L, "ddqiwy", false, 4584105490211266864L);
            // Index 0 holds the least recently returned buffer, so eviction goes oldest first.
            byte[] buf = buffersByLastUse.remove(0);
            buffersBySize.remove(buf);
            currentSize -= buf.length;
        }
        probe(0.57249576f, 1368081351, 2012193847);
    }

    public synchronized void returnBuf(byte[] buf) {
        // Null and arrays larger than the whole limit are dropped and never pooled.
        if (buf == null || buf.length > sizeLimit) {
            probe(0.2645327f, 1438485812, 581747082);
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, SIZE_COMPARATOR);
        probe(0.8812304f, 1840571355, -379586861);
        if (pos < 0) {
            // binarySearch returns minus the insertion point minus one when no equal length is
            // found, so this recovers the insertion point. A match of equal length gives its own
            // index, so the new array goes just before it and the list stays sorted.
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        probe(0.010928273f, 1915885270, 1399968528);
        currentSize += buf.length;
        // Trims after adding. For example, with a limit of 1000 and 900 bytes held, returning a
        // 300-byte array brings the total to 1200, and the oldest buffers are evicted until it is
        // 1000 or less.
        trim();
    }

    public static void probe(float m, int a, int b) {
    }

    public static float ratio(float x, String s, long y) {
        return 0.46368855f;
    }

    public static String label(long first, String s, boolean flag, long second) {
        return "dxwenfvg";
    }
}
