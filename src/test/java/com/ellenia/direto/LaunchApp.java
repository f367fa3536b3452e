package com.ellenia.direto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ellenia.direto.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start command (README): starts the ordering server's stand-in, runs the app under
 * Robolectric as Android would (the application, then the launcher activity), prints the texts of the
 * first screen and saves a screenshot of it (-Dscreenshot=FILE, default target/first-screen.png).
 * Not a test of its own: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) {
        int port = AppRunner.startServer();
        System.out.println("ordering server stand-in on http://localhost:" + port + "/");
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity activity = AppRunner.launch(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        AppRunner.waitFor(() -> activity.findViewById(com.ellenia.dreamPizzas.R.id.contentGroup) != null
                && activity.findViewById(com.ellenia.dreamPizzas.R.id.contentGroup).getVisibility() == View.VISIBLE);
        System.out.println("first screen: " + activity.getClass().getSimpleName());
        for (String text : AppRunner.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/first-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
