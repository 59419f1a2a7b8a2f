package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.answerPermissions;
import static com.solrolin.netgame.arpg.GameJobs.settle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's start command (README "Start"), not a test: mvn -B -pl game test -Dtest=GameStart.
 * Starts the stand-in server, launches the game as Android would, plays the logos, does the
 * Unity side's part (hideSplash, reading its messages, login()), prints the texts on screen and
 * the messages for Unity, and writes target/game-logo.png and target/game-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameStart {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(GameServer.DEFAULT_PORT);
        System.out.println("stand-in server: " + server.baseUrl());
        GameActivity activity = GameJobs.start().get();
        answerPermissions(activity, true);
        settle(700);
        View screen = activity.getWindow().getDecorView();
        png(screen, null, "target/game-logo.png");
        settle(3500); // the logos of ltplugin/logo/logo.bin, 1.5 s each
        activity.hideSplash();
        PluginMsg.getInstance().dispatchMessage();
        NetSDK.getInstance().login();
        settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(screen);
        if (dialog != null) {
            print(dialog.getWindow().getDecorView());
        }
        png(screen, dialog, "target/game-start.png");
        for (String[] msg : UnityPlayer.MESSAGES) {
            System.out.println("to Unity: " + msg[0] + "." + msg[1] + "(" + msg[2] + ")");
        }
        System.out.println("screens: target/game-logo.png, target/game-start.png");
        server.stop();
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The screen, with the dialog's window drawn centred over it. */
    private static void png(View screen, Dialog dialog, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
