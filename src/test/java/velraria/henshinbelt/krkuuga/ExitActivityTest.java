/*
 * Checks that ExitActivity is declared so it can be resolved, and that creating it moves the task
 * to the back and finishes the activity.
 */
package velraria.henshinbelt.krkuuga;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

	@Test
	public void anIntentForExitSendsTheTaskBackAndFinishes() {
		Intent exit = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(exit, 0));
		// Only create() is run, so both effects must happen in onCreate.
		ExitActivity activity = Robolectric.buildActivity(ExitActivity.class, exit).create().get();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(activity.isFinishing());
	}
}
