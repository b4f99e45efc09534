/*
 * Stand-in for the support library's FragmentStatePagerAdapter: one fragment a page, added to
 * and removed from the pager through the platform's FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import com.android.internal.widget.PagerAdapter;
import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
  private final android.app.FragmentManager manager;
  private final ArrayList<Fragment> fragments = new ArrayList<>();
  private FragmentTransaction transaction;

  public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
    manager = fragmentManager.platform;
  }

  public abstract Fragment getItem(int position);

  /**
   * Gives back the fragment held for the position, or the one the platform restored from saved
   * state under the page's tag; else makes one with getItem and adds it.
   */
  public Object instantiateItem(ViewGroup container, int position) {
    while (fragments.size() <= position) {
      fragments.add(null);
    }
    Fragment fragment = fragments.get(position);
    if (fragment == null) {
      fragment = (Fragment) manager.findFragmentByTag("page" + position);
    }
    if (fragment == null) {
      fragment = getItem(position);
      transaction().add(container.getId(), fragment, "page" + position);
    }
    fragments.set(position, fragment);
    return fragment;
  }

  public void destroyItem(ViewGroup container, int position, Object object) {
    fragments.set(position, null);
    transaction().remove((Fragment) object);
  }

  public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      transaction.commitNowAllowingStateLoss();
      transaction = null;
    }
  }

  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  private FragmentTransaction transaction() {
    if (transaction == null) {
      transaction = manager.beginTransaction();
    }
    return transaction;
  }
}
