package com.Welvetor.wallpaper.Eiffel.tower.background;

/** The app's switches for its features. */
public final class FeatureFlags {

  /** This app sets wallpapers. */
  public static boolean isWallpaperDisabled() {
    return false;
  }
}
