/*
 * Robolectric tests that drive the gallery screen end to end: opening on a chosen page, paging and
 * surviving a recreate, setting a wallpaper behind the storage permission and its rationale
 * dialog, sharing through the app's file provider, the delayed ad reload and the photo's
 * long-press menu. Each test starts the screen through start, which keeps the controller so that a
 * test can recreate the screen. Tests read pages through currentPage and use the options menu
 * through selectOption. Asset bytes are compared exactly against the copies the screen writes or
 * serves.
 */
package com.Welvetor.wallpaper.Eiffel.tower.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  private static final String GALLERY = "Photogallery_1615270214_e6dceadc95/gallery_0/";

  /**
   * Set by start; the recreate test uses it to rebuild the same activity.
   */
  private ActivityController<Photogallery_1615270214_e6dceadc95_Content> controller;

  private Photogallery_1615270214_e6dceadc95_Content start(Intent intent) {
    controller = Robolectric.buildActivity(Photogallery_1615270214_e6dceadc95_Content.class, intent).setup();
    return controller.get();
  }

  private static byte[] asset(Photogallery_1615270214_e6dceadc95_Content activity, String name) throws Exception {
    try (InputStream in = activity.getAssets().open(GALLERY + name)) {
      return in.readAllBytes();
    }
  }

  private static ViewGroup currentPage(Photogallery_1615270214_e6dceadc95_Content activity) {
    // The adapter hands back the fragment it already holds for the position, or one restored under
    // its tag, so asking for the current page makes no new page.
    PhotoViewerFragment page = (PhotoViewerFragment) activity.pagerAdapter.instantiateItem(
        activity.viewPager, activity.viewPager.getCurrentItem());
    return (ViewGroup) page.getView();
  }

  private static void selectOption(Photogallery_1615270214_e6dceadc95_Content activity, int id) {
    Menu menu = shadowOf(activity).getOptionsMenu();
    // performIdentifierAction returns false when no item handles the id, and that fails the test.
    assertTrue(menu.performIdentifierAction(id, 0));
  }

  @Test
  public void opensTheGalleryOnTheIndexedPage() throws Exception {
    Photogallery_1615270214_e6dceadc95_Content activity =
        start(new Intent().putExtra("index_position", 2));
    assertEquals("Paris Wallpaper", activity.getActionBar().getTitle());
    // Three photos in the gallery; with index_position 2 the pager opens on the last one.
    assertEquals(3, activity.pagerAdapter.getCount());
    assertEquals(2, activity.viewPager.getCurrentItem());
    ImageView photo = (ImageView) currentPage(activity).getChildAt(0);
    // The blue triangle's centre.
    int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(120, 200);
    // Colour ints are ARGB, so the low byte is blue and bits 16 to 23 are red: the check wants a
    // strongly blue, weakly red pixel and prints the hex value if it fails.
    assertTrue(Integer.toHexString(pixel), (pixel & 0xff) > 180 && ((pixel >> 16) & 0xff) < 100);
    // Child 1 is the caption column, which is hidden when the screen starts.
    assertEquals(View.GONE, currentPage(activity).getChildAt(1).getVisibility());
  }

  @Test
  public void browsingReachesTheActivityAndCaptionStateSurvivesARecreate() {
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent());
    // Any non-null value will do, since the screen is expected to clear the field when a page is
    // selected.
    activity.viewPager.d = activity.viewPager;
    activity.viewPager.setCurrentItem(1);
    // Runs the queued page-change work and fragment transactions before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.viewPager.d);
    assertEquals(1, activity.viewPager.getCurrentItem());

    // Recreating saves and restores the instance state, including each page's arguments with its
    // caption flag.
    controller.recreate();
    activity = controller.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, activity.viewPager.getCurrentItem());
    // The pages restored from saved state are the ones shown: none is added twice.
    assertEquals(3, activity.getFragmentManager().getFragments().size());
    ViewGroup page = currentPage(activity);
    assertNotNull(((ImageView) page.getChildAt(0)).getDrawable());
    assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    // Page 1's title comes back from the restored arguments.
    assertEquals("Green square", ((TextView) ((ViewGroup) page.getChildAt(1)).getChildAt(0)).getText());
  }

  private static File exported(String name) {
    // The screen is expected to copy the photo here before offering it.
    return new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Paris Wallpaper/" + name);
  }

  private static void assertSetAsChooser(Photogallery_1615270214_e6dceadc95_Content activity) {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("content", attach.getData().getScheme());
    assertEquals("image/*", attach.getType());
  }

  @Test
  public void setsTheWallpaperOnceThePermissionIsGranted() throws Exception {
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent());
    selectOption(activity, R.id.set_as_wallpaper);
    // Without the permission, the option only asks for it, under request code 2, and writes
    // nothing.
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertFalse(exported("wallpaper.jpg").exists());

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // 0 is PackageManager.PERMISSION_GRANTED; the result carries on with the pending save of page
    // 0's photo.
    activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { 0 });
    assertArrayEquals(asset(activity, "red_circle.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    assertSetAsChooser(activity);

    // Now that the permission is granted, the option saves at once and under a new name, so the
    // first copy is kept.
    selectOption(activity, R.id.set_as_wallpaper);
    assertArrayEquals(asset(activity, "red_circle.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
    assertSetAsChooser(activity);
  }

  @Test
  public void rationaleDialogAsksForThePermissionFromItsPositiveButton() {
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent());
    // Makes the screen explain the permission first, in a dialog.
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    selectOption(activity, R.id.set_as_wallpaper);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.file_save_permission_request),
        shadowOf(dialog).getMessage().toString());
    // Declining closes the dialog without making a request.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(activity).getLastRequestedPermission());

    selectOption(activity, R.id.set_as_wallpaper);
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
  }

  @Test
  public void sharesTheCurrentPhotoThroughTheAppsProvider() throws Exception {
    // Registers the provider so that the content URI in the share intent can be typed and opened.
    Robolectric.setupContentProvider(FileProviderWrapper.class);
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent().putExtra("index_position", 1));
    selectOption(activity, R.id.share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
    assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
    try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
      assertArrayEquals(asset(activity, "green_square.jpg"), in.readAllBytes());
    }
    // The context menu's share item: FileProvider keeps its paths for the process, so it is
    // tried here rather than in a test of its own.
    shadowOf(longPressPhoto(activity)).clickOnItem(1);
    // Item 1 of the long-press menu is Share, as longPressOffersWallpaperAndShare checks.
    chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
    send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(activity.getPackageName() + ".provider",
        send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getAuthority());
    // When the copy cannot be written, the share item starts nothing.
    File filesDir = activity.getFilesDir();
    for (File file : filesDir.listFiles()) {
      assertTrue(file.delete());
    }
    // Replacing the files directory with a plain file makes the copy fail, since nothing can be
    // created inside it.
    assertTrue(filesDir.delete() && filesDir.createNewFile());
    selectOption(activity, R.id.share);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void showsOneContentAdAfterTheDelayedLoad() {
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent());
    LinearLayout slot = activity.findViewById(R.id.contentAdLayout);
    // Right after start, the slot holds the first banner.
    assertEquals(1, slot.getChildCount());
    assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText());
    View first = slot.getChildAt(0);
    // Advancing the main looper by exactly the delay runs the delayed ad load.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndromoActivity.DELAYED_AD_LOAD_MILLIS));
    // Still one child: AdLoader clears the slot before adding the new banner, so a reload replaces
    // the banner instead of stacking a second one.
    assertEquals(1, slot.getChildCount());
    // The reference comparison shows that a new banner view was put in.
    assertTrue(first != slot.getChildAt(0));
  }

  private static AlertDialog longPressPhoto(Photogallery_1615270214_e6dceadc95_Content activity) {
    // performLongClick returns true only when something handled the press, here the registered
    // context menu.
    assertTrue(currentPage(activity).getChildAt(0).performLongClick());
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  @Test
  public void longPressOffersWallpaperAndShare() {
    Photogallery_1615270214_e6dceadc95_Content activity = start(new Intent());
    AlertDialog menu = longPressPhoto(activity);
    assertEquals("Photo", shadowOf(menu).getTitle().toString());
    // Two items in this order, so the item indices used by the other tests match.
    assertEquals(2, menu.getListView().getAdapter().getCount());
    assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
    assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
    shadowOf(menu).clickOnItem(0);
    // Choosing the first item follows the same path as the options item and ends in the permission
    // request.
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
  }
}
