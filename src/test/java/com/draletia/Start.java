package com.draletia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import standin.WebStandIn;

/**
 * The host's part, which Android plays on a device: starts MainActivity as the launcher does, then types
 * each line of -Dsay ("hello|how are you") into giris, presses Enter and prints what the screen shows.
 * Not a test (surefire's default run leaves it out): mvn -q test -Dtest=Start -Dsay="hello|how are you"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WebStandIn.start();
		// the device's player plays any sound it is handed
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText giris = activity.findViewById(R.id.giris);
		// the robot data comes in the background
		for (int i = 0; i < 100 && activity.soru.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// shown and said count what has already been printed, so each line prints only what it
		// added.
		int shown = 0;
		int said = 0;
		// Lines in -Dsay are split on |; with no -Dsay the one line is hello.
		for (String line : System.getProperty("say", "hello").split("\\|")) {
			giris.setText(line);
			giris.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter rows = activity.getListAdapter();
			for (; shown < rows.getCount(); shown++) {
				System.out.println("chat:   " + rows.getItem(shown));
			}
			List<String> spoken = shadowOf(activity.tts).getSpokenTextList();
			for (; said < spoken.size(); said++) {
				System.out.println("spoken: " + spoken.get(said));
			}
			EditText uls = activity.findViewById(R.id.uls);
			if (uls.getVisibility() == View.VISIBLE) {
				System.out.println("text:   " + uls.getText());
			}
			if (activity.mWebView.getVisibility() == View.VISIBLE) {
				System.out.println("web:    " + shadowOf(activity.mWebView).getLastLoadedUrl());
			}
			// Prints every activity this line started, emptying the queue.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("opens:  " + started);
			}
		}
	}
}
