/*
 * Runs the app's real start path under Robolectric and saves a picture of the screen it reaches.
 * It first starts BackendServer on the port taken from the api_base_url string, so the app's
 * requests land on it. It then follows the chain of activities: each launched activity is built
 * and set up, the main looper gets four seconds of virtual time, and the next recorded start, if
 * any, becomes the next screen. The last screen's decor view is drawn into a bitmap and written as
 * a PNG, and the server is stopped in finally even when a step throws.
 */
package com.elrenor.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.elrenor.teacher.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here: the backend replacement on the port of the app's setting, then the
 * Application and the launcher activity from the manifest; the splash routes on, and the screen it
 * reaches is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the same base URL the app calls; Uri.getPort gives -1 when that URL
        // names no explicit port.
        BackendServer server = BackendServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Each pass builds the activity the intent names and idles four seconds of looper time
            // so a delayed start, such as a splash's, can fire. It then takes the next intent the
            // Application recorded, and the loop ends when an activity starts nothing, leaving
            // screen as the last one reached.
            while (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                intent = shadowOf(app).getNextStartedActivity();
            }
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; the class's native graphics mode is
            // what makes draw paint real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist; it is not created
            // here.
            try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }
}
