/*
 * Exercises the voice test on quiet and loud blocks, and checks pooling plus WAV writing by
 * reading the file back as raw bytes and through Java Sound.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VoiceHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void silenceAndRoomNoiseAreNotVoiceButSpeechIs() {
        short[] noise = new short[1024];
        short[] speech = new short[1024];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // Uniform noise in -60..60 has a mean square of about 1220, which is about 31 dB. The
            // 3000-amplitude 440 Hz sine has a mean square of 4.5 million, which is about 66.5 dB.
            noise[i] = (short) (random.nextInt(121) - 60);
            speech[i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / 8000));
        }
        assertFalse(VoiceHelper.isVoiceValid(new short[1024], CommonData.NoiseLevel, CommonData.SNRFixIndex));
        assertFalse(VoiceHelper.isVoiceValid(noise, CommonData.NoiseLevel, CommonData.SNRFixIndex));
        assertTrue(VoiceHelper.isVoiceValid(speech, CommonData.NoiseLevel, CommonData.SNRFixIndex));
    }

    @Test
    public void savesPooledSamplesAsANormalisedWavFile() throws Exception {
        LinkedList<Byte> pool = new LinkedList<Byte>();
        // Two pushes check that blocks are joined, so the pool ends up with three samples in six
        // bytes.
        VoiceHelper.push2pool(VoiceHelper.short2Byte(new short[]{1000, -2000}), pool);
        VoiceHelper.push2pool(VoiceHelper.short2Byte(new short[]{500}), pool);
        File wav = new File(folder.getRoot(), "voice.wav");
        FileHelper.save2WavFileWithVoiceModify(pool, wav.getPath(), CommonData.RECORDER_SAMPLERATE, CommonData.RECORDER_BPP);

        ByteBuffer bytes = ByteBuffer.wrap(FileUtils.readFileToByteArray(wav)).order(ByteOrder.LITTLE_ENDIAN);
        // The file is 44 header bytes plus 6 data bytes. The RIFF size at offset 4 is 36 plus the
        // data size, and the data size sits at offset 40.
        assertEquals(44 + 6, bytes.limit());
        assertEquals(36 + 6, bytes.getInt(4));
        assertEquals(6, bytes.getInt(40));
        // A peak of 2000 gives a gain of 32767/2000, so 1000 rounds to 16384, -2000 to -32767 and
        // 500 to 8192.
        assertArrayEquals(new short[]{16384, -32767, 8192},
                new short[]{bytes.getShort(44), bytes.getShort(46), bytes.getShort(48)});
        // Java Sound must accept the header and report 8000 Hz, 16-bit, mono, signed little-endian
        // audio with one frame per sample.
        AudioFormat format = AudioSystem.getAudioFileFormat(wav).getFormat();
        assertEquals(8000f, format.getSampleRate(), 0);
        assertEquals(16, format.getSampleSizeInBits());
        assertEquals(1, format.getChannels());
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, format.getEncoding());
        assertFalse(format.isBigEndian());
        assertEquals(3, AudioSystem.getAudioFileFormat(wav).getFrameLength());
    }
}
