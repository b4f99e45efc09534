package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.support.v4.content.FileProvider;

/** The app's file provider, registered under the authority "<package name>.provider". */
public class FileProviderWrapper extends FileProvider {
}
