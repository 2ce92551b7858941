package com.rennovio.anayasa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, its host here: the launcher activity that the manifest names,
 * until its loaders have finished. Prints the texts that the screen shows and writes
 * target/start.png. Not part of the test suite; the README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        Host.waitUntil(() -> !(activity instanceof FragmentActivity)
                || !((FragmentActivity) activity).getSupportLoaderManager().hasRunningLoaders());
        Host.settle();

        View window = activity.getWindow().getDecorView();
        for (String text : Host.texts(window)) {
            System.out.println(text);
        }

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png");
    }
}
