/*
 * Fills a grid with DataCollection's ringtone icons and names through AllAdapter. A tap passes its
 * grid position to setRingtone, which does one of two things. With leave to write system settings,
 * it stores that sound's resource URI as the default ringtone and shows a toast. Without it, it
 * opens the system page where that leave is granted.
 */
package velraria.henshinbelt.krkuuga;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import velraria.henshinbelt.krkuuga.adap.AllAdapter;
import velraria.henshinbelt.krkuuga.util.DataCollection;

/**
 * Lists the ringtone sounds; tapping one makes it the phone's default ringtone.
 */
public class RingtoneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ringtone);
		GridView grid = findViewById(R.id.lvRingtone);
		// The adapter counts cells by icRingtone's length, and setRingtone indexes soundRingtone
		// and nameRingtone by the same position. All three arrays must therefore have the same
		// length and order.
		grid.setAdapter(new AllAdapter(DataCollection.icRingtone, this, DataCollection.nameRingtone));
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setRingtone(position);
			}
		});
	}

	/**
	 * Until the user lets the app write system settings, this opens the system's page for that
	 * instead. RingtoneManager.setActualDefaultRingtoneUri ignores android.resource URIs, whose MIME
	 * type the resolver cannot name, so the setting that it reads back is written directly.
	 */
	private void setRingtone(int position) {
		// This is checked on every tap, so leave granted on the settings page takes effect on the
		// next tap. Nothing retries the tap that opened the page.
		if (Settings.System.canWrite(this)) {
			String sound = "android.resource://" + getPackageName() + "/" + DataCollection.soundRingtone[position];
			Settings.System.putString(getContentResolver(), Settings.System.RINGTONE, sound);
			Toast.makeText(this, DataCollection.nameRingtone[position] + " set as ringtone", Toast.LENGTH_SHORT).show();
		}
		else {
			startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
		}
	}
}
