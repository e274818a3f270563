package com.ralritor.punchcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;


import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches LoginActivity against the stand-in server, prints what the
 * first screen shows and writes its screenshot to target/start.png (drawn with
 * -Drobolectric.graphicsMode=NATIVE).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        View root = startApp().getWindow().getDecorView();
        ImageView logo = root.findViewById(R.id.img_logo), background = root.findViewById(R.id.img_background);
        waitFor(() -> logo.getDrawable() != null && background.getDrawable() != null);
        System.out.println("First screen shows:\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
