/*
 * Turns recorded audio bytes, pooled in order as 16-bit little-endian samples, into a normalised
 * mono WAV file. It decodes the samples and finds their peak, then writes the header and the
 * scaled samples in one write.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary.recorder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.io.FileUtils;

public class FileHelper
{
    private static final int WAV_HEADER_SIZE = 44;

    /**
     * Writes the pooled mono 16-bit little-endian PCM to path as a WAV file whose header carries
     * sampleRate and bitsPerSample. The voice is modified by normalising it: every sample is
     * scaled by the same gain so that the loudest one reaches full scale.
     */
    public static void save2WavFileWithVoiceModify(LinkedList<Byte> pool, String path,
            int sampleRate, int bitsPerSample) throws IOException
    {
        // An odd trailing byte is dropped so the data holds whole samples; for example, 7 pooled
        // bytes give 3 samples and 6 data bytes.
        int dataSize = pool.size() / 2 * 2;
        short[] samples = new short[dataSize / 2];
        int peak = 0;
        Iterator<Byte> bytes = pool.iterator();
        for (int i = 0; i < samples.length; i++)
        {
            // The high byte keeps its sign from the unboxed Byte, so the result is signed; for
            // example, bytes 0x30 then 0xF8 give -2000.
            samples[i] = (short) ((bytes.next() & 0xff) | (bytes.next() << 8));
            peak = Math.max(peak, Math.abs((int) samples[i]));
        }
        // Silence keeps a gain of 1 to avoid dividing by zero. With a peak of 2000 the gain is
        // 16.38, so a sample of 1000 becomes 16384 after rounding.
        double gain = peak == 0 ? 1 : (double) Short.MAX_VALUE / peak;

        int blockAlign = bitsPerSample / 8;
        ByteBuffer wav = ByteBuffer.allocate(WAV_HEADER_SIZE + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The 36 counts the header bytes after the RIFF size field: 44 minus the 8 bytes of the
        // RIFF tag and size.
        wav.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
        wav.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1);
        wav.putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) bitsPerSample);
        wav.put("data".getBytes("US-ASCII")).putInt(dataSize);
        for (short sample : samples)
        {
            wav.putShort((short) Math.round(sample * gain));
        }
        FileUtils.writeByteArrayToFile(new File(path), wav.array());
    }
}
