/*
 * Stand-in for the support library's ViewPager, under the shrunken names that the app calls.
 * The platform's own pager, com.android.internal.widget.ViewPager, does the work.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {

  /** Page-change listener. */
  public interface e {
    /** The scroll state changed. */
    void a(int state);

    /** A page scrolls: its position and offset. */
    void a(int position, float offset);

    /** A page is selected. */
    void b(int position);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnPageChangeListener(final e listener) {
    super.setOnPageChangeListener(new OnPageChangeListener() {
      public void onPageScrolled(int position, float offset, int offsetPixels) {
        listener.a(position, offset);
      }

      public void onPageSelected(int position) {
        listener.b(position);
      }

      public void onPageScrollStateChanged(int state) {
        listener.a(state);
      }
    });
  }

  /** Moves to a page; false moves there without a smooth scroll. */
  public void a(int item, boolean smoothScroll) {
    setCurrentItem(item, smoothScroll);
  }
}
