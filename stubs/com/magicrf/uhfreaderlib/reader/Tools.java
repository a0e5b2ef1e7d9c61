package com.magicrf.uhfreaderlib.reader;

/**
 * Stand-in for the hex helpers of the magicrf UHF RFID reader library, which no registry serves.
 */
public class Tools {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private Tools() {
    }

    /**
     * Turns a hex string such as "E2003412" into its bytes; an odd count of digits reads as if a
     * leading 0 stood before it.
     */
    public static byte[] HexString2Bytes(String hex) {
        String digits = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Writes the first length bytes as upper-case hex, two digits a byte.
     */
    public static String Bytes2HexString(byte[] bytes, int length) {
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            builder.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }
}
