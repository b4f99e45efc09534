package com.Welvetor.wallpaper.Eiffel.tower.background;

import adnetwork.BannerAds;
import android.app.Activity;
import android.widget.LinearLayout;

/** Loads the banner for a placement into its slot, replacing what the slot held. */
public final class AdLoader {

  public static void loadAd(Activity activity, LinearLayout slot, AdConfig.Placement placement) {
    slot.removeAllViews();
    slot.addView(BannerAds.loadBanner(activity));
  }
}
