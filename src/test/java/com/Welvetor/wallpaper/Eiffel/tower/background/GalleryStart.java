package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, under Robolectric as the host: the main intent, with an
 * optional index_position extra from -Dindex_position. Draws the window to
 * target/gallery-start.png and prints the title and the current page. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

  @Test
  public void start() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    String index = System.getProperty("index_position", "");
    if (!index.isEmpty())
      intent.putExtra("index_position", Integer.parseInt(index));
    Class<? extends Activity> screen =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

    View window = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/gallery-start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Title: " + activity.getActionBar().getTitle());
    System.out.println("Current page: "
        + ((PhotoViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    System.out.println("Screen: target/gallery-start.png");
  }
}
