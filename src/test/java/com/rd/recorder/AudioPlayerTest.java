/*
 * Drives AudioPlayer over ShadowRdMediaPlayer media and steps the main looper by hand. It checks
 * the prepared, completion and error callbacks, the progress reports, and membership in
 * recordermainif's players registry. Progress reports the play position in ms and arrives only
 * through looper time, so each idleFor amount decides how many reports fit in.
 */
package com.rd.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String SONG = "/music/song.mp3";

    private final List<Object> calls = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();
    private AudioPlayer player;

    @Before
    public void setUp() {
        // Registers the song with the shadow as 1000 ms long, with a video size of 0 by 0.
        ShadowRdMediaPlayer.addMedia(SONG, 1000, 0, 0);
        player = new AudioPlayer();
        player.setOnPreparedListener(p -> calls.add(p));
        player.setOnCompletionListener(p -> calls.add("completed"));
        player.setOnErrorListener((p, what, extra) -> calls.add("error " + what + "," + extra));
        player.setProgressListener(progress::add);
    }

    @After
    public void tearDown() {
        player.release();
    }

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void prepare(String path) {
        player.setDataSource(path);
        player.prepareAsync();
        // idleFor(0) runs what is already posted, which is where the prepared or error callback
        // gets delivered.
        idleFor(0);
    }

    @Test
    public void playsWithProgressUntilPauseCompletionAndStop() {
        prepare(SONG);
        assertEquals(1, calls.size());
        assertSame(player, calls.get(0));
        // Preparing alone put the player in the registry, without any mix target.
        assertTrue(recordermainif.getInstance().players.contains(player));
        assertEquals(1000, player.getDuration());

        player.start();
        idleFor(400);
        // The first report comes at 100 ms and the next at 400 ms.
        assertEquals(List.of(100, 400), progress);
        player.pause();
        idleFor(1000);
        assertEquals(2, progress.size());
        // Pausing at 400 ms freezes both the position and the reports.
        assertEquals(400, player.getCurrentPosition());

        player.start();
        // 700 ms covers the remaining 600 ms, so playback completes, and the reports stop with it.
        idleFor(700);
        assertEquals("completed", calls.get(calls.size() - 1));
        assertFalse(player.isPlaying());
        int reports = progress.size();
        idleFor(1000);
        assertEquals(reports, progress.size());

        // Starting after completion brings the reports back, and stop ends them again.
        player.start();
        idleFor(100);
        assertEquals(reports + 1, progress.size());
        player.stop();
        idleFor(1000);
        assertEquals(reports + 1, progress.size());
    }

    @Test
    public void mixTargetRegistersOnlyWhilePreparedAndErrorUnprepares() {
        recordermainif registry = recordermainif.getInstance();
        RectF target = new RectF(0, 0, 0.5f, 0.5f);
        player.setMixVideoTarget(target);
        // A target set before prepare registers nothing.
        assertFalse(registry.players.contains(player));

        prepare(SONG);
        // An empty RectF does not register, but a non-empty target does once the player is
        // prepared.
        player.setMixVideoTarget(new RectF());
        assertFalse(registry.players.contains(player));
        player.setMixVideoTarget(target);
        assertTrue(registry.players.contains(player));

        prepare("/music/missing.mp3");
        // An unknown path reports error 1,-1004 and leaves the player unprepared, yet the earlier
        // registration survives a null target.
        assertEquals("error 1,-1004", calls.get(calls.size() - 1));
        assertFalse(player.prepared);
        player.setMixVideoTarget(null);
        assertTrue(registry.players.contains(player));
    }

    @Test
    public void resetUnpreparesAndRestoresVideoSize() {
        ShadowRdMediaPlayer.addMedia("/video/clip.mp4", 1000, 640, 360);
        prepare("/video/clip.mp4");
        assertEquals(640, player.getVideoWidth());
        player.reset();
        assertFalse(player.prepared);
        // After reset(), width and height read 1, not 0.
        assertEquals(1, player.getVideoWidth());
        assertEquals(1, player.getVideoHeight());
    }

    @Test
    public void releaseDropsPendingEventsAndListeners() {
        player.setDataSource(SONG);
        player.prepareAsync();
        // Releasing before the looper runs means the queued prepared callback never reaches calls;
        // release also clears preparedListener and takes the player out of the registry.
        player.release();
        idleFor(0);
        assertTrue(calls.isEmpty());
        assertNull(player.preparedListener);
        assertFalse(recordermainif.getInstance().players.contains(player));
    }
}
