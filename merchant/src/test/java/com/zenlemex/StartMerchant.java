package com.zenlemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (its name keeps it out of `mvn test`): the stand-in shop
 * server on a free port with the URL settings pointed at it (AppJobs), the launcher screen started
 * from the manifest as Android starts it, each screen it opens followed, the looper and network
 * answers let settle; then the texts of the screen are printed and a PNG of it is written to
 * target/start-merchant.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMerchant extends AppJobs {

    @Test
    public void start() throws Exception {
        System.out.println("ShopServer listening on " + SERVER.baseUrl());
        Activity screen = launchApp();
        settle();
        for (Intent next; screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            settle();
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(decor)) System.out.println("  " + text);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-merchant.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start-merchant.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /** Two seconds of the app's time, with real time for network answers to arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
