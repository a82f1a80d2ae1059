/*
 * Walks the app the way a user would. start launches Splash, lets its delay pass and follows the
 * started intent to Menu. click, tap and next each build the next Activity from the intent the
 * previous screen started, so extras arrive as they would in the app. sql, value and file read and
 * write the app's SQLite databases through MyDatabase and open and close a connection per call.
 * Work posted to Robolectric's main looper only runs when idle or await drives it.
 */
package ir.ps.nava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: drives the app from its launcher and feeds rows through MyDatabase. */
class App {
	/**
	 * Runs the statements in order on one connection; the database name picks the file, such as
	 * "maddah" or "Settings".
	 */
	static void sql(String database, String... statements) {
		MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication(), database);
		for (String statement : statements)
			db.getWritableDatabase().execSQL(statement);
		db.close();
	}

	/** The first column of the first row the query gives, or null without rows. */
	static String value(String database, String query) {
		MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication(), database);
		Cursor c = db.getWritableDatabase().rawQuery(query, null);
		// moveToFirst is false on an empty result, so no rows gives null rather than an exception;
		// getString returns the column as text, which is why a favorite of 1 compares as "1".
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	/** Adds a file row: id, name, size in bytes, maddah, year, subsubject, favorite, downloded. */
	static void file(int id, String name, int size, int maddah, int year, int sub, int fav, int down) {
		// The values are pasted into the SQL and the name sits between single quotes, so it must
		// not contain one. The fourth column is always '' and the tenth always 7, the downloads
		// value the tests expect until a server answer replaces it.
		sql("maddah", "insert into file values (" + id + ", '" + name + "', " + size + ", '', " + maddah + ", " + year
				+ ", " + sub + ", " + fav + ", " + down + ", 7)");
	}

	/** Takes the device's active network away. */
	static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active NetworkInfo, the app's connectivity check sees no network until
		// Robolectric resets its state for the next test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void idle(long millis) {
		// idleFor advances the main looper's clock and runs messages posted with delays up to
		// millis, such as Splash's 3000 ms hand-off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the launcher activity and follows it to Menu. */
	static Menu start() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// 3000 ms is the delay after which Splash starts Menu, as StartTest checks.
		idle(3000);
		return next(splash, Menu.class);
	}

	/** The intent that from started last, asserted to open the given screen. */
	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so a second call for the same
		// launch gives null, and getComponent then throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen that from started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Building from the started intent gives the new screen exactly the extras the old one
		// sent.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	static <T extends Activity> T click(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return next(from, type);
	}

	/** Taps a list row and gives the intent it started, asserted to open the given screen. */
	static Intent tapped(Activity from, int list, int position, Class<?> type) {
		((ListView) from.findViewById(list)).performItemClick(null, position, 0);
		return started(from, type);
	}

	static <T extends Activity> T tap(Activity from, int list, int position, Class<T> type) {
		return Robolectric.buildActivity(type, tapped(from, list, position, type)).setup().get();
	}

	static View row(Activity a, int list, int position) {
		ListView l = a.findViewById(list);
		// Asking the adapter for a fresh view with no recycled one works for any position, on
		// screen or not, and never depends on the ListView's layout pass.
		return l.getAdapter().getView(position, null, l);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a list row's view. */
	static String row(Activity a, int list, int position, int id) {
		return ((TextView) row(a, list, position).findViewById(id)).getText().toString();
	}

	/** The resource id of the image an ImageView shows. */
	static int icon(ImageView view) {
		// getCreatedFromResId gives the resource the drawable was built from, so tests can compare
		// it with android.R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int rows(Activity a, int list) {
		// This throws while the list has no adapter, which is why tests await a non-null adapter
		// first.
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	/** Runs the main looper until done holds, while the app's background tasks work. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Each round idles the main looper so results posted by background tasks get delivered,
		// then sleeps 10 ms to let the worker threads progress; after 10 s the assertion fails
		// with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
