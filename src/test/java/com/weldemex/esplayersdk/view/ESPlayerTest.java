/*
 * Runs ESPlayer end to end under Robolectric against a PlayServer child process serving
 * src/test/resources/media. Class setup starts it on a free port; each test then points
 * esplayer.baseUrl, read by HttpUtils.newInstance, at it. A shared listener records states and
 * seek positions, and the video helpers load and then idle the main looper until the last state is
 * READY.
 */
package com.weldemex.esplayersdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;
import com.weldemex.esplayersdk.entity.PlayerParam;
import com.weldemex.esplayersdk.entity.ResourceDefinition;
import com.weldemex.esplayersdk.entity.ResourceType;
import com.weldemex.esplayersdk.listener.PlayerEventListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host app's part: ESPlayer against the PlayServer stand-in, started as a child process.
 */
@RunWith(RobolectricTestRunner.class)
public class ESPlayerTest {

    private static Process server;
    private static String baseUrl;

    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> seeks = new ArrayList<>();
    /**
     * One instance serves every load in a test; only states is cleared per load, so seeks gathers
     * entries across loads.
     */
    private final PlayerEventListener listener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(int playbackState) {
            states.add(playbackState);
        }

        @Override
        public void onSeek(int current) {
            seeks.add(current);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs PlayServer as a single-file source program on the test JVM; the relative paths need
        // the project root as working directory, and port 0 picks a free port.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/PlayServer.java", "src/test/resources/media", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // readLine blocks until the port is printed, which happens after start, so tests begin
        // once the server listens.
        baseUrl = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        System.setProperty("esplayer.baseUrl", baseUrl);
    }

    @Test
    public void playsVideoOfChosenDefinition() {
        ESPlayer player = loadVideo(ResourceDefinition.HD);
        // Durations are the EXTINF sums of the playlist the engine was prepared with.
        assertEquals(20000, player.getDuration());

        // Reloading the same ESPlayer should stop the first engine and replace its view, not add a
        // second one.
        ESMediaPlayerView first = (ESMediaPlayerView) player.getChildAt(0);
        loadVideo(player, "video", ResourceDefinition.SD);
        assertEquals(Player.STATE_IDLE, first.player.getPlaybackState());
        assertEquals(1, player.getChildCount());
        assertEquals(10000, player.getDuration());
    }

    @Test
    public void playsVideoWithoutListener() {
        ESPlayer player = new ESPlayer(RuntimeEnvironment.getApplication());
        player.load(new PlayerParam.Builder().setType(ResourceType.VIDEO).setResNo("video").setToken("t1").build());
        waitFor(() -> player.getDuration() == 10000);
    }

    @Test
    public void controlsPlayback() {
        ESPlayer player = loadVideo(ResourceDefinition.HD);

        // A seek to 99999 should be reported as 20000, the duration; idleFor(0) then runs the end
        // task already due, giving ENDED.
        player.seekTo(99999);
        assertEquals(Integer.valueOf(20000), seeks.get(seeks.size() - 1));
        idleFor(0);
        assertEquals(Player.STATE_ENDED, (int) states.get(states.size() - 1));

        player.play();
        assertEquals(Integer.valueOf(0), seeks.get(seeks.size() - 1));
        assertEquals(0, player.getCurrentPosition());
        idleFor(1000);
        assertEquals(1000, player.getCurrentPosition());
        // 1000 ms at speed 1 gives 1000; the next 1000 ms at speed 2 adds 2000, giving 3000.
        player.setSpeed(2);
        idleFor(1000);
        assertEquals(3000, player.getCurrentPosition());

        player.pause();
        idleFor(1000);
        assertEquals(3000, player.getCurrentPosition());

        player.stop();
        assertEquals(Player.STATE_IDLE, (int) states.get(states.size() - 1));
    }

    @Test
    public void selectsVariantByDefinition() {
        // Duration shows the variant picked: no definition on 'video' gives 10000 ms, SHD on
        // 'short' gives 20000 ms.
        assertEquals(10000, loadVideo("video", null).getDuration());
        assertEquals(20000, loadVideo("short", ResourceDefinition.SHD).getDuration());
    }

    @Test
    public void showsDocumentPage() {
        ESPlayer player = new ESPlayer(RuntimeEnvironment.getApplication());
        player.load(new PlayerParam.Builder().setType(ResourceType.DOCUMENT).setResNo("doc").setToken("t1").build());
        waitFor(() -> player.getChildCount() > 0);
        assertTrue(player.getChildAt(0) instanceof ESDocView);
        // PlayServer builds this URL from the base URL, resNo, index.html and the URL-encoded
        // token.
        assertEquals(baseUrl + "doc/index.html?token=t1", shadowOf((WebView) player.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void checksParam() {
        ESPlayer player = new ESPlayer(RuntimeEnvironment.getApplication());
        // A null param should give a toast rather than an exception and add no view.
        player.load(null);
        assertEquals("播放器参数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, player.getChildCount());

        assertThrows(RuntimeException.class, () -> new PlayerParam.Builder().setType(null));
    }

    @Test
    public void serviceErrorLeavesPlayerEmpty() throws Exception {
        ESPlayer player = new ESPlayer(RuntimeEnvironment.getApplication());
        // An empty token gets 403 from PlayServer; about 2 s of real time (100 rounds of 20 ms)
        // lets any late callback land before the check.
        player.load(new PlayerParam.Builder().setType(ResourceType.DOCUMENT).setResNo("doc").setToken("").build());
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, player.getChildCount());
    }

    private ESPlayer loadVideo(ResourceDefinition definition) {
        return loadVideo("video", definition);
    }

    private ESPlayer loadVideo(String resNo, ResourceDefinition definition) {
        return loadVideo(new ESPlayer(RuntimeEnvironment.getApplication()), resNo, definition);
    }

    /**
     * Cleared first so the wait below needs this load's READY, not one left by an earlier load.
     */
    private ESPlayer loadVideo(ESPlayer player, String resNo, ResourceDefinition definition) {
        states.clear();
        player.load(new PlayerParam.Builder().setType(ResourceType.VIDEO).setResNo(resNo).setToken("t1")
                .setDefinition(definition).addPlayerEventListener(listener).build());
        waitFor(() -> !states.isEmpty() && states.get(states.size() - 1) == Player.STATE_READY);
        return player;
    }

    private static void idleFor(long millis) {
        // Advances Robolectric's clock, which SystemClock follows, and runs main-looper tasks
        // falling due; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 s of wall time, running main-looper tasks each round so results
        // posted from background threads arrive.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
