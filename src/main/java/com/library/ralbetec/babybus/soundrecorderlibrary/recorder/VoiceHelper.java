/*
 * Helpers for recorded 16-bit audio: a loudness test that tells voice from quiet, and conversion
 * of samples into little-endian bytes appended to a byte pool for FileHelper to save.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary.recorder;

import java.util.LinkedList;

public class VoiceHelper
{
    /**
     * A block is voice when its loudness, 10 * log10 of the mean square of its 16-bit samples (dB
     * over one sample step), is above the noise level by more than snrFixIndex dB. With
     * NoiseLevel 40 and SNRFixIndex 13 that is an RMS amplitude above about 447 of 32767.
     */
    public static boolean isVoiceValid(short[] audio, double noiseLevel, float snrFixIndex)
    {
        double sum = 0;
        for (short sample : audio)
        {
            sum += (double) sample * sample;
        }
        // An empty block gives 0/0, which is NaN, and all-zero samples give minus infinity; both
        // compare false, so neither counts as voice.
        double db = 10 * Math.log10(sum / audio.length);
        return db - noiseLevel > snrFixIndex;
    }

    /**
     * The samples as 16-bit little-endian PCM bytes.
     */
    public static byte[] short2Byte(short[] audio)
    {
        byte[] bytes = new byte[audio.length * 2];
        for (int i = 0; i < audio.length; i++)
        {
            bytes[i * 2] = (byte) (audio[i] & 0xff);
            // Low byte first; for example, 1000 (0x03E8) becomes 0xE8 then 0x03.
            bytes[i * 2 + 1] = (byte) ((audio[i] >> 8) & 0xff);
        }
        return bytes;
    }

    public static void push2pool(byte[] voice, LinkedList<Byte> pool)
    {
        for (byte b : voice)
        {
            // Appends in order, so repeated calls join blocks in the order they were recorded.
            pool.add(b);
        }
    }
}
