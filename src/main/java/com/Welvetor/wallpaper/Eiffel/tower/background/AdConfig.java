package com.Welvetor.wallpaper.Eiffel.tower.background;

/** The app's ad settings. */
public final class AdConfig {

  /** Where an ad shows. */
  public enum Placement {
    CONTENT
  }
}
