/*
 * Activity that closes itself as soon as it is created, moving its task to the background as it
 * goes.
 */
package velraria.henshinbelt.krkuuga;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBackPressed();
	}
	
	public void onBackPressed() {
    	super.onBackPressed();
    	moveTaskToBack(true);
        finish();    
    }
}
