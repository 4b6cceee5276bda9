/*
 * Logs a start message, then shows the main2 layout, with no listeners or other setup.
 */
package drarerel.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UITestActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.w("Start", "Start");
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.main2);
	}
}
