/*
 * Turns a raw PCM recording into a WAV file by writing a 44-byte header and then copying the input
 * bytes unchanged. The header's sizes come from the input file's length, read before copying. An
 * IOException is printed, and the output may be left partial.
 */
package com.elvano.h5sdklib.speech.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps the recorder's raw PCM (8 kHz, mono, 16 bit, as SAudioHandler records) in a WAV header.
 */
public class PcmToWavUtil {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    public void pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename); FileOutputStream out = new FileOutputStream(outFilename)) {
            long dataLen = in.getChannel().size();
            writeHeader(out, dataLen);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeHeader(FileOutputStream out, long dataLen) throws IOException {
        // For the fixed format this is 8000 × 1 × 16 / 8 = 16000 bytes per second.
        long byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        // The RIFF size excludes its own 8-byte tag and length: 44 − 8 = 36 header bytes plus the
        // data.
        long riffLen = dataLen + 36;
        byte[] h = new byte[44];
        h[0] = 'R'; h[1] = 'I'; h[2] = 'F'; h[3] = 'F';
        putInt(h, 4, riffLen);
        h[8] = 'W'; h[9] = 'A'; h[10] = 'V'; h[11] = 'E';
        h[12] = 'f'; h[13] = 'm'; h[14] = 't'; h[15] = ' ';
        // A fmt chunk size of 16 and an audio format of 1 mark plain PCM. The unset bytes stay
        // zero, as the zero-filled array gives.
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) CHANNELS;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // The block align is 2 bytes per sample frame for mono 16-bit.
        h[32] = (byte) (CHANNELS * BITS / 8);
        h[34] = (byte) BITS;
        h[36] = 'd'; h[37] = 'a'; h[38] = 't'; h[39] = 'a';
        putInt(h, 40, dataLen);
        out.write(h, 0, 44);
    }

    private static void putInt(byte[] b, int at, long v) {
        // WAV fields are little-endian, so 16000 (0x3E80) is written as 0x80, 0x3E, 0, 0.
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
        b[at + 2] = (byte) ((v >> 16) & 0xff);
        b[at + 3] = (byte) ((v >> 24) & 0xff);
    }
}
