/*
 * Checks the first two screens. Splash creates the maddah database at once and hands off to Menu
 * only after its 3000 ms delay. Menu shows its notice dialog on the first run only and routes each
 * button to its screen.
 */
package ir.ps.nava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheDatabaseAndStartsMenuAfterThreeSeconds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("maddah").exists());
		// After 2000 ms nothing has started yet; the further 1000 ms reaches the 3000 ms delay,
		// and Splash starts Menu and finishes.
		App.idle(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		App.idle(1000);
		assertEquals(Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuShowsTheNoticeOnceAndOpensEachScreen() {
		Menu menu = App.start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Resetting clears the recorded dialog, so a second Menu that shows none proves the notice
		// appears only on the first run.
		ShadowAlertDialog.reset();
		menu = Robolectric.buildActivity(Menu.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		int[] buttons = { R.id.btnSearch, R.id.btnMaddah, R.id.btnLiked, R.id.btnMyFiles, R.id.btnHelp, R.id.btnContact };
		Class<?>[] screens = { Search.class, Maddah.class, Liked.class, Files.class, Help.class, Contact.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the My Files button sets is_MyFiles true; for the others a missing extra reads
			// as the default false.
			assertEquals(buttons[i] == R.id.btnMyFiles, started.getBooleanExtra("is_MyFiles", false));
		}
	}
}
