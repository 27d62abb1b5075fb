package com.branoro;

import java.util.Arrays;

/**
 * The custom-alphabet table of the hidden-string decoder (StringDecoder). Left inert: the project
 * decodes none of its hidden strings, so no character maps to a value (127 marks "not in the
 * alphabet").
 */
public final class Base64Table {
    /**
     * Indexed by a character below 128; characters of 128 and up have no slot.
     */
    public final byte[] decodeTable = new byte[128];

    public Base64Table() {
        Arrays.fill(decodeTable, (byte) 127);
    }

    public void setAlphabet(char[] alphabet) {
    }
}
