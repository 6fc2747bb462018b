package com.fennovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos2dx.lib.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AudioPlayer as the engine drives it; its callbacks reach the engine stand-in's l.b() on the player's own thread. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Polls every 10 ms, at most 500 times (about 5 s), and stops as soon as the count is reached.
     * The closing assert also fails if more callbacks came than expected.
     */
    private static void awaitCallbacks(int count) throws InterruptedException {
        for (int n = 0; n < 500 && l.audioCallbacks < count; n++) {
            Thread.sleep(10);
        }
        assertEquals(count, l.audioCallbacks);
    }

    @Test
    public void openAcceptsOnly8And16BitMonoOrStereo() {
        AudioPlayer player = new AudioPlayer();
        assertEquals(1, player.open(44100, 2, 16, 2048));
        assertEquals(1, player.open(22050, 1, 8, 2048));
        // 8 or 16 bits at 1 or 2 channels give 1, while 24 bits or 3 channels are refused with 0.
        assertEquals(0, player.open(44100, 2, 24, 2048));
        assertEquals(0, player.open(44100, 3, 16, 2048));
    }

    @Test
    public void streamsWhilePlaying() throws InterruptedException {
        AudioPlayer player = new AudioPlayer();
        player.open(44100, 2, 16, 2048);
        // The counter is static and shared, so it is reset after open and before start.
        l.audioCallbacks = 0;
        player.start();
        awaitCallbacks(1);
        // While playing, the whole 512 bytes are taken, and the write leads to one more callback.
        assertEquals(512, player.writeBuffer(512, new byte[512]));
        awaitCallbacks(2);

        player.pause();
        // While paused, a write takes nothing, and no callback arrives within the next 100 ms.
        assertEquals(0, player.writeBuffer(512, new byte[512]));
        Thread.sleep(100);
        assertEquals(2, l.audioCallbacks);
        player.start();
        awaitCallbacks(3);
        player.stop();
        // A callback that runs after stop() writes nothing, and its thread has ended.
        assertEquals(0, player.writeBuffer(512, new byte[512]));
        Thread.sleep(100);
        assertEquals(3, l.audioCallbacks);
    }
}
