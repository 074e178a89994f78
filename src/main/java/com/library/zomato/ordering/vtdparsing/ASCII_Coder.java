package com.library.zomato.ordering.vtdparsing;

import com.ximpleware.TranscodeException;

import java.io.IOException;
import java.io.OutputStream;

/** 
 * This static class implements encoding and decoding for 
 * single-byte ASCII code. 
 *  Encoding set to ASCII <br/>
 * 1 byte per char
 *
 */

public class ASCII_Coder {


    public static final int getLen(int ucsChar) throws TranscodeException {

        if (ucsChar >= 128)
            throw new TranscodeException("Invalid UCS char for ASCII format");
        return 1;
    }

    /**
     * Packs the next offset into the upper 32 bits and the byte into the lower. Offset 4 holding
     * 0x41 gives (5L << 32) | 0x41.
     */
    public static final long decode(byte[] b, int os){
        return ((long) (os + 1)) << 32 | (b[os] & 0xff);
    }
    /**
     * Keeps only the low 8 bits, without a range check.
     */
    public static final int encode (byte b[], int os, int ucsChar){
        b[os++] = (byte) ucsChar;
        return os;
    }
    public static final void encodeAndWrite(OutputStream os, int ucsChar )
    throws IOException, TranscodeException {
        if (ucsChar >= 128)
            throw new TranscodeException("Invalid UCS char for ASCII format");
        os.write(ucsChar);
    }
}
