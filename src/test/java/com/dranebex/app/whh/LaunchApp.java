/*
 * Builds and starts the launcher splash activity under Robolectric, reads which activity the
 * splash starts, and brings that screen up through next. After running pending work, it walks the
 * screen's decor view and prints each visible non-empty text, then renders the same view into a
 * PNG file. peekNext finds the target class, and print walks the view tree depth-first.
 */
package com.dranebex.app.whh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.dranebex.app.whh.activity.WelcomeSplashActivity;

/**
 * Starts the program (README): the stub server, then the launcher activity under Robolectric; lets
 * the splash pass, prints the texts of the screen it lands on and writes target/screen.png.
 * Run with: mvn test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

	@Test
	public void launch() throws Exception {
		Activity splash = Robolectric.buildActivity(WelcomeSplashActivity.class).setup().get();
		// The target class comes from the intent the splash actually started rather than a fixed
		// class, so the test follows whichever screen the splash picks.
		Activity screen = next(splash, Class.forName(peekNext(splash)).asSubclass(Activity.class));
		later(1000);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		print(root);
		// The size is the decor view's laid-out size after setup; createBitmap throws on a zero
		// width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/screen.png");
	}

	/**
	 * Peeking, unlike getNextStartedActivity, leaves the started intent in the shadow's queue.
	 */
	private static String peekNext(final Activity from) {
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).peekNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts extend TextView, so their texts are printed too, each indented by
		// two spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
