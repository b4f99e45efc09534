package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The gallery's pager, inflated from layout/photo_main. */
public class PhotoViewPager extends ViewPager {

  /** Per-page view state, cleared by the activity when a page is selected. */
  public View d;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
