/*
 * Tests ResourceCache preloading against the local ad server, and how QSimpleController chooses
 * between a cached file and the remote URL. setUp clears the CacheFactory cache and the
 * ResourceCache singleton so each test builds a fresh cache. preload queues the download, then
 * waits on an empty task sent to the same executor; this waits for the download only if the
 * executor runs its tasks one at a time in order. The server counts requests per path, so a test
 * can prove a file was fetched once.
 */
package com.qc.sdk.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.qc.sdk.ad.CacheDirs;
import com.qc.sdk.ad.CacheFactory;
import com.qc.sdk.ad.ResourceCache;
import com.qc.sdk.ad.VideoStateCallback;
import com.qc.sdk.server.AdServerStandIn;
import com.qc.sdk.sr.vp.player.QcVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QVideoControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServerStandIn server;
    private ResourceCache cache;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStandIn();
        // Both singletons are cleared before getInstance so that no test reuses an earlier cache
        // or its size limit.
        CacheFactory.getInstance().cache = null;
        ResourceCache.instance = null;
        cache = ResourceCache.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File preload(String url) throws Exception {
        cache.preload(url);
        // The empty task is only a barrier: get returns once the executor reaches it.
        cache.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // Returns the path the cache uses for this URL, whether or not the download succeeded.
        return cache.cacheDir.getVideoFile(url);
    }

    @Test
    public void preloadedVideoPlaysFromTheCacheThroughTheController() throws Exception {
        String url = server.baseUrl + "/media/video/1.mp4";
        File file = preload(url);
        // The cached file holds all 64 bytes that the server sent for this path.
        assertEquals(64, file.length());
        // Registers 3000 ms of media with no preparation delay for the cached file's URI, so
        // ShadowMediaPlayer can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file), null),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        final StringBuilder events = new StringBuilder();
        QSimpleController controller = new QSimpleController(app);
        controller.setOnQcVideoListener(new VideoStateCallback() {
            public void onVideoPrepared() { events.append("ready "); }
            public void onVideoError(int err) { events.append("error "); }
            public void onVideoProgress(int progress, long position, long duration) { }
            public void onVideoRelease() { events.append("release "); }
            public void onVideoClick(View v) { events.append("click "); }
            public void onVideoComplete() { events.append("complete "); }
            public void onVideoPause() { events.append("pause "); }
            public void onVideoResume() { events.append("resume "); }
            public void onVideoStart() { events.append("start "); }
            public void onBufferProgress(int percent) { }
        });
        controller.setUrl(url);
        QcVideoPlayer player = new QcVideoPlayer(app);
        player.setController(controller);
        player.start();
        // Four seconds of looper time covers the 3 s video, so the completion callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Neither pause nor error was reported, and the cover view shows again after completion.
        assertEquals("ready start complete ", events.toString());
        assertEquals(View.VISIBLE, controller.getCoverView().getVisibility());
        // Only the preload reached the server; the player read the local file.
        assertEquals(1, server.count("/media/video"));
    }

    @Test
    public void preloadedImageIsKeptAndNotFetchedAgain() throws Exception {
        String url = server.baseUrl + "/media/image.png";
        preload(url);
        // The second preload of the same URL finds the file and sends no request.
        preload(url);
        assertTrue(cache.cacheDir.getImageFile(url).exists());
        assertEquals(1, server.count("/media/image"));
    }

    @Test
    public void failedPreloadLeavesNoFileSoTheVideoStreamsFromItsUrl() throws Exception {
        String url = server.baseUrl + "/missing.mp4";
        File file = preload(url);

        assertFalse(file.exists());
        // After the failed fetch, neither the final file nor its .download partial file is left.
        assertFalse(new File(file.getPath() + ".download").exists());
        QSimpleController controller = new QSimpleController(app);
        controller.setUrl(url);
        // With no cached file, the controller's videoUri is the remote URL itself.
        assertEquals(Uri.parse(url), controller.videoUri);
    }

    @Test
    public void cacheOverItsSizeDropsTheLeastRecentlyUsedFile() throws Exception {
        // A 100-byte limit holds one 64-byte video but not two (128 bytes), so the second preload
        // must evict one of them.
        CacheFactory.getInstance().cache = new CacheDirs.Builder(app).maxCacheSize(100).build();
        ResourceCache.instance = null;
        cache = ResourceCache.getInstance(app);
        File first = preload(server.baseUrl + "/media/video/1.mp4");
        // Moving the first file's modified time back a minute makes it the least recently used
        // file.
        first.setLastModified(first.lastModified() - 60000);
        File second = preload(server.baseUrl + "/media/video/2.mp4");

        assertFalse(first.exists());
        assertTrue(second.exists());
    }
}
