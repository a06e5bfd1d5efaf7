/*
 * Robolectric tests for the settings activity page_pref. Tapping a row opens a dialog, and each
 * choice is both stored in the default shared preferences and shown in the row's text; the entry
 * page and the calendar are then opened to check they read those values. Other tests call the
 * share, feedback, rate and pro handlers directly, and export and import CSV files in a
 * WomanDiarylight folder under /sdcard. Every file a test writes is recorded, and it is removed
 * after the test together with the folder.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calririo.diary.light.R;
import com.database.DatabaseDiary.WoDiery;
import com.database.DatabaseOpenHelper;
import com.database.ManController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagePrefTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private static final File SDCARD = new File("/sdcard");
	private static final File DIR = new File(SDCARD, "WomanDiarylight");
	/**
	 * Files the current test wrote, removed by removeWhatWasWritten after the test.
	 */
	private final List<File> written = new ArrayList<File>();
	/**
	 * True only when this test created /sdcard itself, so a folder that already existed is left in
	 * place.
	 */
	private boolean madeSdcard;

	private page_pref open() {
		return Robolectric.buildActivity(page_pref.class).setup().get();
	}

	private String text(page_pref page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Taps a settings row, as a user does, and returns the dialog it opens. */
	private Dialog tap(page_pref page, int viewInRow) {
		((android.view.View) page.findViewById(viewInRow).getParent()).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private void choose(Dialog d, int radio) {
		((RadioGroup) d.findViewById(R.id.radioButtonGroup)).check(radio);
		d.findViewById(R.id.button1).performClick();
	}

	@After
	public void removeWhatWasWritten() {
		// The files are deleted first, because File.delete on a folder that still holds files
		// fails.
		for (File f : written) f.delete();
		DIR.delete();
		if (madeSdcard) SDCARD.delete();
	}

	private void sdcard() {
		// True only when /sdcard was missing and mkdir succeeded.
		madeSdcard = !SDCARD.exists() && SDCARD.mkdir();
	}

	@Test
	public void settingsAreShownAndStoredForThePagesThatReadThem() {
		page_pref page = open();
		assertEquals(app.getString(R.string.version) + ": 1.0", text(page, R.id.textViewVersion));

		// In each unit dialog, radio1 picks Sunday, pounds, centimetres and Celsius; Sunday is
		// stored as 0.
		choose(tap(page, R.id.textViewFirstDayWeek), R.id.radio1);
		assertEquals(app.getString(R.string.sunday), text(page, R.id.textViewFirstDayWeek));
		assertEquals(0, Days.prefs(app).getInt("first_day_week", -1));
		choose(tap(page, R.id.textViewWeightUnit), R.id.radio1);
		assertEquals(app.getString(R.string.pound), text(page, R.id.textViewWeightUnit));
		choose(tap(page, R.id.textViewlengthUnit), R.id.radio1);
		assertEquals(app.getString(R.string.centimetre), text(page, R.id.textViewlengthUnit));
		choose(tap(page, R.id.textViewDegreesUnit), R.id.radio1);
		assertEquals(app.getString(R.string.celsius), text(page, R.id.textViewDegreesUnit));

		Dialog d = tap(page, R.id.textViewCicle);
		// Dragging the cycle picker by two items gives 30 days, and dragging the period picker by
		// one item gives 5.
		PageAddTest.drag(d.findViewById(R.id.ciclepicker), 0, 1, 2);
		d.findViewById(R.id.button1).performClick();
		assertEquals("30" + " " + app.getString(R.string.days1), text(page, R.id.textViewCicle));
		assertEquals(30, Days.prefs(app).getInt("cicle", 0));
		d = tap(page, R.id.textViewPeriod);
		PageAddTest.drag(d.findViewById(R.id.periodpicker), 0, 1, 1);
		d.findViewById(R.id.button1).performClick();
		assertEquals(5, Days.prefs(app).getInt("period", 0));

		d = tap(page, R.id.textViewName);
		((EditText) d.findViewById(R.id.editText1)).setText("Anna");
		d.findViewById(R.id.button1).performClick();
		assertEquals("Anna", text(page, R.id.textViewName));
		assertEquals("Anna", Days.prefs(app).getString("name", ""));

		d = tap(page, R.id.buttonswonoffpass);
		((EditText) d.findViewById(R.id.Password1)).setText("12");
		((EditText) d.findViewById(R.id.Password2)).setText("13");
		d.findViewById(R.id.button1).performClick();
		// Entries that differ show the mismatch message and leave passOnOff false; once they
		// match, "12" is stored and the switch shows the swon drawable.
		assertEquals(app.getString(R.string.passwords_do_not_match), ((TextView) d.findViewById(R.id.textView2)).getText().toString());
		assertFalse(Days.prefs(app).getBoolean("passOnOff", false));
		((EditText) d.findViewById(R.id.Password2)).setText("12");
		d.findViewById(R.id.button1).performClick();
		assertTrue(Days.prefs(app).getBoolean("passOnOff", false));
		assertEquals("12", Days.prefs(app).getString("PasswordText", ""));
		assertEquals(R.drawable.swon, shadowOf(page.findViewById(R.id.buttonswonoffpass).getBackground()).getCreatedFromResId());

		// Tapping the assistant and swonoff rows turns each setting off.
		tap(page, R.id.buttonswonoffassistant);
		assertFalse(Days.prefs(app).getBoolean("assistantOnOff", true));
		tap(page, R.id.buttonswonoff);
		assertFalse(Days.prefs(app).getBoolean("swonoff", true));
		d = tap(page, R.id.sel_assistant_view);
		// The second pet button stores pet 2 and shows the puppy image in the row.
		d.findViewById(R.id.petButton2).performClick();
		d.findViewById(R.id.button1).performClick();
		assertEquals(2, Days.prefs(app).getInt("pet", 0));
		assertEquals(R.drawable.puppy, shadowOf(((ImageView) page.findViewById(R.id.sel_assistant_view)).getDrawable()).getCreatedFromResId());

		// The entry page and the calendar read what was set here.
		ManController.addItem(app, Days.day(0), "", 0, "0", "0", "0", 0, 366, 655, 700, 0, 0, "0", 0, false);
		page_add entry = Robolectric.buildActivity(page_add.class, new Intent(app, page_add.class).putExtra("dateLong", Days.day(0))).setup().get();
		assertEquals("65.5 " + app.getString(R.string.pound_short), ((TextView) entry.findViewById(R.id.twweight)).getText().toString());
		assertEquals("70.0 " + app.getString(R.string.centimetre_short), ((TextView) entry.findViewById(R.id.twwaist)).getText().toString());
		assertEquals("36.6°C", ((TextView) entry.findViewById(R.id.twtemp)).getText().toString());
		// Degrees alone changed: lengths keep their own unit.
		choose(tap(page, R.id.textViewDegreesUnit), R.id.radio2);
		entry = Robolectric.buildActivity(page_add.class, new Intent(app, page_add.class).putExtra("dateLong", Days.day(0))).setup().get();
		assertEquals("70.0 " + app.getString(R.string.centimetre_short), ((TextView) entry.findViewById(R.id.twwaist)).getText().toString());
		// Building the calendar copies first_day_week 0 into the static
		// CalendarAdapter.FIRST_DAY_OF_WEEK.
		Robolectric.buildActivity(page_calendar.class).setup();
		assertEquals(0, CalendarAdapter.FIRST_DAY_OF_WEEK);
	}

	@Test
	public void shareFeedbackRateAndProStartTheirIntents() {
		page_pref page = open();
		// The handlers are called with a null view, and each one starts an intent: a chooser, a
		// chooser wrapping a message/rfc822 mail, and two market links.
		page.shareFriendsClick(null);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
		page.feedbackClick(null);
		Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		page.rateUsClick(null);
		assertEquals("market://details?id=com.calririo.diary.light", shadowOf(page).getNextStartedActivity().getDataString());
		page.GetPro(null);
		assertEquals("market://details?id=com.calririo.diary.pro", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void exportThenImportIntoAnEmptyDiaryBringsTheRowsBack() throws Exception {
		sdcard();
		ManController.addItem(app, Days.day(-1), "good day", 1, "1000000000", "0100000000", "1", 1, 366, 655, 700, 900, 950, "120  80", 70, false);
		ManController.addItemNachKonper(app, Days.day(0), 3);
		page_pref page = open();
		page.exportClick(null);
		// The export file is named after today's date in yyyy-MM-dd format and sits in DIR.
		File csv = new File(DIR, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".csv");
		written.add(csv);
		String content = new String(Files.readAllBytes(csv.toPath()));
		assertTrue(content, content.startsWith("dbver:1\r\nmode:1\r\n"));
		// Values stored in tenths are written as decimals, so 366 becomes 36.6 and 950 becomes
		// 95.0.
		assertTrue(content, content.contains(";1;1000000000;0100000000;1;1;36.6;65.5;70.0;90.0;95.0;120  80;70;good day;"));

		// The database is deleted, so the two rows that come back can only come from the file
		// picked in the chooser.
		app.deleteDatabase("db.woman.diary");
		page.importClick(null);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(csv.getName()));
		assertEquals("Lines imported: 2", ShadowToast.getTextOfLatestToast());
		List<WoDiery> rows = ManController.readALLWoDiery(app);
		assertEquals(2, rows.size());
		WoDiery first = rows.get(0);
		assertEquals(Days.day(-1), first.getDate());
		assertEquals("good day", first.getNote());
		assertEquals(655, first.getWeight());
		assertEquals(366, first.getTemp());
		assertEquals("120  80", first.getPressure());
		assertEquals(3, rows.get(1).getNachKonPer());
	}

	@Test
	public void importSkipsLinesWithoutTheirFieldsAndReadsBadNumbersAsZero() throws Exception {
		sdcard();
		DIR.mkdir();
		File csv = new File(DIR, "hand.csv");
		written.add(csv);
		try (FileWriter w = new FileWriter(csv)) {
			// The first line is not a dbver header, and import still reads the file.
			w.write("My diary\r\nmode:1\r\n");
			// "abc" and "65,5" are read as 0; the next line's "x" weight is also 0, while its 36.6
			// becomes 366.
			w.write("2026-03-05;1;0;0;0;0;abc;65,5;;;;;;note;\r\n");
			w.write("2026-03-06;1;0;0;0;0;36.6;x;;;;;;note;\r\n");
			// A line with too few fields and the two lines with unreadable dates are skipped,
			// which leaves two imported rows.
			w.write("2026-03-07;1;0;0;0\r\n");
			w.write("bad-date;1;0;0;0;0;36.6;60;;;;;;note;\r\n");
			w.write("2026-ab-08;1;0;0;0;0;36.6;60;;;;;;note;\r\n");
		}
		page_pref page = open();
		page.importClick(null);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf("hand.csv"));
		assertEquals(app.getString(R.string.lines_imported) + 2, ShadowToast.getTextOfLatestToast());
		List<WoDiery> rows = ManController.readALLWoDiery(app);
		assertEquals(2, rows.size());
		assertEquals(0, rows.get(0).getTemp());
		assertEquals(0, rows.get(0).getWeight());
		assertEquals(366, rows.get(1).getTemp());
		assertEquals(0, rows.get(1).getWeight());
	}
}
