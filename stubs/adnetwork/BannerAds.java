/*
 * Stand-in for the ad network, which is not rebuilt here: it answers every banner request with
 * one solid placeholder box with the word Ad.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class BannerAds {

  public static View loadBanner(Context context) {
    TextView banner = new TextView(context);
    banner.setText("Ad");
    banner.setGravity(Gravity.CENTER);
    banner.setTextColor(Color.BLACK);
    banner.setBackgroundColor(Color.rgb(255, 200, 0));
    banner.setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    return banner;
  }
}
