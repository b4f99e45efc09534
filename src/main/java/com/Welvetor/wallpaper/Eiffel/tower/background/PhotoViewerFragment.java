/*
 * Builds one gallery page in code: a FrameLayout with the photo and, pinned to its bottom, a
 * translucent column holding the title and then the caption. newInstance packs the asset path,
 * texts and caption state into the arguments bundle, and onCreateView reads them back, so a page
 * rebuilt from saved state draws the same thing. setCaptionVisible writes the new state into the
 * arguments before it touches the view, so it can be called whether or not the view exists.
 */
package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the gallery: the photo, with its title and caption over it. Its arguments keep what
 * it shows, so a page that the pager rebuilds from saved state still finds its photo.
 */
public class PhotoViewerFragment extends Fragment {
  /**
   * Set only by newInstance, so after the platform recreates the fragment this is null and
   * onCreateView falls back to the shared instance.
   */
  private PhotoInfoProvider infoProvider;
  /**
   * The text column while the view exists; null before onCreateView and after onDestroyView.
   */
  private View captions;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionsVisible, PhotoInfoProvider infoProvider) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle arguments = new Bundle();
    arguments.putString("assetPath", assetPath);
    arguments.putString("title", title);
    arguments.putString("caption", caption);
    arguments.putBoolean("captionsVisible", captionsVisible);
    fragment.setArguments(arguments);
    fragment.infoProvider = infoProvider;
    return fragment;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    if (infoProvider == null)
      infoProvider = PhotoInfoProvider.getInstance(getActivity());
    Bundle arguments = getArguments();
    FrameLayout page = new FrameLayout(getActivity());
    ImageView photo = new ImageView(getActivity());
    photo.setImageBitmap(infoProvider.getPhoto(arguments.getString("assetPath")));
    page.addView(photo);
    // Long-pressing the photo opens the activity's context menu.
    registerForContextMenu(photo);

    LinearLayout text = new LinearLayout(getActivity());
    text.setOrientation(LinearLayout.VERTICAL);
    // Partly transparent black behind the white text.
    text.setBackgroundColor(0x99000000);
    text.setPadding(16, 8, 16, 8);
    // The title is added first and the caption second, so child 0 of the column is the title.
    for (String key : new String[] { "title", "caption" }) {
      TextView line = new TextView(getActivity());
      line.setText(arguments.getString(key));
      line.setTextColor(Color.WHITE);
      text.addView(line);
    }
    page.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    captions = text;
    // No fade when the page is first built: the saved state is applied at once.
    setCaptionVisible(arguments.getBoolean("captionsVisible"), false);
    return page;
  }

  /** Shows or hides the title and caption, fading them when animate is true. */
  public void setCaptionVisible(boolean visible, boolean animate) {
    // Stored first, so the choice is kept even when there is no view to change.
    getArguments().putBoolean("captionsVisible", visible);
    if (captions == null)
      return;
    if (animate) {
      // Fades alpha from 0 to 1 when showing and from 1 to 0 when hiding; the visibility set below
      // is the end state.
      AlphaAnimation fade = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
      fade.setDuration(300);
      captions.startAnimation(fade);
    }
    captions.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the reference keeps later setCaptionVisible calls from touching a detached view.
    captions = null;
  }
}
