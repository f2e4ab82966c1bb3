/*
 * Runs the app under Robolectric as a single JUnit test. It resolves the package's launcher
 * intent, builds that activity and takes it through setup. It then prints the launched component,
 * an indented tree of the content view with each view's visibility, and whether the belt's player
 * is playing and which URI it holds.
 */
package velraria.henshinbelt.krkuuga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start, with Robolectric as its host: it launches what the launcher would and prints
 * what the screen shows. Run by the README's start command; its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BeltLauncher {

	@Test
	public void start() throws Exception {
		// The host's part: every sound lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// If the launcher entry is not an Activity subclass, asSubclass throws ClassCastException.
		// The cast on the next line also throws if that activity is not KuugaHenshinBeltActivity.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		KuugaHenshinBeltActivity belt = (KuugaHenshinBeltActivity) Robolectric.buildActivity(start, launch).setup().get();
		System.out.println("Started " + launch.getComponent().flattenToShortString());
		print(belt.findViewById(android.R.id.content), "");
		// Reads the activity's mp and mUri fields directly, so they must stay reachable from this
		// package.
		System.out.println((belt.mp.isPlaying() ? "Playing " : "Not playing ") + belt.mUri);
	}

	private static void print(View view, String indent) {
		// A view with an id prints its resource entry name. A TextView without one prints its text
		// in quotes, for example "Mighty". Any other view prints its class's simple name.
		String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
				: view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.getClass().getSimpleName();
		// INVISIBLE and GONE both print as hidden.
		System.out.println(indent + name + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
		// Grids and lists are printed as one line without their cells.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
