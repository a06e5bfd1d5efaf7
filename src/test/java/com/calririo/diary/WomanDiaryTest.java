/*
 * Tests of the main screen. start() launches the activity as the launcher does, against one
 * application whose preferences and database persist between starts inside a test. Because of
 * that, the order of starts and data writes decides which text the assistant line shows. Entries
 * are added through ManController with dates from Days.day offsets from today. The asserts check
 * the countdown days and dates, the pages that tiles open, back handling and the password dialog.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calririo.diary.light.R;
import com.database.ManController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WomanDiaryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as the launcher does. */
	private WomanDiary start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<WomanDiary> c = Robolectric.buildActivity(WomanDiary.class, launch).setup();
		// setup() runs create, start, resume and makes the window visible, so views are laid out
		// and readable.
		return c.get();
	}

	private String text(WomanDiary a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsAssistantCountdownsAndOpensPages() {
		assertEquals(app.getString(R.string.first_text), text(start(), R.id.animalTextView));
		// The two starts share preferences, so the same view shows first_text on the first launch
		// and assistant_text on the second.
		assertEquals(app.getString(R.string.assistant_text), text(start(), R.id.animalTextView));
		// commit writes synchronously, so the next start already sees the stored name.
		Days.prefs(app).edit().putString("name", "Anna").putBoolean("swonoff", false).commit();
		// A start 10 days ago: next period in 18 days, ovulation in 1 day.
		ManController.addItemNachKonper(app, Days.day(-10), 1);
		WomanDiary a = start();
		// With a name stored, the greeting is the hi string, a newline, then the name.
		assertEquals(app.getString(R.string.hi) + "\nAnna", text(a, R.id.animalTextView));
		SimpleDateFormat df = new SimpleDateFormat("dd.MM");
		assertEquals(app.getString(R.string.nach_cicle), text(a, R.id.textViewCicle));
		// 10 days elapsed plus 18 still to go makes a 28-day cycle. The bracketed date is the due
		// day formatted as dd.MM.
		assertEquals(" 18" + app.getString(R.string.days1) + " (" + df.format(new Date(Days.day(18))) + ")", text(a, R.id.textViewCicle1));
		assertEquals(" 1" + app.getString(R.string.dayss) + " (" + df.format(new Date(Days.day(1))) + ")", text(a, R.id.textViewOvul1));
		// The greeting comes once a day; then the app's name.
		assertEquals(app.getString(R.string.app_name), text(start(), R.id.animalTextView));
		// The start moved two days earlier meanwhile: the countdown follows on return.
		ActivityController<WomanDiary> c = Robolectric.buildActivity(WomanDiary.class).setup();
		// Deleting the database drops the earlier start, so only the one 12 days ago counts: 12
		// plus 16 is 28.
		app.deleteDatabase("db.woman.diary");
		ManController.addItemNachKonper(app, Days.day(-12), 1);
		// Pausing and resuming must recompute the countdown, or the view would still show 18.
		c.pause().resume();
		assertEquals(" 16" + app.getString(R.string.days1) + " (" + df.format(new Date(Days.day(16))) + ")", text(c.get(), R.id.textViewCicle1));

		Button pet = a.findViewById(R.id.ButtonAnimal);
		Drawable frame = pet.getBackground();
		pet.performClick();
		// 60 ms of looper time lets the pet animation move to another frame, so the background
		// Drawable object changes.
		ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
		assertNotEquals(frame, pet.getBackground());

		int[] tiles = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
		Class<?>[] pages = {page_add.class, page_calendar.class, page_graph.class, page_pref.class, page_rem.class};
		for (int i = 0; i < tiles.length; i++) {
			a.findViewById(tiles[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each tile is matched
			// against its own page only.
			assertEquals(pages[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// null confirms the five clicks started no extra activity.
		assertTrue(shadowOf(a).getNextStartedActivity() == null);
		a.openOptionsMenu();
		assertEquals(page_pref.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.button6).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void countdownCountsCalendarDaysAcrossAClockChange() {
		// The body runs under Days.clocksWentBack. The countdown must still be 18 calendar days,
		// the same figure as without the clock change.
		Days.clocksWentBack(5, () -> {
			ManController.addItemNachKonper(app, Days.day(-10), 1);
			String date = new SimpleDateFormat("dd.MM").format(new Date(Days.day(18)));
			assertEquals(" 18" + app.getString(R.string.days1) + " (" + date + ")", text(start(), R.id.textViewCicle1));
		});
	}

	@Test
	public void duePeriodTextAndPetOpensTodaysEntry() {
		Days.prefs(app).edit().putInt("CountsOfStart", 2).putBoolean("swonoff", false).commit();
		// A start 28 days ago falls due today in a 28-day cycle. The row 24 days ago carries 2 in
		// place of the 1 that marks the start.
		ManController.addItemNachKonper(app, Days.day(-28), 1);
		ManController.addItemNachKonper(app, Days.day(-24), 2);
		WomanDiary a = start();
		assertEquals(app.getString(R.string.cicle_start_today), text(a, R.id.animalTextView));
		a.findViewById(R.id.ButtonAnimal).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(page_add.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("NachKonPerFromAnimal", 0));
		// The pet hands page_add today's date and 1 under NachKonPerFromAnimal.
		assertEquals(Days.day(0), next.getLongExtra("dateLong", 0));
		// Today has no row yet: the start comes already marked, and Save stores it.
		page_add page = Robolectric.buildActivity(page_add.class, next).setup().get();
		// A non-null background on the start button shows it is already marked when the page
		// opens.
		assertTrue(page.findViewById(R.id.nachper).getBackground() != null);
		PageAddTest.button(page.getWindow().getDecorView(), "Save").performClick();
		// 600 ms lets the saving work run before the preference and the stored row are read.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(Days.day(0), Days.prefs(app).getLong("Last_Start_Of_Per", 0));
		// get() throws if no row is dated today, which fails the test the same way a wrong value
		// would.
		assertEquals(1, ManController.readALLWoDiery(app).stream().filter(w -> w.getDate() == Days.day(0)).findFirst().get().getNachKonPer());
	}

	@Test
	public void assistantTellsALatePeriodAWeightLossOrNothingWhenOff() {
		Days.prefs(app).edit().putInt("CountsOfStart", 2).putInt("weight_unit", 1).commit();
		ManController.addItemNachKonper(app, Days.day(-38), 1);
		ManController.addItemNachKonper(app, Days.day(-34), 2);
		// A start 38 days ago with a 28-day cycle was due 10 days ago, hence a delay of 10.
		assertEquals(app.getString(R.string.delay) + " 10 " + app.getString(R.string.delay1), text(start(), R.id.animalTextView));
		app.deleteDatabase("db.woman.diary");
		ManController.addItem(app, Days.day(-7), "", 0, "0", "0", "0", 0, 0, 655, 0, 0, 0, "0", 0, false);
		// Stored weights of 655 a week ago and 650 today differ by 5, which the assistant reports
		// as a 0.5 kilogram loss.
		ManController.addItem(app, Days.day(0), "", 0, "0", "0", "0", 0, 0, 650, 0, 0, 0, "0", 0, false);
		assertEquals(app.getString(R.string.lost_weight_week) + " 0.5 " + app.getString(R.string.kilogram_short), text(start(), R.id.animalTextView));
		Days.prefs(app).edit().putBoolean("assistantOnOff", false).commit();
		// With assistantOnOff false, the line shows only the app name even though the weight data
		// is unchanged.
		assertEquals(app.getString(R.string.app_name), text(start(), R.id.animalTextView));
	}

	@Test
	public void backLeavesAfterTheTilesFlyOut() {
		WomanDiary a = start();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back does not finish at once. The tiles animate out first, and only after 600 ms of
		// looper time is the activity finishing.
		assertFalse(a.isFinishing());
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(a.isFinishing());
	}

	@Test
	public void passwordDialogClosesOnlyOnTheRightPassword() {
		Days.prefs(app).edit().putBoolean("passOnOff", true).putString("PasswordText", "1234").commit();
		start();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText field = d.findViewById(R.id.Password1);
		field.setText("9999");
		d.findViewById(R.id.button1).performClick();
		// A wrong password keeps the dialog open and shows the incorrect_password toast.
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
		field.setText("1234");
		d.findViewById(R.id.button1).performClick();
		assertFalse(d.isShowing());
	}
}
