package Services;

import static org.junit.Assert.*;

import org.junit.Test;

public class NetworkToJavaConverterTest {
    @Test
    public void littleEndianRoundTrip() {
        byte[] b = new byte[4];
        NetworkToJavaConverter.intToByteArray(943140913, b);
        assertEquals("1078", new String(b));
        assertEquals(943140913, NetworkToJavaConverter.byteArrayToInt(b));
        NetworkToJavaConverter.intToByteArray(0, b);
        NetworkToJavaConverter.unsignedShortTobyteArray((char) 0xFFFE, b, 2);
        assertEquals(0xFFFE0000L, NetworkToJavaConverter.byteArrayToUnsignedInt(b, 0));
        assertEquals(0xFFFFFFFFL, NetworkToJavaConverter.unsignedIntToLong(-1));
    }
}
