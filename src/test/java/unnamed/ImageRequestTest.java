/*
 * Loads images into an ImageView through the request builder, against a local server with a 3×2
 * PNG at "/logo.png" and 404 for every other path. The placeholder must be in place as soon as
 * into() returns; the final image arrives later and is posted to the main thread, so tests sleep
 * and idle the main looper until the drawable changes.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is built with ImageIO, so its exact size, 3 wide and 2 high, is known for the
        // final check.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/logo.png");
            // A length of -1 sends a 404 without a body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ImageView load(String path) {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.url = baseUrl + path;
        builder.placeholderId = android.R.drawable.ic_menu_gallery;
        builder.errorId = android.R.drawable.ic_delete;
        builder.into(view);
        // Checked right after into() with no idling, so the placeholder must be set before the
        // request returns.
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(view.getDrawable()).getCreatedFromResId());
        return view;
    }

    /**
     * Gives the load up to 500 rounds of a 10 ms sleep plus a main-looper idle and stops early
     * once done holds; on a timeout it returns quietly and the caller's assertion fails.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void imageFromUrlIsShownInTheView() throws Exception {
        ImageView view = load("/logo.png");
        // Waiting ends when the placeholder is replaced; the bitmap's 3×2 size then shows the
        // decoded PNG was set.
        idleUntil(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != android.R.drawable.ic_menu_gallery);
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(2, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void failedSourceShowsTheErrorImage() throws Exception {
        ImageView view = load("/missing.png");
        // A missing image must end in the error resource, not stay on the placeholder.
        idleUntil(() -> shadowOf(view.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_delete);
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
