package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the screen's content, sets up the
 * action bar with Up to a parent screen, and calls onDelayedAdLoad when a delayed ad load comes
 * due.
 */
public abstract class AndromoActivity extends FragmentActivity {

  /** Finds a screen's parent among the top screens that it names. */
  public static class NavigationHelper {

    public boolean canReachParent(AndromoActivity activity, String navigationStyle) {
      return parentClassName(activity) != null;
    }

    /** The first named screen other than the activity itself, or null. */
    static String parentClassName(AndromoActivity activity) {
      for (String name : activity.getParentClassNamesArray()) {
        if (!name.equals(activity.getClass().getName()))
          return name;
      }
      return null;
    }
  }

  static final long DELAYED_AD_LOAD_MILLIS = 30000;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable delayedAdLoad = this::onDelayedAdLoad;

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract boolean getHandleCustomWindowColor();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean isParentReachable();

  protected abstract boolean isToolbarEnabled();

  protected abstract void setContentView();

  protected int getDetailOverridesResId() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  protected void onCreate(Bundle bundle) {
    if (isDetailActivity())
      getTheme().applyStyle(getDetailOverridesResId(), true);
    super.onCreate(bundle);
    if (getHandleCustomWindowColor())
      getWindow().setBackgroundDrawableResource(android.R.color.black);
    setContentView();
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      if (isToolbarEnabled())
        actionBar.show();
      else
        actionBar.hide();
      actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
    }
    handler.postDelayed(delayedAdLoad, DELAYED_AD_LOAD_MILLIS);
  }

  protected void setToolbarTitle(int resId) {
    setTitle(resId);
  }

  public void onDelayedAdLoad() {
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home && isParentReachable()) {
      startActivity(new Intent().setClassName(this, NavigationHelper.parentClassName(this)));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void onDestroy() {
    handler.removeCallbacks(delayedAdLoad);
    super.onDestroy();
  }
}
