/*
 * Abstract base for SQLite-backed content providers, holding a per-thread batch flag.
 */
package com.Welvetor.wallpaper.Eiffel.tower.background;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<>();

}
