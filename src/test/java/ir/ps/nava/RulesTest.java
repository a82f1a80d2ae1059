/*
 * Calls three helpers directly, without any screen: the first-run flag, the connectivity check and
 * file deletion.
 */
package ir.ps.nava;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import Defult.ManageCard;
import Defult.Some;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers' rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunIsTrueOnlyOnce() {
		assertTrue(Some.is_first_run(app));
		// The first call records itself, so a second call in the same app gives false.
		assertFalse(Some.is_first_run(app));
	}

	@Test
	public void connectionFollowsTheActiveNetwork() {
		// Robolectric starts with an active network, so the check is true until App.offline clears
		// it.
		assertTrue(Some.hasConnection(app));
		App.offline();
		assertFalse(Some.hasConnection(app));
	}

	@Test
	public void deleteRemovesAFileAndRefusesAMissingOne() throws Exception {
		File f = new File(app.getCacheDir(), "a.mp3");
		f.createNewFile();
		assertTrue(ManageCard.Delete(f));
		assertFalse(f.exists());
		// The file is already gone, so a second Delete reports false instead of throwing.
		assertFalse(ManageCard.Delete(f));
	}
}
