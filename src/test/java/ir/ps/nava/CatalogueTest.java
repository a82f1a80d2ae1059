/*
 * Checks the local browse path Menu, Maddah, Year, Subject, Files and About_Files, plus search,
 * favourites, My Files and help, using only the rows written before each test. The rows are chosen
 * so that order and filtering show: reciter 2 has two years, its year 1392 has two subjects,
 * subject 5 has two files, and a third file belongs elsewhere. The year, subject and files helpers
 * reach their screen by clicking through every earlier one, so a fault in an early screen fails
 * the later tests too.
 */
package ir.ps.nava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The local catalogue, each part reached from Menu through the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Before
	public void rows() {
		App.sql("maddah", "insert into maddah values (1, 'Ali', 1), (2, 'Reza', 2)",
				"insert into maddah_year values (1, 2, 1393), (2, 2, 1392), (3, 1, 1390)",
				"insert into maddah_year_subject values (1, 2, 1392, 5), (2, 2, 1392, 6)",
				"insert into subsubject values (5, 'Part 1 DVDRip', 2), (6, 'Part 2', 0)");
		// Files 10 and 11 belong to reciter 2, year 1392 and subject 5, and only 11 is a
		// favourite; file 12 belongs to reciter 1 and is the only one marked downloaded.
		App.file(10, "Night one", 1000, 2, 1392, 5, 0, 0);
		App.file(11, "Night two", 2048, 2, 1392, 5, 1, 0);
		App.file(12, "Other", 3000, 1, 1390, 7, 0, 1);
	}

	Year year() {
		Maddah maddah = App.click(App.start(), R.id.btnMaddah, Maddah.class);
		// Position 1 is Reza, id 2, the reciter with two years.
		return App.tap(maddah, R.id.Maddah_List, 1, Year.class);
	}

	Subject subject() {
		// Position 0 is year 1392, whose subjects are 5 and 6.
		return App.tap(year(), R.id.Year_List, 0, Subject.class);
	}

	Files files() {
		// Position 0 is subject 5, which holds files 10 and 11.
		return App.tap(subject(), R.id.Sub_List, 0, Files.class);
	}

	Files myFiles() {
		return App.click(App.start(), R.id.btnMyFiles, Files.class);
	}

	@Test
	public void reciters() {
		Maddah maddah = App.click(App.start(), R.id.btnMaddah, Maddah.class);
		assertEquals(2, App.rows(maddah, R.id.Maddah_List));
		assertEquals("Ali", App.row(maddah, R.id.Maddah_List, 0, R.id.txtMaddahName));
		assertEquals("Reza", App.row(maddah, R.id.Maddah_List, 1, R.id.txtMaddahName));
		// The default 0 makes a missing extra fail the comparison instead of throwing.
		assertEquals(2, App.tapped(maddah, R.id.Maddah_List, 1, Year.class).getIntExtra("Maddah-ID", 0));
	}

	@Test
	public void years() {
		Year year = year();
		assertEquals(2, App.rows(year, R.id.Year_List));
		// The rows come out as 1392 and then 1393, although they were inserted the other way
		// round, and reciter 1's year 1390 is left out.
		assertEquals("سال 1392", App.row(year, R.id.Year_List, 0, R.id.txtYear));
		assertEquals("سال 1393", App.row(year, R.id.Year_List, 1, R.id.txtYear));
		Intent subject = App.tapped(year, R.id.Year_List, 1, Subject.class);
		assertEquals(2, subject.getIntExtra("Maddah-ID", 0));
		assertEquals(1393, subject.getIntExtra("Year-ID", 0));
	}

	@Test
	public void subjects() {
		Subject subject = subject();
		assertEquals(2, App.rows(subject, R.id.Sub_List));
		// The screen drops "DVDRip" from "Part 1 DVDRip" but keeps the space before it, and the
		// SubName extra sent to Files carries the shortened name as well.
		assertEquals("Part 1 ", App.row(subject, R.id.Sub_List, 0, R.id.txtSubName));
		assertEquals("Part 2", App.row(subject, R.id.Sub_List, 1, R.id.txtSubName));
		Intent files = App.tapped(subject, R.id.Sub_List, 0, Files.class);
		assertEquals(2, files.getIntExtra("Maddah-ID", 0));
		assertEquals(1392, files.getIntExtra("Year-ID", 0));
		assertEquals(5, files.getIntExtra("Sub-ID", 0));
		assertEquals("Part 1 ", files.getStringExtra("SubName"));
	}

	@Test
	public void filesOfASubject() {
		Files files = files();
		assertEquals(2, App.rows(files, R.id.Files_List));
		assertEquals("Night one", App.row(files, R.id.Files_List, 0, R.id.txtFileName));
		// The label shows size/1024 to two decimals: 1000/1024 = 0.9766, shown as 0.98.
		assertEquals("حجم : 0.98 مگ", App.row(files, R.id.Files_List, 0, R.id.txtSizeFiles));
		assertEquals(android.R.drawable.btn_star_big_off, star(files, 0));
		assertEquals(android.R.drawable.btn_star_big_on, star(files, 1));
		Intent about = App.tapped(files, R.id.Files_List, 1, About_Files.class);
		assertEquals("Night two", about.getStringExtra("File_Name"));
		assertEquals(11, about.getIntExtra("File_Id", 0));
		// About_Files gets the reciter id as the String "2", while the earlier screens pass
		// Maddah-ID as an int.
		assertEquals("2", about.getStringExtra("Maddah-ID"));
		// The same division is sent as plain text: 2048/1024 gives "2.0".
		assertEquals("2.0", about.getStringExtra("Size"));
		// Each default is the opposite of the expected value, so a missing extra fails.
		assertFalse(about.getBooleanExtra("is_Don", true));
		assertTrue(about.getBooleanExtra("is_Fav", false));
	}

	@Test
	public void aSubjectWithoutFilesToastsAndCloses() {
		// Subject 6 has no files, so Files shows a toast and finishes instead of showing an empty
		// list.
		Files files = App.tap(subject(), R.id.Sub_List, 1, Files.class);
		assertTrue(files.isFinishing());
		assertEquals("چیزی یافت نشد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteStarTogglesTheFile() {
		Files files = files();
		View row = App.row(files, R.id.Files_List, 0);
		ImageView star = row.findViewById(R.id.btnFavorite);
		star.performClick();
		assertEquals(android.R.drawable.btn_star_big_on, App.icon(star));
		// One click updates both databases: the favorite column in maddah and a row in Settings'
		// Favorite table.
		assertEquals("1", App.value("maddah", "select favorite from file where id=10"));
		assertEquals("10", App.value("Settings", "select sound_id from Favorite"));
		assertEquals("به علاقه مندی ها افزوده شد.", ShadowToast.getTextOfLatestToast());
		star.performClick();
		assertEquals(android.R.drawable.btn_star_big_off, App.icon(star));
		assertEquals("0", App.value("maddah", "select favorite from file where id=10"));
		// The second click deletes the Settings row, so the query finds nothing and value gives
		// null.
		assertNull(App.value("Settings", "select sound_id from Favorite"));
	}

	@Test
	public void searchListsMatchingNamesAndRefusesAnEmptyTerm() {
		Search search = App.click(App.start(), R.id.btnSearch, Search.class);
		search.findViewById(R.id.btnGoSearch).performClick();
		// With an empty term nothing is started; only the toast appears.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("کلمه ای برای جستجو وارد نشده است.", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.txtSearch)).setText("two");
		Files files = App.click(search, R.id.btnGoSearch, Files.class);
		// Only "Night two" contains "two", so the match is on the file name.
		assertEquals(1, App.rows(files, R.id.Files_List));
		assertEquals("Night two", App.row(files, R.id.Files_List, 0, R.id.txtFileName));
	}

	@Test
	public void myFilesListsOnlyDownloadedFiles() {
		Files files = myFiles();
		assertEquals(1, App.rows(files, R.id.Files_List));
		assertEquals("Other", App.row(files, R.id.Files_List, 0, R.id.txtFileName));
	}

	@Test
	public void detailsFromMyFilesWithoutNetwork() {
		Files files = myFiles();
		// The network goes away before the details open, so every value shown comes from the local
		// rows.
		App.offline();
		About_Files about = App.tap(files, R.id.Files_List, 0, About_Files.class);
		assertFalse(about.isFinishing());
		assertEquals("Other", App.text(about, R.id.txtFileName_About));
		// 3000/1024 = 2.9297, shown as 2.93; the reciter name comes from maddah id 1, and the
		// count is the row's local 7.
		assertEquals("حجم : 2.93 مگ", App.text(about, R.id.txtSizeFile_About));
		assertEquals("مداح : Ali", App.text(about, R.id.txtMaddahName_About));
		assertEquals("تعداد دانلود : 7", App.text(about, R.id.txtDownlodCount));
	}

	@Test
	public void helpShowsAHeader() {
		Help help = App.click(App.start(), R.id.btnHelp, Help.class);
		assertNotNull(((ImageView) help.findViewById(R.id.ImageHeader)).getDrawable());
	}

	static int star(Activity a, int position) {
		// Reads which star resource the favourite button of that row currently shows.
		return App.icon(App.row(a, R.id.Files_List, position).findViewById(R.id.btnFavorite));
	}
}
