/*
 * Drives every screen that calls the server, against a NavaServer on a free local port:
 * About_Files for the count, download, play, share and delete, Liked for the ranking, and Contact
 * for messages. The app's URLs stay as they are, because http.proxyHost and http.proxyPort send
 * each HttpURLConnection request to that server, which answers /Apps/ for any host and serves the
 * folder's files under /files/. Only ids 10 and 11 have files there. The helpers chain: opened
 * searches "Night" and builds the details, details waits for the first server answer, and
 * downloaded then presses download and waits for the success toast.
 */
package ir.ps.nava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import Defult.WebServer;

import ir.ps.nava.stub.NavaServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The screens that talk to the app's server, against the stand-in in stubs/ reached as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	NavaServer server;
	static final String sent = "پیام با موفقیت ارسال شد.", failed = "خطا در برقراری ارتباط", offline = "به اینترنت متصل نیستید",
			retry = "خطا در برقراری ارتباط. لطفا بعدا سعی کنید.";

	@Before
	public void start() throws Exception {
		// NavaServer finds a file by its "id." prefix, so these names make files 10 and 11 known
		// to the server, and 10.mp3's 3000 zero bytes are what a download must save.
		java.nio.file.Files.write(folder.newFile("10.mp3").toPath(), new byte[3000]);
		java.nio.file.Files.write(folder.newFile("11.wma").toPath(), new byte[] { 1, 2, 3 });
		App.sql("maddah", "insert into maddah values (1, 'Ali', 2)");
		App.file(10, "Night one", 1000, 1, 1392, 5, 0, 0);
		App.file(11, "Night two", 2048, 1, 1392, 5, 0, 0);
		// Port 0 lets the system pick a free port; the proxy properties are set before any screen
		// opens a connection.
		server = new NavaServer(0, folder.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	@After
	public void stop() {
		server.stop();
		// Clearing the properties keeps later test classes in the same JVM from going through a
		// stopped proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Menu, Search for "Night", then the details of that row. */
	ActivityController<About_Files> opened(int position) {
		Search search = App.click(App.start(), R.id.btnSearch, Search.class);
		((EditText) search.findViewById(R.id.txtSearch)).setText("Night");
		Files files = App.click(search, R.id.btnGoSearch, Files.class);
		// The controller is returned, not the Activity, so tests can destroy the screen while its
		// tasks still run.
		return Robolectric.buildActivity(About_Files.class, App.tapped(files, R.id.Files_List, position, About_Files.class)).setup();
	}

	About_Files found(int position) {
		return opened(position).get();
	}

	/** The details of that row, once the server's count is in. */
	About_Files details(int position) throws Exception {
		About_Files about = found(position);
		// downloadDialog shows while the file-info call runs, so once it closes the server's
		// answer or failure has been handled.
		App.await(() -> !about.downloadDialog.isShowing());
		return about;
	}

	/** The details of that row after the download saved its file. */
	About_Files downloaded(int position) throws Exception {
		About_Files about = details(position);
		download(about);
		return about;
	}

	static void download(About_Files about) throws Exception {
		// Resetting first keeps an earlier identical toast from ending the wait at once.
		ShadowToast.reset();
		about.findViewById(R.id.btnDownload).performClick();
		App.await(() -> "فایل دانلود شد.".equals(ShadowToast.getTextOfLatestToast()));
	}

	static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Nava/" + name);
	}

	static String alert() {
		// The message of the latest alert dialog; this throws if none has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	Contact contact(String email, String message) {
		Contact contact = App.click(App.start(), R.id.btnContact, Contact.class);
		((EditText) contact.findViewById(R.id.txtEmail)).setText(email);
		((EditText) contact.findViewById(R.id.txtMessage)).setText(message);
		contact.findViewById(R.id.btnSendContact).performClick();
		return contact;
	}

	@Test
	public void detailsBringTheServersDownloadCount() throws Exception {
		// Each getfile request adds one to the server's count for id 10, so the details later show
		// 2.
		new WebServer().DownlodFile(10);
		new WebServer().DownlodFile(10);
		About_Files about = details(0);
		assertEquals("Night one", App.text(about, R.id.txtFileName_About));
		assertEquals("مداح : Ali", App.text(about, R.id.txtMaddahName_About));
		assertEquals("تعداد دانلود : 2", App.text(about, R.id.txtDownlodCount));
		// The server's count is also written into the local row, replacing the 7 the row started
		// with.
		assertEquals("2", App.value("maddah", "select downloads from file where id=10"));
		App.file(12, "Night three", 1000, 1, 1392, 5, 0, 0); // the server answers err "1" for it
		// File 12 has no file in the folder, so its info request gets err "1", the screen shows
		// the retry toast and closes, and the local count stays 7.
		About_Files unknown = found(2);
		App.await(unknown::isFinishing);
		assertEquals(retry, ShadowToast.getTextOfLatestToast());
		assertEquals("7", App.value("maddah", "select downloads from file where id=12"));
	}

	@Test
	public void downloadSavesTheFileOnce() throws Exception {
		About_Files about = downloaded(0);
		// The saved copy is compared byte for byte with the served 3000 zero bytes.
		assertArrayEquals(new byte[3000], java.nio.file.Files.readAllBytes(saved("10.mp3").toPath()));
		// After a download the row is marked downloded and its format column holds the saved name.
		assertEquals("10.mp3", App.value("maddah", "select format from file where downloded=1"));
		assertEquals("10", App.value("Settings", "select sound_id from Downloded"));
		// A second press does not download again; it alerts instead.
		about.findViewById(R.id.btnDownload).performClick();
		assertEquals("این فایل قبلا دانلود شده است.", alert());
		Files myFiles = App.click(App.start(), R.id.btnMyFiles, Files.class);
		assertEquals("Night one", App.row(myFiles, R.id.Files_List, 0, R.id.txtFileName));
	}

	/** The server answers err "1", then a link that fails, then nothing at all. */
	@Test
	public void aFailedDownloadIsNotMarked() throws Exception {
		File served = new File(folder.getRoot(), "10.mp3");
		About_Files about = details(0);
		// Without the file, getfile answers err "1".
		assertTrue(served.delete());
		failsToDownload(about);
		assertTrue(served.mkdir()); // listed again, but its link answers 404
		// A fresh details screen is needed because the failed one may have ended; its info call
		// still succeeds, since fileOf matches the directory by name.
		failsToDownload(details(0));
		about = details(0);
		// Stopping the server after the info call succeeded makes the download connection itself
		// fail.
		server.stop();
		failsToDownload(about);
	}

	static void failsToDownload(About_Files about) throws Exception {
		ShadowToast.reset();
		about.findViewById(R.id.btnDownload).performClick();
		App.await(() -> retry.equals(ShadowToast.getTextOfLatestToast()));
		// No kind of failure may leave the file marked downloaded.
		assertEquals("0", App.value("maddah", "select downloded from file where id=10"));
	}

	/** The screen goes while its server call waits: the call's answer must change nothing. */
	@Test
	public void leavingTheDetailsStopsTheirTasks() throws Exception {
		// Every answer of this server waits for one permit, so the test decides when each reply
		// arrives.
		Semaphore answers = new Semaphore(0);
		HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		held.createContext("/", exchange -> {
			answers.acquireUninterruptibly();
			byte[] body = "{\"err\":\"0\",\"downloads\":\"5\",\"link\":\"http://h/10.mp3\"}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		held.start();
		System.setProperty("http.proxyPort", Integer.toString(held.getAddress().getPort()));
		try {
			ActivityController<About_Files> info = opened(0);
			// The task is taken before destroy so its end can still be awaited.
			AsyncTask<?, ?, ?> task = info.get().fileInfo;
			info.destroy();
			// Destroying the screen must release its wake lock even though the call is still
			// pending.
			assertFalse(info.get().wl.isHeld());
			answers.release();
			App.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
			// The late answer carries downloads 5, yet the row keeps 7, so the destroyed screen
			// ignored it.
			assertEquals("7", App.value("maddah", "select downloads from file where id=10"));
			ActivityController<About_Files> download = opened(0);
			// One permit lets the second screen's info call through, so its dialog closes and
			// download can be pressed.
			answers.release();
			App.await(() -> !download.get().downloadDialog.isShowing());
			download.get().findViewById(R.id.btnDownload).performClick();
			AsyncTask<?, ?, ?> fetch = download.get().downloadTask;
			download.destroy();
			// Ten permits let the download task's further requests complete after the screen is
			// gone.
			answers.release(10);
			App.await(() -> fetch.getStatus() == AsyncTask.Status.FINISHED);
			// The late download must not mark the file as downloaded.
			assertEquals("0", App.value("maddah", "select downloded from file where id=10"));
		} finally {
			// Releasing many permits leaves no handler thread blocked once the test ends.
			answers.release(100);
			held.stop(0);
		}
	}

	@Test
	public void likedListsTheServersRanking() throws Exception {
		new WebServer().DownlodFile(10);
		new WebServer().DownlodFile(11);
		// Counts are now 10:1 and 11:2, so the ranking puts 11 first.
		new WebServer().DownlodFile(11);
		Liked liked = App.click(App.start(), R.id.btnLiked, Liked.class);
		// Liked sets its adapter only after the server answers, so the test waits for it.
		App.await(() -> ((android.widget.ListView) liked.findViewById(R.id.Files_List_Liked)).getAdapter() != null);
		assertEquals(2, App.rows(liked, R.id.Files_List_Liked));
		assertEquals("Night two", App.row(liked, R.id.Files_List_Liked, 0, R.id.txtFileName));
		assertEquals("Night one", App.row(liked, R.id.Files_List_Liked, 1, R.id.txtFileName));
		assertEquals(11, App.tapped(liked, R.id.Files_List_Liked, 0, About_Files.class).getIntExtra("File_Id", 0));
		for (File f : folder.getRoot().listFiles())
			f.delete(); // the server now ranks no file
		// With no files, the ranking answers num 0, and the screen stays open with an empty list.
		Liked none = App.click(App.start(), R.id.btnLiked, Liked.class);
		App.await(() -> ((android.widget.ListView) none.findViewById(R.id.Files_List_Liked)).getAdapter() != null);
		assertEquals(0, App.rows(none, R.id.Files_List_Liked));
		assertFalse(none.isFinishing());
	}

	@Test
	public void contactSendsAPersianMessage() throws Exception {
		Contact contact = contact("a@b.ir", "سلام، پیام آزمایشی");
		// Contact finishes as soon as the message is sent, before the reply; the toast follows
		// later.
		assertTrue(contact.isFinishing());
		App.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		String message = new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "messages.txt").toPath()), StandardCharsets.UTF_8);
		// NavaServer writes macip, email and message separated by tabs, so endsWith checks the
		// last two fields without knowing the first.
		assertTrue(message, message.endsWith("\ta@b.ir\tسلام، پیام آزمایشی\n"));
	}

	@Test
	public void withoutNetworkScreensToastAndClose() throws Exception {
		App.offline();
		Activity[] screens = { App.click(App.start(), R.id.btnLiked, Liked.class), contact("a@b.ir", "x") };
		for (Activity screen : screens)
			assertTrue(screen.isFinishing());
		// Both screens give the offline toast and close, and no message reaches the server.
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertFalse(new File(folder.getRoot(), "messages.txt").exists());
		// File 10 is not downloaded, so offline its details close, unlike the downloaded file in
		// CatalogueTest.
		assertTrue(found(0).isFinishing());
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactChecksItsFieldsAndReportsAnUnreachableServer() throws Exception {
		// The pairs are: empty email, empty message, no @, and no dot after the @. An empty field
		// gets the fill-both toast and the others get the email toast.
		String[][] wrong = { { "", "x" }, { "a@b.ir", "" }, { "ab.ir", "x" }, { "a@bir", "x" } };
		for (String[] fields : wrong) {
			assertFalse(contact(fields[0], fields[1]).isFinishing());
			assertEquals(fields[0].equals("") || fields[1].equals("") ? "هر دو قسمت را پر کنید" : "ایمیل به درستی وارد نشده است.",
					ShadowToast.getTextOfLatestToast());
		}
		server.stop();
		contact("a@b.ir", "x");
		// An unreachable server gives the plain connection-error toast, not the retry one.
		App.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void playPausesAndSeeksTheSavedFile() throws Exception {
		About_Files about = downloaded(0);
		// The registered 65000 ms duration lets ShadowMediaPlayer prepare the saved path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved("10.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
		ImageView button = about.findViewById(R.id.btnPlayPause);
		SeekBar bar = about.findViewById(R.id.SBPlay);
		button.performClick();
		assertTrue(about.mediaPlayer.isPlaying());
		assertEquals(65000, bar.getMax());
		// 65000 ms is 1 minute 5 seconds, shown as 01:05.
		assertEquals("01:05", App.text(about, R.id.txtFulTime));
		assertEquals("00:00", App.text(about, R.id.txtCurTime));
		assertEquals(android.R.drawable.ic_media_pause, App.icon(button));
		button.performClick();
		assertFalse(about.mediaPlayer.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, App.icon(button));
		bar.setProgress(30000);
		// Seeking happens when tracking stops, and idle(0) runs the work that posts.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		App.idle(0);
		assertEquals(30000, about.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void shareSendsTheSavedFile() throws Exception {
		About_Files about = downloaded(0);
		about.findViewById(R.id.btnShare).performClick();
		Intent send = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		// The shared stream is the saved copy under the Nava folder, sent as audio/mp3.
		assertEquals(Uri.fromFile(saved("10.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesTheSavedFile() throws Exception {
		About_Files about = downloaded(0);
		about.findViewById(R.id.btnDelete).performClick();
		assertFalse(saved("10.mp3").exists());
		assertEquals("0", App.value("maddah", "select downloded from file where id=10"));
		assertEquals(null, App.value("Settings", "select sound_id from Downloded"));
		assertEquals("فایل مورد نظر حذف شد.", ShadowToast.getTextOfLatestToast());
		// With its only downloaded file deleted, My Files has nothing to list and finishes.
		assertTrue(App.click(App.start(), R.id.btnMyFiles, Files.class).isFinishing());
	}

	@Test
	public void savedFileMistakesGiveAlerts() throws Exception {
		About_Files about = details(0);
		for (int button : new int[] { R.id.btnPlayPause, R.id.btnShare, R.id.btnDelete }) {
			// Before any download, play, share and delete all give the same not-downloaded alert.
			about.findViewById(button).performClick();
			assertEquals("این نوا دانلود نشده است. این پنجره را بسته و روی گزینه دانلود کلیک فرمایید.", alert());
		}
		for (int button : new int[] { R.id.btnPlayPause, R.id.btnShare }) {
			download(about);
			// The saved copy is removed behind the app's back; play or share then alerts and
			// clears both downloaded marks.
			assertTrue(saved("10.mp3").delete());
			about.findViewById(button).performClick();
			assertEquals("فایل مورد نظر حذف شده است. لطفا مجددا دانلود فرمایید.", alert());
			assertEquals("0", App.value("maddah", "select downloded from file where id=10"));
			assertEquals(null, App.value("Settings", "select sound_id from Downloded"));
		}
		About_Files other = downloaded(1);
		// File 11 is saved as 11.mp4, and playing it gives the cannot-play alert.
		assertTrue(saved("11.mp4").exists());
		other.findViewById(R.id.btnPlayPause).performClick();
		assertTrue(alert().startsWith("متاسفانه برای اجرای این فایل"));
		SeekBar bar = other.findViewById(R.id.SBPlay);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar); // nothing plays: no crash
	}
}
