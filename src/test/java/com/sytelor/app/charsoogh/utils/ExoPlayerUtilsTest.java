/*
 * Checks that ExoPlayerUtils prepares players from a file URL and from an HTTP URL and leaves them
 * ready but paused. The HTTP case uses a local server that sends the WAV fixture and answers 200
 * only when the User-Agent starts with the app prefix. A path with no handler must end in a player
 * error. settle() runs the main looper until buffering ends, and assertReady then checks the
 * state, duration and play-when-ready flag.
 */
package com.sytelor.app.charsoogh.utils;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerUtilsTest {

    /**
     * The path is relative, so the tests must run with the module root as the working directory.
     */
    private final Path tone = Path.of("src/test/tone.wav");

    @Test
    public void fileUrlIsPreparedPaused() {
        assertReady(new ExoPlayerUtils().prepareExoPlayerFromURL(getApplication(), tone.toUri().toString()));
    }

    @Test
    public void videoUrlIsPreparedWithAppUserAgentAndMissingOneFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tone.wav", exchange -> {
            String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            // A length of 0 makes HttpServer send the body chunked.
            exchange.sendResponseHeaders(userAgent.startsWith("Charsoogh/1.0 ") ? 200 : 403, 0);
            Files.copy(tone, exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        assertReady(new ExoPlayerUtils().prepareExoPlayerForVideoUrl(getApplication(), host + "/tone.wav"));
        assertNotNull(settle(new ExoPlayerUtils().prepareExoPlayerForVideoUrl(getApplication(), host + "/missing")).getPlayerError());
        server.stop(0);
    }

    private static void assertReady(Player player) {
        assertEquals(Player.STATE_READY, settle(player).getPlaybackState());
        // The fixture is expected to last one second (1000 ms).
        assertEquals(1000, player.getDuration());
        assertFalse(player.getPlayWhenReady());
    }

    private static Player settle(Player player) {
        // The wall-clock deadline stops a stuck player from hanging the test. On timeout, the
        // player is returned in whatever state it has.
        long end = System.currentTimeMillis() + 20000;
        while (player.getPlaybackState() == Player.STATE_BUFFERING && System.currentTimeMillis() < end) {
            // This runs the main-looper tasks due within the next 10 ms, so the player's pending
            // events are delivered.
            ShadowLooper.idleMainLooper(10);
        }
        return player;
    }
}
