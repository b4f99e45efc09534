package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/** One per app: gives the gallery's pages their photos, read from the assets. */
public final class PhotoInfoProvider {
  private static PhotoInfoProvider instance;
  private final Context context;

  private PhotoInfoProvider(Context context) {
    this.context = context;
  }

  public static synchronized PhotoInfoProvider getInstance(Context context) {
    if (instance == null)
      instance = new PhotoInfoProvider(context.getApplicationContext());
    return instance;
  }

  /** The photo at the asset path, or null when it can't be read. */
  public Bitmap getPhoto(String assetPath) {
    try (InputStream input = context.getAssets().open(assetPath)) {
      return BitmapFactory.decodeStream(input);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
