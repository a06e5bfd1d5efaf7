/*
 * Launches the main activity with the same intent the launcher uses. It lets 1.5 seconds of
 * main-looper time pass, then walks the window's view tree, printing every visible non-empty text
 * in depth-first order. Finally it draws the decor view into a bitmap of its laid-out size and
 * saves it as a PNG. Native graphics mode is needed so that drawing produces real pixels.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: launches the app as the launcher does (Android's host here is Robolectric), prints
 * the texts on its main screen and writes a picture of it to target/main-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent from the package manager carries the action and category of the
		// manifest's launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = Robolectric.buildActivity(WomanDiary.class, launch).setup().get();
		// Advancing the looper clock runs posted and delayed work, such as start-up animations,
		// before the screen is read.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		View root = a.getWindow().getDecorView();
		print(root);
		// Width and height come from the layout done by setup(). The bitmap matches the decor view
		// pixel for pixel.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/main-screen.png");
	}

	private void print(View v) {
		// isShown is false if the view or any ancestor is hidden, so texts on hidden screens are
		// not printed.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		// Children are visited in index order, so the output follows the layout's drawing order,
		// parents before children.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
