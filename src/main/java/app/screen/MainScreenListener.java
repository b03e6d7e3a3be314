/*
 * Callback contract for objects that must be connected to the main activity.
 */
package app.screen;

import com.belnelia.activity.main.MainActivity;

public interface MainScreenListener {

	public abstract void attachToMainActivity(MainActivity activity);
}
