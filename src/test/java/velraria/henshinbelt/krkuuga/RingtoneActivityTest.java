/*
 * Builds RingtoneActivity and sets the write-settings app-op for this app through the shadow
 * AppOpsManager. It checks that a tap either writes the default ringtone and shows a toast, or
 * opens the settings page and writes nothing.
 */
package velraria.henshinbelt.krkuuga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

	private RingtoneActivity ringtones;
	private GridView grid;

	@Before
	public void openRingtones() {
		ringtones = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
		grid = ringtones.findViewById(R.id.lvRingtone);
	}

	private void allowWritingSettings(boolean allowed) {
		// The mode is keyed by this process's uid and the app's package, which is what the
		// activity's canWrite check looks up. MODE_ERRORED stands for refused leave.
		shadowOf((AppOpsManager) ringtones.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
				Process.myUid(), ringtones.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	@Test
	public void tappingASoundMakesItTheDefaultRingtone() {
		// Eight ringtones, and position 2 must be "Mighty form". Reordering the arrays breaks
		// these numbers.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("Mighty form", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_name)).getText().toString());
		allowWritingSettings(true);
		grid.performItemClick(null, 2, 2);
		// The ringtone manager reads back the RINGTONE setting that setRingtone wrote. The
		// expected URI names the package and the raw id of mighty_form.
		assertEquals(Uri.parse("android.resource://velraria.henshinbelt.krkuuga/" + R.raw.mighty_form),
				RingtoneManager.getActualDefaultRingtoneUri(ringtones, RingtoneManager.TYPE_RINGTONE));
		assertEquals("Mighty form set as ringtone", ShadowToast.getTextOfLatestToast());

		// Back has no special handling on this screen and simply finishes it.
		ringtones.onBackPressed();
		assertTrue(ringtones.isFinishing());
	}

	@Test
	public void withoutLeaveToWriteSettingsItOpensTheirPage() {
		allowWritingSettings(false);
		grid.performItemClick(null, 0, 0);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(ringtones).getNextStartedActivity().getAction());
		// Null shows that nothing was written, since no ringtone was set before this tap.
		assertNull(Settings.System.getString(ringtones.getContentResolver(), Settings.System.RINGTONE));
	}
}
