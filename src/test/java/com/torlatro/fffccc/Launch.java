package com.torlatro.fffccc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher as Android would (the manifest's App, then the launcher activity), lets
 * the splash run its course to the main screen, and for each screen it reaches (the splash, then each tab) prints the
 * visible texts and saves a screenshot under target/screens/. Run it with {@code mvn -B test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @BeforeClass
    public static void startServer() throws Exception {
        // The device's position, as the location stand-in reads it (lat,lng,city): central Beijing.
        if (System.getProperty("baidu.location") == null) {
            // The position is set only when absent, so a -Dbaidu.location given on the command
            // line wins.
            System.setProperty("baidu.location", "39.9087,116.3975,北京");
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user allows location and storage when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The manifest's launcher intent is used, so the run follows whatever activity the
        // manifest names.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Ui.start(launcher);
        show("splash", splash);
        Activity main = Ui.next(splash);
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_film, R.id.main_tab_cinema, R.id.main_tab_mine};
        String[] names = {"home", "film", "cinema", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Each tab loads its data after the click. The settle gives it time before the screen
            // is captured.
            Ui.settle(3000);
            show(names[i], main);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        // show settles again, so each screen also gets 1.5 s after reaching it.
        Ui.settle(1500);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : Ui.texts(root)) {
            System.out.println("   " + text);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        // GraphicsMode NATIVE makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
