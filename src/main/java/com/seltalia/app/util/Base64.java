/*
 * Encodes byte arrays to standard Base64 text with '=' padding and decodes such text back, using
 * two lookup tables built once when the class loads. Decoding first strips spaces, tabs, CR and LF
 * and then requires a multiple of four characters. It reads each full group of four into three
 * bytes, and only the last group may carry padding. Malformed input makes decoding return null
 * instead of throwing; encoding returns null only for null input.
 */
package com.seltalia.app.util;

/**
 * Base64 编解码
 */
public final class Base64 {

    private static char padChar = '=';
    /**
     * Indexed by character code below 128; holds that character's 6-bit value, or -1 for
     * characters outside the alphabet.
     */
    private static byte[] decodeTable;
    /**
     * Maps each 6-bit value from 0 to 63 to its output character.
     */
    private static char[] encodeTable;
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int HALF_BYTE_BITS = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static final int DECODE_TABLE_SIZE = 128;
    private static final int ENCODE_TABLE_SIZE = 64;
    private static final int SIGN_MASK = -128;

    static {
        decodeTable = new byte[DECODE_TABLE_SIZE];
        encodeTable = new char[ENCODE_TABLE_SIZE];

        int iVal;
        // Every entry starts as -1, so any character not set by the loops below is rejected.
        for (iVal = 0; iVal < DECODE_TABLE_SIZE; ++iVal) {
            decodeTable[iVal] = (byte) -1;
        }

        // These loops and the two single entries fill the reverse of encodeTable, so each alphabet
        // character decodes to its index.
        for (iVal = 65; iVal <= 90; ++iVal) {
            decodeTable[iVal] = (byte) (iVal - 65);
        }

        for (iVal = 97; iVal <= 122; ++iVal) {
            decodeTable[iVal] = (byte) (iVal - 97 + 26);
        }

        for (iVal = 48; iVal <= 57; ++iVal) {
            decodeTable[iVal] = (byte) (iVal - 48 + 52);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        // Indexes 0-25 map to uppercase letters, 26-51 to lowercase, 52-61 to digits, then '+' and
        // '/'.
        for (iVal = 0; iVal <= 25; ++iVal) {
            encodeTable[iVal] = (char) ('A' + iVal);
        }

        for (iVal = 26; iVal <= 51; ++iVal) {
            encodeTable[iVal] = (char) ('a' + iVal - 26);
        }

        for (iVal = 52; iVal <= 61; ++iVal) {
            encodeTable[iVal] = (char) ('0' + iVal - 52);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isValidBase64Char(char ch) {
        // The range check comes first, so characters at or above 128 never index past the table.
        return ch < 128 && decodeTable[ch] != (byte) -1;
    }

    private static boolean isPadChar(char ch) {
        return ch == padChar;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Returns null for null input, a bad character, padding anywhere but the end, or a
     * non-whitespace length that is not a multiple of four. Empty or all-whitespace input yields
     * an empty array.
     */
    public static byte[] decodeBase64(String base64) {
        if (base64 == null) {
            return null;
        } else {
            // toCharArray gives a copy, so stripping whitespace in place leaves the caller's
            // string untouched.
            char[] chars = base64.toCharArray();
            int length = stripWhitespace(chars);
            if (length % 4 != 0) {
                return null;
            } else {
                int groupCount = length / 4;
                if (groupCount == 0) {
                    return new byte[0];
                } else {
                    // Sized for full groups; a padded last group is copied into a shorter array
                    // below.
                    byte[] decoded = new byte[groupCount * 3];
                    int outIndex = 0;
                    int group = 0;
                    int charIndex = 0;

                    // 除最后一组外，每4个字符解码为3个字节
                    while (group < groupCount - 1) {
                        char c1;
                        char c2;
                        if (!isValidBase64Char(c1 = chars[charIndex++])
                                || !isValidBase64Char(c2 = chars[charIndex++])) {
                            return null;
                        }

                        char c3;
                        char c4;
                        if (!isValidBase64Char(c3 = chars[charIndex++])
                                || !isValidBase64Char(c4 = chars[charIndex++])) {
                            return null;
                        }

                        byte b1 = decodeTable[c1];
                        byte b2 = decodeTable[c2];
                        byte b3 = decodeTable[c3];
                        byte b4 = decodeTable[c4];
                        // Worked example "TWFu": the values 19, 22, 5, 46 give 19<<2|22>>4 = 77,
                        // (22&15)<<4|5>>2 = 97 and 5<<6|46 = 366. The byte cast cuts 366 to 110,
                        // giving the bytes of "Man".
                        decoded[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
                        decoded[outIndex++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                        decoded[outIndex++] = (byte) (b3 << 6 | b4);
                        ++group;
                    }

                    // 最后一组可能带有填充字符
                    char c1;
                    char c2;
                    // The last group needs two real characters before any padding; an '=' in
                    // either of the first two positions returns null.
                    if (isValidBase64Char(c1 = chars[charIndex++])
                            && isValidBase64Char(c2 = chars[charIndex++])) {
                        byte b1 = decodeTable[c1];
                        byte b2 = decodeTable[c2];
                        char c3 = chars[charIndex++];
                        char c4 = chars[charIndex++];
                        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
                            byte b3 = decodeTable[c3];
                            byte b4 = decodeTable[c4];
                            decoded[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
                            decoded[outIndex++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                            decoded[outIndex++] = (byte) (b3 << 6 | b4);
                            return decoded;
                        } else if (isPadChar(c3) && isPadChar(c4)) {
                            // With "xx==" only 8 bits are kept, so the low 4 bits of the second
                            // value must be zero. For example, "TQ==" (values 19 and 16) passes
                            // and yields one byte, 77.
                            if ((b2 & 15) != 0) {
                                return null;
                            } else {
                                // outIndex equals group*3 here, since each full group advanced it
                                // by three.
                                byte[] result = new byte[group * 3 + 1];
                                System.arraycopy(decoded, 0, result, 0, group * 3);
                                result[outIndex] = (byte) (b1 << 2 | b2 >> 4);
                                return result;
                            }
                        } else if (!isPadChar(c3) && isPadChar(c4)) {
                            byte b3 = decodeTable[c3];
                            if ((b3 & 3) != 0) {
                                return null;
                            } else {
                                byte[] result = new byte[group * 3 + 2];
                                System.arraycopy(decoded, 0, result, 0, group * 3);
                                result[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
                                result[outIndex] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                                return result;
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }


    /**
     * Null yields null and an empty array yields "". Otherwise the output has four characters per
     * started group of three bytes, so 4 bytes (32 bits: one group plus 8 bits left) give 8
     * characters.
     */
    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        } else {
            int bitCount = data.length * 8;
            if (bitCount == 0) {
                return "";
            } else {
                int remainderBits = bitCount % 24;
                int groupCount = bitCount / 24;
                char[] encoded = new char[remainderBits != 0 ? (groupCount + 1) * 4 : groupCount * 4];
                int outIndex = 0;
                int group = 0;
                int inIndex = 0;

                // 每3个字节编码为4个字符；负数右移时去掉符号扩展的高位
                while (group < groupCount) {
                    byte b1 = data[inIndex++];
                    byte b2 = data[inIndex++];
                    byte b3 = data[inIndex++];
                    byte b2Low = (byte) (b2 & 15);
                    byte b1Low = (byte) (b1 & 3);
                    // Shifting a negative byte right copies its sign bit into the high bits. XOR
                    // with 192, 240 or 252 clears those copied bits in the low byte, and the byte
                    // cast drops the rest, so -1 gives 63, 15 and 3.
                    byte b1High = (byte) ((b1 & SIGN_MASK) == 0 ? b1 >> 2 : (b1 >> 2) ^ 192);
                    byte b2High = (byte) ((b2 & SIGN_MASK) == 0 ? b2 >> 4 : (b2 >> 4) ^ 240);
                    byte b3High = (byte) ((b3 & SIGN_MASK) == 0 ? b3 >> 6 : (b3 >> 6) ^ 252);
                    encoded[outIndex++] = encodeTable[b1High];
                    encoded[outIndex++] = encodeTable[b1Low << 4 | b2High];
                    encoded[outIndex++] = encodeTable[b2Low << 2 | b3High];
                    // Masking with 63 already yields a non-negative index, so this character needs
                    // no sign handling.
                    encoded[outIndex++] = encodeTable[b3 & 63];
                    ++group;
                }

                // One leftover byte gives two characters and "=="; for byte 77, 77>>2 = 19 and
                // (77&3)<<4 = 16 give "TQ==".
                if (remainderBits == 8) {
                    byte b1 = data[inIndex];
                    byte b1Low = (byte) (b1 & 3);
                    byte b1High = (byte) ((b1 & SIGN_MASK) == 0 ? b1 >> 2 : (b1 >> 2) ^ 192);
                    encoded[outIndex++] = encodeTable[b1High];
                    encoded[outIndex++] = encodeTable[b1Low << 4];
                    encoded[outIndex++] = padChar;
                    encoded[outIndex] = padChar;
                } else if (remainderBits == 16) {
                    byte b1 = data[inIndex++];
                    byte b2 = data[inIndex];
                    byte b2Low = (byte) (b2 & 15);
                    byte b1Low = (byte) (b1 & 3);
                    byte b1High = (byte) ((b1 & SIGN_MASK) == 0 ? b1 >> 2 : (b1 >> 2) ^ 192);
                    byte b2High = (byte) ((b2 & SIGN_MASK) == 0 ? b2 >> 4 : (b2 >> 4) ^ 240);
                    encoded[outIndex++] = encodeTable[b1High];
                    encoded[outIndex++] = encodeTable[b2High | b1Low << 4];
                    encoded[outIndex++] = encodeTable[b2Low << 2];
                    encoded[outIndex] = padChar;
                }

                return new String(encoded);
            }
        }
    }

    // 去掉空白字符，保留的字符前移，返回保留的字符数
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        } else {
            int kept = 0;
            int length = chars.length;

            // Only space, tab, CR and LF are removed; characters past the returned count are left
            // as they were.
            for (int index = 0; index < length; ++index) {
                char ch = chars[index];
                if (!isWhitespace(ch)) {
                    chars[kept++] = ch;
                }
            }

            return kept;
        }
    }
}
