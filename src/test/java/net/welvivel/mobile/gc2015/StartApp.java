/*
 * Runs the app once for a person to look at rather than to assert anything. A local soccer-data
 * server on a free port feeds MainActivity. The visible texts of the started screen go to standard
 * output, and its drawn window is saved as a PNG.
 */
package net.welvivel.mobile.gc2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import soccerdata.SoccerDataServer;

/**
 * The start, not a test: starts the data-server stand-in, then MainActivity with the launcher
 * intent, prints the texts on the screen and writes target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back so the
        // soccer.data.server property can name it.
        HttpServer server = SoccerDataServer.start(0, Paths.get("stubs/soccerdata"), Paths.get("src/main/assets"));
        System.setProperty("soccer.data.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            View root = AppTestSupport.startMain(null).getWindow().getDecorView();
            System.out.print(AppTestSupport.texts(root));
            // The decor view is sized by the startup in startMain, and NATIVE graphics mode makes
            // drawing into the bitmap produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            // These steps run even if startup or drawing throws, so the server and the property do
            // not outlive this run in the JVM.
            server.stop(0);
            System.clearProperty("soccer.data.server");
        }
    }
}
