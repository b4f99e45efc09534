package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.app.Activity;
import android.content.Intent;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperHelper {

  /** The "set as" flow (ATTACH_DATA) is part of every platform level. */
  public static boolean supportsSetAsIntent() {
    return true;
  }

  /** The platform's own wallpaper picker (SET_WALLPAPER) is part of every platform level. */
  public static boolean hasWallpaperFallback() {
    return true;
  }

  public static void openWallpaperFallback(Activity activity) {
    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
  }
}
