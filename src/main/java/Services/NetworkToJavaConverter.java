package Services;

/**
 * Byte-order conversion between the agent's little-endian buffers and Java values.
 */
public class NetworkToJavaConverter {

    /** Writes a 16-bit unsigned value into dest at offset. */
    public static void unsignedShortTobyteArray(char value, byte[] dest, int offset) {
        dest[offset] = (byte) value;
        dest[offset + 1] = (byte) (value >> 8);
    }

    /** The int held in bytes 0..3. */
    public static int byteArrayToInt(byte[] data) {
        return (int) byteArrayToUnsignedInt(data, 0);
    }

    /** Writes value into dest[0..3]. */
    public static void intToByteArray(int value, byte[] dest) {
        for (int i = 0; i < 4; i++)
            dest[i] = (byte) (value >> (8 * i));
    }

    /** The unsigned 32-bit value at offset. */
    public static long byteArrayToUnsignedInt(byte[] data, int offset) {
        long v = 0;
        for (int i = 3; i >= 0; i--)
            v = (v << 8) | (data[offset + i] & 0xFF);
        return v;
    }

    /** The int read as an unsigned 32-bit value. */
    public static long unsignedIntToLong(int value) {
        return value & 0xFFFFFFFFL;
    }
}
