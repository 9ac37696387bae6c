package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (README): the stand-in server, then the manifest's launcher activity; follows the
 * screens it opens, printing each one's visible text and saving a PNG under target/screens/. With -Dparty.user and
 * -Dparty.password it types them into the login screen and logs in. Not part of the test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private int shot = 0;

    @Test
    public void run() throws Exception {
        Activity screen = AppRunner.start(AppRunner.launcher());
        show(screen);
        AppRunner.waitFor(Duration.ofSeconds(6));
        Intent next = AppRunner.nextStarted(screen);
        for (int step = 0; step < 6 && next != null; step++) {
            screen = AppRunner.start(next);
            show(screen);
            String user = System.getProperty("party.user");
            if (user != null && screen.findViewById(R.id.login_edit_username) != null) {
                next = AppRunner.typeAndLogin(screen, user, System.getProperty("party.password", ""), true);
                show(screen);
            } else {
                next = AppRunner.nextStarted(screen);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++shot) + ": " + activity.getClass().getName());
        System.out.print(AppRunner.text(decor).replaceAll("(?m)^", "   "));
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File out = new File(dir, shot + "-" + activity.getClass().getSimpleName() + ".png");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("   (picture: " + out.getPath() + ")");
        }
    }
}
