/*
 * Shows photos packaged as app assets in a swipeable pager, with caption toggling, sharing and
 * setting a photo as wallpaper. PhotoPagerAdapter makes one PhotoViewerFragment per entry of the
 * photo files array and keeps weak references so the activity can push caption visibility to pages
 * that already exist. Sharing copies the asset into private storage and sends it through a
 * FileProvider Uri. Setting a wallpaper first checks external-storage write permission, then
 * either streams the asset into WallpaperManager or exports it to a public Pictures folder,
 * registers it with MediaStore and offers an ATTACH_DATA chooser. A WALLPAPER_CHANGED receiver
 * lives from onCreate to onDestroy and toasts only while wallpaperPending is set.
 */
package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1615270214_e6dceadc95_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {
  /**
   * Supplies one fragment per photo; pageFragments lets onOptionsItemSelected reach pages that
   * were already created without creating new ones.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by page position; weak references do not keep a fragment alive after the state adapter
     * lets it go.
     */
    Map<Integer, WeakReference<Fragment>> pageFragments;

    /**
     * Only the reference is cleared; the map entry stays, and later lookups find a reference whose
     * get() returns null, which callers skip.
     */
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> reference = pageFragments.get(position);
      if (reference != null)
        reference.clear();
    }

    /**
     * Re-reads the photo files array on each call, so the page count always matches its length.
     */
    public final int getCount() {
      return getResources().getStringArray(
          com.Welvetor.wallpaper.Eiffel.tower.background.R.array.Photogallery_1615270214_e6dceadc95_photo_files)
          .length;
    }

    /**
     * The files, titles and captions arrays are indexed in parallel, so titles and captions need
     * at least as many entries as files. Example: files[2] = "b.jpg" gives the asset path
     * "Photogallery_1615270214_e6dceadc95/gallery_0/b.jpg", the same form getPhotoAssetPath
     * builds.
     */
    public final Fragment getItem(int position) {
      Resources resources = getResources();
      if (resources != null) {
        String files[] = resources
            .getStringArray(com.Welvetor.wallpaper.Eiffel.tower.background.R.array.Photogallery_1615270214_e6dceadc95_photo_files);
        String titles[] = resources
            .getStringArray(com.Welvetor.wallpaper.Eiffel.tower.background.R.array.Photogallery_1615270214_e6dceadc95_photo_titles);
        String captions[] = resources
            .getStringArray(com.Welvetor.wallpaper.Eiffel.tower.background.R.array.Photogallery_1615270214_e6dceadc95_photo_captions);
        if (files != null && titles != null && captions != null)
          return PhotoViewerFragment.newInstance((new StringBuilder(
              "Photogallery_1615270214_e6dceadc95/")).append("gallery_")
              .append(0).append("/").append(files[position]).toString(), titles[position], captions[position],
              captionsVisible, infoProvider);
      }
      // Reached when resources or one of the arrays is unavailable.
      return null;
    }

    /**
     * The base class hands back the fragment already attached for a position, so
     * updateFragmentCaptions also uses this as a lookup; any older reference for the position is
     * cleared before the new one is stored.
     */
    public final Object instantiateItem(ViewGroup container, int position) {
      Object fragment = super.instantiateItem(container, position);
      if (fragment != null) {
        WeakReference<Fragment> reference = pageFragments.get(position);
        if (reference != null)
          reference.clear();
        // The cast assumes every page fragment is a PhotoViewerFragment, which getItem is the only
        // source of.
        pageFragments.put(position, new WeakReference<>((PhotoViewerFragment) fragment));
      }
      return fragment;
    }

    public PhotoPagerAdapter(FragmentManager fragmentmanager) {
      super(fragmentmanager);
      pageFragments = new HashMap<>();
    }
  }

  /**
   * Runs on any wallpaper change, but toasts only when a direct WallpaperManager set from this
   * activity is pending, and clears the flag so each such attempt toasts at most once.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {

    public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(
            context,
            com.Welvetor.wallpaper.Eiffel.tower.background.R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  private Uri exportPhoto(int position, boolean forWallpaper) {
    Uri exportUri = null;
    String assetPath = getPhotoAssetPath(position);
    java.io.File exportFile = null;
    if (assetPath != "") {
        Uri assetUri;
        String path;
        path = null;
        assetUri = Uri.parse(assetPath);
        if(assetUri != null) {
        String name;
        String extension;
        String fileName;
        fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot: "b.jpg" gives ".jpg".
        extension = fileName.substring(fileName.lastIndexOf("."));
        if (forWallpaper) {
            if(fileName != null && !("".equals(fileName))) {
                name = "wallpaper";
                extension = fileName.substring(fileName.lastIndexOf("."));
            } else {
                name = "wallpaper";
                extension = ".jpg";
            }
  
        } else {
            if(fileName != null && !("".equals(fileName))){
                 name = fileName;
            } else {
                name = "image";
                extension = ".jpg";
            }
        }

        java.io.File directory;
        // getExternalStoragePublicDirectory exists only from FROYO on, so older releases build the
        // same Pictures path by hand from the storage root.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            directory = new java.io.File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(java.io.File.separator).append("Pictures").append(java.io.File.separator).append("Paris Wallpaper").toString());
        } else {
            directory =  new java.io.File(Environment.getExternalStoragePublicDirectory("Pictures"), (new StringBuilder()).append(java.io.File.separator).append("Paris Wallpaper").toString());
        }    
        // Creates the folder and any missing parents on the first export.
        if(!directory.exists())
            directory.mkdirs();
        path = directory.getAbsolutePath();
        if(path != null)
            path = uniqueFileName(path, name, extension);
         if(path != null) 
             exportUri = Uri.parse(path);
         if(exportUri != null) 
             exportFile = new java.io.File(exportUri.getPath());
        if(exportFile != null) {
            try {
                AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(descriptor, exportFile);
                // Asks the media scanner to add the new file so galleries and the MediaStore
                // lookup can see it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", exportUri));
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        // The Uri is returned even when the copy threw, because the IOException is only printed.
        return exportUri;
    } 
    }
    
    return null;
  }

  // Looks up the MediaStore entry for the file, registering it if none exists yet.
  private static Uri findOrInsertMediaUri(Context context, java.io.File file) {
    Uri mediaUri;
    String path;
    path = file.getAbsolutePath();
    String projection[];
    android.content.ContentResolver contentresolver;
    mediaUri = null;
    projection = (new String[] { "_id" });
    contentresolver = context.getContentResolver();
    // Matches on the "_data" column, which holds the file path, in the external images table; only
    // "_id" is fetched.
    Cursor cursor = contentresolver.query(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            "_data=? ", new String[] { path }, null);
    
    if(cursor != null && cursor.moveToFirst()) {
        // Builds the row's content Uri by appending its id to the images table Uri, e.g. id 42
        // gives ".../images/media/42".
        String id = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        mediaUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);        
    } else {
        // A file missing from disk is not registered, and the method then returns null.
        if(file.exists()) {
          ContentValues contentvalues = new ContentValues();
          contentvalues.put("_data", path);
          mediaUri = contentresolver.insert(
              android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              contentvalues);

        } else {
          mediaUri = null;
        }
    }
    // Closes the cursor on both branches, after its id has been read.
    if(cursor != null)
        cursor.close();

    return mediaUri;
  }

  // Appends an increasing counter to the name until no file with that name exists.
  private static String uniqueFileName(String directory, String name, String extension) {
    int i;
    java.io.File firstFile;
    firstFile = new java.io.File(directory, (new StringBuilder()).append(name).append(extension).toString());
    // Tries the plain name first, then appends a counter that starts at 1, because the counter is
    // incremented before the next name is built. Example: with wallpaper.jpg and wallpaper1.jpg
    // present, the result is wallpaper2.jpg.
    i = 0;
    java.io.File file;
    for (file = firstFile; file.exists(); file = 
        new java.io.File(directory, (new StringBuilder()).append(name).append(i)
            .append(extension).toString()))
        i++;

    return (new StringBuilder("file://")).append(directory)
        .append(java.io.File.separator)
        .append(file.getName())
        .toString();
  }

  /**
   * Sets the wallpaper at once when write permission is already granted; otherwise requests it,
   * showing a rationale dialog first when the system says one is due. Request code 2 is what
   * onRequestPermissionsResult checks before setting the wallpaper for the current page.
   */
  private void requestStoragePermissionThenSet() {
    permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this,
        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          "android.permission.WRITE_EXTERNAL_STORAGE"))
        showPermissionRationale(
            getString(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.file_save_permission_request),
            new android.content.DialogInterface.OnClickListener() {

              public final void onClick(DialogInterface dialoginterface, int which) {
                // Both dialog buttons share this listener; only the OK button leads to the
                // permission request, and Cancel just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE)
                  ActivityCompat.requestPermissions(Photogallery_1615270214_e6dceadc95_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionRequestCode);
              }
            }
);
      else
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
    } else {
      setWallpaperForPosition(viewPager.getCurrentItem());
    }
  }

  /**
   * Ignores positions outside 0 to count-1, which lets onPageScrolled pass position + 1 on the
   * last page; instantiateItem returns the existing fragment for an attached page.
   */
  private void updateFragmentCaptions(int position, boolean visible, boolean animate) {
    PhotoViewerFragment photoviewerfragment;
    if (position >= 0 && position < pagerAdapter.getCount()) {
      photoviewerfragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
      if (photoviewerfragment != null)
        photoviewerfragment.setCaptionVisible(visible, animate);
    }
  }

  /**
   * Copies in 8 KB chunks. Both streams are closed in finally, and an IOException from the copy or
   * the close is printed and rethrown, so exportPhoto's own catch sees it.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetfiledescriptor, java.io.File file) throws java.io.IOException {
    BufferedInputStream bufferedinputstream = null;
    BufferedOutputStream bufferedoutputstream = null;
    try {
        byte buffer[] = new byte[8192];
        bufferedinputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
        bufferedoutputstream = new BufferedOutputStream(
            new FileOutputStream(file));
        // read returns -1 only at the end of the asset, which ends the loop.
        for (int count = 0; (count = bufferedinputstream.read(buffer)) != -1;) {
            bufferedoutputstream.write(buffer, 0, count);
        }

    } catch (java.io.IOException ex) {
        ex.printStackTrace();
        throw ex;
    } finally {
        try {
            if (bufferedinputstream != null)
                bufferedinputstream.close();
            if (bufferedoutputstream != null)
                bufferedoutputstream.close();
        } catch (java.io.IOException ex) {
           ex.printStackTrace();
           throw ex;
        }
    }
  }

  /**
   * Wires OK and Cancel to the same listener, so the caller tells them apart by the button value
   * passed to onClick.
   */
  private void showPermissionRationale(String message, android.content.DialogInterface.OnClickListener onclicklistener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message).setPositiveButton(android.R.string.ok, onclicklistener);
    builder.setNegativeButton(android.R.string.cancel, onclicklistener);
    builder.create().show();
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Returns null when sharing is off, the position has no asset, or copying or Uri creation fails.
   * The asset is copied into the app's private files folder under the current time in milliseconds
   * plus the original extension, then exposed through the FileProvider authority packageName +
   * ".provider".
   */
  private Intent buildShareIntent(int position){
    Intent intent = null;
    if (shareEnabled) {
        String assetPath;
        intent = new Intent("android.intent.action.SEND");        
        intent.setType("image/*");
        assetPath = getPhotoAssetPath(position);
        if(assetPath == "") {
            intent = null;
        } else {
            String extension = assetPath.substring(assetPath.lastIndexOf("."));
            String fileName = (new StringBuilder()).append(System.currentTimeMillis()).append(extension).toString();
            java.io.File file = new java.io.File(getFilesDir(), fileName);
            // Both streams close when the block ends, on success or failure.
            try (InputStream input = getAssets().open(assetPath);
                 FileOutputStream output = new FileOutputStream(file)) {
                byte buffer[] = new byte[1024];
                int count;
                // Copies 1 KB at a time until read returns 0 or less.
                while ((count = input.read(buffer, 0, 1024)) > 0) {
                    output.write(buffer, 0, count);
                }

                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), (new StringBuilder()).append(getPackageName()).append(".provider").toString(), file);
                // Lets the app the user picks read the content Uri without any storage permission
                // of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
         
            } catch (Exception ex) {
                // Any failure, such as a missing asset or a FileProvider error, cancels the whole
                // share.
                intent = null;
            }
            
        }
         return intent;
        }
        
        return null;
  }

  /**
   * Wraps the share intent in a chooser titled share_using; a null intent passes through so
   * callers skip startActivity.
   */
  private Intent createShareChooser(int position) {
    
    if (shareEnabled) {
        Intent intent;
        intent = buildShareIntent(position);
        if(intent != null){
            return Intent.createChooser(intent, getString(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.share_using));
        }
    } 
    return null;
  }

  /**
   * Dispatches on the group ids set in onCreateContextMenu: 1 sets the wallpaper, 3 shares, and 2
   * is consumed with no action. Any other group, or a current item of -1, goes to the base class.
   */
  public boolean onContextItemSelected(MenuItem menuitem) {
    int position;
    position = viewPager.getCurrentItem();
    if(position != -1){
      switch(menuitem.getGroupId()) {
        case 1:
            if(wallpaperEnabled)
                requestStoragePermissionThenSet();
        break;
        case 2:
            break;
        case 3:
            if(shareEnabled){
                Intent chooser = createShareChooser(position);
                if(chooser != null)
                    startActivity(chooser);
            }
        
        break;
        default:
            return super.onContextItemSelected(menuitem);
      }
      return true;
    } else {
        return super.onContextItemSelected(menuitem);
    }

   
  }

  protected String getActivityTitleForAnalytics() {
    return getString(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.Photogallery_1615270214_e6dceadc95_activity_title);
  }

  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  /**
   * Swaps the two unpinned detail styles for their pinned counterparts, e.g. UnpinnedNoImage
   * becomes PinnedNoImage; any other style is returned unchanged.
   */
  protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == com.Welvetor.wallpaper.Eiffel.tower.background.R.style.DetailOverrides_UnpinnedWithBackgroundImage)
    {
      resId = com.Welvetor.wallpaper.Eiffel.tower.background.R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else {
      if (resId == com.Welvetor.wallpaper.Eiffel.tower.background.R.style.DetailOverrides_UnpinnedNoImage)
      {
        resId = com.Welvetor.wallpaper.Eiffel.tower.background.R.style.DetailOverrides_PinnedNoImage;
        
      }
    }
    return resId;
  }

  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(com.Welvetor.wallpaper.Eiffel.tower.background.R.array.activity_000_classes);
  }

  protected boolean isDetailActivity() {
    return true;
  }

  /**
   * navHelper is static, so every instance of this activity shares it.
   */
  protected boolean isParentReachable() {
    return navHelper.canReachParent(this, "material");
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  /**
   * captionsVisible and infoProvider are set before the adapter is attached because getItem passes
   * both into each new fragment. A saved "CaptionState" overrides the captionsAvailable default,
   * and a bundle without the key gives true. The receiver registered here is removed in onDestroy.
   */
  public void onCreate(android.os.Bundle bundle) {
    super.onCreate(bundle);
    setToolbarTitle(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.Photogallery_1615270214_e6dceadc95_activity_title);
    boolean visibleState = captionsAvailable;
    if(bundle != null){
        visibleState = bundle.getBoolean("CaptionState", true);
    }
    captionsVisible = visibleState;  
    infoProvider = PhotoInfoProvider.getInstance(this);
    IntentFilter intentfilter = new IntentFilter(
        "android.intent.action.WALLPAPER_CHANGED");
    registerReceiver(wallpaperChangeReceiver, intentfilter);
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    viewPager = findViewById(com.Welvetor.wallpaper.Eiffel.tower.background.R.id.pager);
    // Converts 16dp to pixels for the gap between pages, e.g. 32 px at density 2.0.
    viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);
    // An "index_position" extra opens that page without animation; a missing extra or -1 keeps the
    // first page.
    if (honorIntentIndex) {
        Bundle extras = getIntent().getExtras();
        int index = -1;
        if(extras != null){
            index = extras.getInt("index_position", -1);
        }
        if(index != -1)
            viewPager.setCurrentItem(index, false);
    }
    // onDelayedAdLoad repeats this same load into contentAdLayout.
    AdLoader.loadAd(this, findViewById(com.Welvetor.wallpaper.Eiffel.tower.background.R.id.contentAdLayout), com.Welvetor.wallpaper.Eiffel.tower.background.AdConfig.Placement.CONTENT);
  }

  /**
   * Group ids 1 and 3 are what onContextItemSelected switches on; both items use id 0, so the
   * group id alone tells them apart.
   */
  public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
    super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
    contextmenu.setHeaderTitle(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      contextmenu.add(1, 0, 0,
           com.Welvetor.wallpaper.Eiffel.tower.background.R.string.photo_context_menu_wallpaper);
    }
    if(shareEnabled)
        contextmenu.add(3, 0, 0, com.Welvetor.wallpaper.Eiffel.tower.background.R.string.photo_context_menu_share);
  }

  /**
   * Removes the captions and wallpaper items when those features are off, then adds the share item
   * in code and always shows it as a toolbar action.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.Welvetor.wallpaper.Eiffel.tower.background.R.menu.photo_viewer_options_menu, menu);
    if(menu != null) {
        if(!captionsAvailable)
            menu.removeItem(com.Welvetor.wallpaper.Eiffel.tower.background.R.id.captions);
        if(!wallpaperEnabled)
            menu.removeItem(com.Welvetor.wallpaper.Eiffel.tower.background.R.id.set_as_wallpaper);
    }
    
    if(shareEnabled){
        MenuItem menuitem = menu.add(0, com.Welvetor.wallpaper.Eiffel.tower.background.R.id.share, 0, com.Welvetor.wallpaper.Eiffel.tower.background.R.string.options_menu_share);
        if(menuitem != null){
            menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuitem.setIcon(com.Welvetor.wallpaper.Eiffel.tower.background.R.drawable.ic_share_black_24dp);
        }
    }
    return super.onCreateOptionsMenu(menu);
  }

  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, findViewById(com.Welvetor.wallpaper.Eiffel.tower.background.R.id.contentAdLayout), com.Welvetor.wallpaper.Eiffel.tower.background.AdConfig.Placement.CONTENT);
  }

  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    unregisterReceiver(wallpaperChangeReceiver);
  }

  /**
   * The captions item flips captionsVisible, animates the change on the current page, then applies
   * it without animation to every other page whose fragment is still referenced. Pages created
   * later read the flag in getItem. The share, set-as-wallpaper and all other items are handled in
   * the switch.
   */
  public boolean onOptionsItemSelected(MenuItem menuitem) {
    boolean handled = true;
    int itemId = menuitem.getItemId();
    if(itemId != com.Welvetor.wallpaper.Eiffel.tower.background.R.id.captions) {
        switch (itemId) {
            case com.Welvetor.wallpaper.Eiffel.tower.background.R.id.share:
                Intent intent = createShareChooser(viewPager.getCurrentItem());
                if(intent != null)
                    startActivity(intent);
            break;
            case com.Welvetor.wallpaper.Eiffel.tower.background.R.id.set_as_wallpaper:
                requestStoragePermissionThenSet();
                break;
            default:
                handled = super.onOptionsItemSelected(menuitem);
                break;
        }
       
    } else {     
        captionsVisible = !captionsVisible;
        int currentItem = viewPager.getCurrentItem();
        updateFragmentCaptions(currentItem, captionsVisible, true);
        for (int position = 0; position < this.pagerAdapter.getCount(); position++) {
            Fragment frag = null;
            WeakReference<Fragment> fragRef = pagerAdapter.pageFragments.get(position);
            if (fragRef != null) {
                frag = fragRef.get();
            }
            PhotoViewerFragment photoFrag = (PhotoViewerFragment) frag;
            // The current page was already updated with animation; cleared or missing references
            // are skipped.
            if ((position == currentItem) || (photoFrag == null)) {
                continue;
            }
            photoFrag.setCaptionVisible(captionsVisible, false);
        }    
    }
   
    return handled;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  /**
   * Updates the page at position and the next one, which the range check drops on the last page.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    updateFragmentCaptions(position, captionsVisible, false);
    updateFragmentCaptions(position + 1, captionsVisible, false);
  }

  @Override
  public final void onPageSelected(int position)
  {
    viewPager.d = null;
    // Reapplies the caption state to the page that just became current.
    updateFragmentCaptions(position, captionsVisible, false);
  }

  public void onPause() {
    super.onPause();
  }

  /**
   * Only request code 2 is handled here; a cancelled request arrives with empty grantResults and
   * does nothing.
   */
  public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[]) {
    if (requestCode != 2) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      setWallpaperForPosition(viewPager.getCurrentItem());
  }

  protected void onRestoreInstanceState(Bundle bundle) {
    if (bundle != null) {
        // Reads the same key and default as onCreate.
        captionsVisible = bundle.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(bundle);
  }

  public void onResume() {
    super.onResume();

  }

  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      // Saved under the key that onCreate and onRestoreInstanceState read back.
      bundle.putBoolean("CaptionState", captionsVisible);
    }
  }

  public void onStart()

  {
    super.onStart();
  }

  public void onStop() {
    super.onStop();

  }

  /**
   * photo_main must contain R.id.pager and R.id.contentAdLayout, which onCreate looks up.
   */
  protected void setContentView() {
    setContentView(com.Welvetor.wallpaper.Eiffel.tower.background.R.layout.photo_main);
  }

  /**
   * Returns "" for a position outside the files array or an empty entry. Example: files[0] =
   * "a.jpg" gives "Photogallery_1615270214_e6dceadc95/gallery_0/a.jpg".
   */
  private String getPhotoAssetPath(int position) {
    String files[] = getResources().getStringArray(com.Welvetor.wallpaper.Eiffel.tower.background.R.array.Photogallery_1615270214_e6dceadc95_photo_files);
    if (position >= 0 && position < files.length && files[position] != "") {
      return (new StringBuilder()).append("Photogallery_1615270214_e6dceadc95/").append("gallery_").append(0).append("/").append(files[position]).toString();
    }
    return "";
  }

  /**
   * Does nothing when wallpapers are disabled. Before GINGERBREAD, and only when
   * WallpaperHelper.supportsSetAsIntent() is false, streams the asset straight into
   * WallpaperManager; otherwise hands off to setWallpaperViaIntent.
   */
  private void setWallpaperForPosition(int position){
    if(wallpaperEnabled) {
        String assetPath = null;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAsIntent()) {
            
            assetPath = getPhotoAssetPath(position);
            if(assetPath != ""){
                try{
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows shows
                    // the success toast.
                    wallpaperPending = true;
                    try (InputStream inputstream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager wallpapermanager = WallpaperManager.getInstance(this);
                        wallpapermanager.setStream(inputstream);
                    }
                    getActivityTitleForAnalytics();
                } catch(java.io.IOException ex){
                    // Cleared on failure so a later wallpaper change from elsewhere does not show
                    // the success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, com.Welvetor.wallpaper.Eiffel.tower.background.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                        .show();
                }
            }
           
            return;
        } else {
            setWallpaperViaIntent(position);
        }
    }
   
  }

  /**
   * Exports the photo to public storage, resolves its MediaStore content Uri and offers an
   * ATTACH_DATA chooser so the user picks the app that sets it. Nothing happens when no media Uri
   * is found. When no activity handles the chooser, either WallpaperHelper.openWallpaperFallback
   * runs or, when hasWallpaperFallback() is false, the asset is streamed into WallpaperManager as
   * in setWallpaperForPosition.
   */
  private void setWallpaperViaIntent(int position){
    String assetPath;
    if(wallpaperEnabled) {
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        assetPath = getPhotoAssetPath(position);
        if(assetPath != "") {
            // wallpaperEnabled is true on this path, so the export uses the "wallpaper" base name.
            Uri exportUri = exportPhoto(position, wallpaperEnabled);
            Uri mediaUri = findOrInsertMediaUri(this, new java.io.File(exportUri.getPath()));
            if (mediaUri != null) {
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app read and write the MediaStore row.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(com.Welvetor.wallpaper.Eiffel.tower.background.R.string.set_as_chooser_title));
                // Starts the chooser in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                   startActivity(chooser);
                   return;
                } catch(ActivityNotFoundException e){
                    if(!WallpaperHelper.hasWallpaperFallback()) {
                       // No app handles "set as": set the wallpaper directly from the asset.
                       try {
                            if(assetPath != "") {
                                try{
                                    wallpaperPending = true;
                                    try (InputStream inputstream = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager wallpapermanager = WallpaperManager.getInstance(this);
                                        wallpapermanager.setStream(inputstream);
                                    }
                               
                                    getActivityTitleForAnalytics();
                                    
                                }catch (java.io.IOException e1){
                                    wallpaperPending = false;
                                    Toast.makeText(
                                        this,
                                        com.Welvetor.wallpaper.Eiffel.tower.background.R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                                }        
                            }
                        } catch (NullPointerException npe) {
                        }
                    } else {
                        WallpaperHelper.openWallpaperFallback(this);
                    }
                } 
            } 
        }
    } 
}

private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();
int lastPosition = -1;
/**
 * Set to 2 before the rationale dialog so the request made from its OK button uses the code
 * onRequestPermissionsResult checks.
 */
private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    private boolean honorIntentIndex = true;
    /**
     * Read once per instance; it gates the wallpaper menu items and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * While false, the captions menu item is removed and captions start hidden unless a saved
     * state says otherwise.
     */
    private boolean captionsAvailable = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set only around direct WallpaperManager calls; read and cleared by WallpaperSetReceiver.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so this copies captionsAvailable, which is declared above.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Filled in onCreate and passed to every fragment getItem creates.
     */
    private PhotoInfoProvider infoProvider = null;
}
