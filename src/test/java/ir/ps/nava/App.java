package ir.ps.nava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: drives the app from its launcher and feeds rows through MyDatabase. */
class App {
	static SQLiteDatabase db(String name) {
		return new MyDatabase(RuntimeEnvironment.getApplication(), name).getWritableDatabase();
	}

	/** Adds a file row: id, name, size in bytes, maddah, year, subsubject, favorite, downloded. */
	static void file(int id, String name, int size, int maddah, int year, int sub, int fav, int down) {
		ContentValues v = new ContentValues();
		v.put("id", id);
		v.put("name", name);
		v.put("size", size);
		v.put("format", "");
		v.put("maddah_id", maddah);
		v.put("year_id", year);
		v.put("subsubject_id", sub);
		v.put("favorite", fav);
		v.put("downloded", down);
		v.put("downloads", 7);
		db("maddah").insert("file", null, v);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the launcher activity and follows it to Menu. */
	static Menu start() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle(3000);
		return next(splash, Menu.class);
	}

	/** The activity that from started last, asserted to be of the given type, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T click(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return next(from, type);
	}

	static <T extends Activity> T tap(Activity from, int list, int position, Class<T> type) {
		ListView l = (ListView) from.findViewById(list);
		l.performItemClick(null, position, 0);
		return next(from, type);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a list row's view. */
	static String row(Activity a, int list, int position, int id) {
		ListView l = (ListView) a.findViewById(list);
		return ((TextView) l.getAdapter().getView(position, null, l).findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done holds, while the app's background tasks work. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
