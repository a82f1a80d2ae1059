/*
 * Opens the caller-named SQLite database bundled as an asset, via SQLiteAssetHelper at schema
 * version 1.
 */
package ir.ps.nava;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {

	  private static final int DATABASE_VERSION = 1;

	  public MyDatabase(Context context, String name) {
	    super(context, name, null, DATABASE_VERSION);
	  }

	  public SQLiteDatabase database() {
	    // Returns null; callers in this code get handles from getWritableDatabase.
	    return null;
	  }
	}
