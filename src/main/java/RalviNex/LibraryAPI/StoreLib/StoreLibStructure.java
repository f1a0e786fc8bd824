package RalviNex.LibraryAPI.StoreLib;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Base of the controller-library structures. Each structure lists its fields once, in buffer
 * order, in fields(); the same list decodes a little-endian buffer, encodes one, measures the
 * size and reads the fields from a name/value map (the agent's plain-text description).
 */
public abstract class StoreLibStructure {

    private static final int READ = 0, WRITE = 1, SIZE = 2, TEXT = 3;

    /** Walks the field list of a structure in one of the four modes. */
    protected static final class Codec {
        private final int mode;
        private final byte[] buf;
        private int pos;
        private final Map<String, String> text;
        private String prefix = "";

        private Codec(int mode, byte[] buf, int pos, Map<String, String> text) {
            this.mode = mode;
            this.buf = buf;
            this.pos = pos;
            this.text = text;
        }

        private long value(String name, long v, int size) {
            switch (mode) {
                case READ:
                    v = 0;
                    for (int i = size - 1; i >= 0; i--)
                        v = (v << 8) | (buf[pos + i] & 0xFF);
                    break;
                case WRITE:
                    for (int i = 0; i < size; i++)
                        buf[pos + i] = (byte) (v >> (8 * i));
                    break;
                case TEXT:
                    String s = text.get(prefix + name);
                    if (s != null)
                        v = number(s);
                    break;
            }
            pos += size;
            return v;
        }

        public byte s8(String name, byte v) { return (byte) value(name, v, 1); }
        public char u8(String name, char v) { return (char) (value(name, v, 1) & 0xFF); }
        public char u16(String name, char v) { return (char) value(name, v, 2); }
        public short s16(String name, short v) { return (short) value(name, v, 2); }
        public int s32(String name, int v) { return (int) value(name, v, 4); }
        public long u32(String name, long v) { return value(name, v, 4) & 0xFFFFFFFFL; }
        public long s64(String name, long v) { return value(name, v, 8); }

        /** The unsigned byte at the current position (READ) or the value of name (TEXT), -1 else; moves nothing. */
        public int peek8(String name) {
            if (mode == READ)
                return buf[pos] & 0xFF;
            String s = mode == TEXT ? text.get(prefix + name) : null;
            return s == null ? -1 : (int) number(s);
        }

        /** Fixed-size byte field; in text a string, NUL-padded. */
        public byte[] bytes(String name, byte[] v, int n) {
            byte[] r = v.length == n ? v : java.util.Arrays.copyOf(v, n);
            if (mode == READ) {
                r = new byte[n];
                System.arraycopy(buf, pos, r, 0, n);
            } else if (mode == WRITE) {
                System.arraycopy(r, 0, buf, pos, n);
            } else if (mode == TEXT && text.containsKey(prefix + name)) {
                r = java.util.Arrays.copyOf(text.get(prefix + name).getBytes(), n);
            }
            pos += n;
            return r;
        }

        public short[] s16s(String name, short[] v, int n) {
            short[] r = new short[n];
            for (int i = 0; i < n; i++)
                r[i] = s16(name + "." + i, i < v.length ? v[i] : 0);
            return r;
        }

        public long[] s64s(String name, long[] v, int n) {
            long[] r = new long[n];
            for (int i = 0; i < n; i++)
                r[i] = s64(name + "." + i, i < v.length ? v[i] : 0);
            return r;
        }

        /** Nested structure, its fields named "name.field" in text. */
        public <T extends StoreLibStructure> T struct(String name, T v) {
            String outer = prefix;
            prefix = outer + name + ".";
            v.fields(this);
            prefix = outer;
            return v;
        }

        /** count structures in a row, named "name.i.field" in text. */
        @SuppressWarnings("unchecked")
        public <T extends StoreLibStructure> T[] structs(String name, T[] v, int count, Supplier<T> make) {
            T[] r = v;
            if (mode == READ || mode == TEXT)
                r = (T[]) Array.newInstance(v.getClass().getComponentType(), count);
            for (int i = 0; i < count; i++)
                r[i] = struct(name + "." + i, i < v.length && v[i] != null && mode != READ ? v[i] : make.get());
            return r;
        }
    }

    /** A number of the text description: "0x" and hex digits, or decimal. */
    public static long number(String s) {
        s = s.trim();
        return s.startsWith("0x") ? Long.parseUnsignedLong(s.substring(2), 16) : Long.parseLong(s);
    }

    /** Lists every field in buffer order through the codec. */
    protected abstract void fields(Codec c);

    /** Decodes this structure from buffer at offset (the constructors' (buffer, offset) form). */
    protected void decode(byte[] buffer, int offset) {
        fields(new Codec(READ, buffer, offset, null));
    }

    /** Sets the fields from a name/value map (missing names keep their values). */
    public StoreLibStructure fromText(Map<String, String> text) {
        fields(new Codec(TEXT, null, 0, text));
        return this;
    }

    /** Size of the encoded structure in bytes. */
    public int getSize() {
        Codec c = new Codec(SIZE, null, 0, null);
        fields(c);
        return c.pos;
    }

    /** Writes this structure into buffer at offset. */
    public void encode(byte[] buffer, int offset) {
        fields(new Codec(WRITE, buffer, offset, null));
    }

    /** The encoded structure. */
    public byte[] getByteArray() {
        byte[] b = new byte[getSize()];
        encode(b, 0);
        return b;
    }
}
