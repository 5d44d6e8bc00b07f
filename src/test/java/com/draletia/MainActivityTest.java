/*
 * Runs MainActivity under Robolectric while WebStandIn's local servers answer for data.example and
 * en.wikipedia.org. say types into giris, presses Enter and runs the main looper's queued tasks.
 * spoken reads the last text given to text-to-speech, row counts chat rows from the end, and
 * started takes the next intent the activity launched. The tests then check the built-in replies,
 * repeat mode, robot data loaded in the background, Wikipedia lookups and the search fallback, the
 * send button's status rows, commands taught in Editor, device intents, sounds, voice input and
 * the options menu.
 */
package com.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	EditText giris;

	@Before
	public void startTheApp() throws Exception {
		// start() returns at once after its first call, so the servers bind ports 80 and 443 only
		// once even though this runs before every test.
		WebStandIn.start();
		// setup() goes through create, start and resume, so the list adapter and tts are ready.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		giris = activity.findViewById(R.id.giris);
	}

	/** Types the line into giris and presses Enter, as a user does. */
	void say(String line) {
		giris.setText(line);
		// Only the key-down event is sent, so the activity has to act on key-down.
		giris.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Runs tasks posted to the main thread while the reply is made, so it is shown and spoken
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String spoken() {
		return shadowOf(activity.tts).getLastSpokenText();
	}

	String row(int fromEnd) {
		ListAdapter rows = activity.getListAdapter();
		// fromEnd 1 is the last row and 2 the one before it; with 4 rows, row(1) reads index 3.
		return rows.getItem(rows.getCount() - fromEnd).toString();
	}

	Intent started() {
		// Each call removes the intent it returns, so successive calls give successive launches,
		// and null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsItsViewsWithTheAdBanner() {
		for (int id : new int[] { android.R.id.list, R.id.imageView1, R.id.imageView2, R.id.webView1, R.id.uls }) {
			assertNotNull(activity.findViewById(id));
		}
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(0, activity.getListAdapter().getCount());
	}

	@Test
	public void typedLinesGetTheRobotsOwnRepliesSpoken() {
		say("hello");
		assertEquals("hello", row(2));
		// The typed line goes in first and the reply right after it, so the line is row(2) and the
		// reply row(1).
		assertEquals("Hello my friend. How are you today!", row(1));
		assertEquals("Hello my friend. How are you today!", spoken());
		say("how are you");
		assertEquals("fine, i am great today. What about you?", spoken());
		say("what time is it");
		// The time reply is two digits, a space and two more digits, and it is also added to the
		// chat.
		assertTrue(spoken(), spoken().matches("\\d\\d \\d\\d"));
		assertEquals(spoken(), row(1));
	}

	@Test
	public void repeatEchoesEachLineUntilStopped() {
		say("repeat");
		// After "repeat", each line is spoken back as it is until "stop repeating" restores normal
		// replies.
		assertEquals("ok i will repeat what you say", spoken());
		say("banana bread");
		assertEquals("banana bread", spoken());
		say("stop repeating");
		assertEquals("Ok! i won't do this any more", spoken());
		say("hello");
		assertEquals("Hello my friend. How are you today!", spoken());
	}

	@Test
	public void robotDataFromTheWebAnswersItsQuestions() throws Exception {
		// the data comes in the background: creating the screen does not wait for it
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
		// Sleeps without running the looper; soru must still be empty, so create did not wait for
		// the data.
		Thread.sleep(300);
		assertTrue(fresh.soru.isEmpty());
		// Waits up to 20 seconds for both activities to fill soru, running the looper every 50 ms
		// so posted results arrive; the assert ends the test on timeout.
		for (long end = System.currentTimeMillis() + 20000; fresh.soru.isEmpty() || activity.soru.isEmpty();) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects each player's shadow as it is created, so the one "play music" makes can be
		// checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Registers a duration for this URL; without media info, ShadowMediaPlayer rejects the
		// data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://data.example/muzik.mp3"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));

		say("what is your favourite food");
		assertEquals("I like electricity with a little bit of oil", spoken());

		say("show me your picture");
		assertEquals("This is me", spoken());
		ImageView robot = activity.findViewById(R.id.imageView2);
		// 12 is the width of the picture served from data.example, which proves the picture was
		// downloaded and decoded.
		assertEquals(12, ((BitmapDrawable) robot.getDrawable()).getBitmap().getWidth());

		say("open the news");
		assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
		assertEquals("http://data.example/haber.html", shadowOf(activity.mWebView).getLastLoadedUrl());
		// The news page loads in the WebView with JavaScript off.
		assertFalse(activity.mWebView.getSettings().getJavaScriptEnabled());

		say("play music");
		ShadowMediaPlayer player = players.get(0);
		assertEquals(DataSource.toDataSource("http://data.example/muzik.mp3"), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void otherSubjectsAreLookedUpOnWikipediaOrSearched() {
		say("what is Ankara");
		EditText uls = activity.findViewById(R.id.uls);
		String extract = "Ankara is the capital of Türkiye and its second largest city, in the middle of Anatolia.";
		assertEquals(View.VISIBLE, uls.getVisibility());
		// The Wikipedia extract for the subject is shown in uls and spoken.
		assertEquals(extract, uls.getText().toString());
		assertEquals(extract, spoken());

		say("xyzzy plugh");
		// A subject with no answer falls back to a search URL, with the space encoded as %20.
		assertEquals("https://www.google.com.tr/search?q=xyzzy%20plugh", shadowOf(activity.mWebView).getLastLoadedUrl());
		assertEquals("you mean it with that?. ", spoken());
	}

	@Test
	public void sendButtonPostsTheLineThenStatusThenAReply() throws Exception {
		giris.setText("nice weather");
		((ViewGroup) giris.getParent()).getChildAt(1).performClick();
		// The typed line appears at once as the last row.
		assertEquals("nice weather", row(1));
		Set<String> seen = new HashSet<>();
		long end = System.currentTimeMillis() + 20000;
		// Polls until there are at least two messages and the last is not a status row, recording
		// each last row it sees so that both transient status lines can be checked.
		while (activity.messages.size() < 2 || activity.messages.get(activity.messages.size() - 1).isStatusMessage) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			seen.add(row(1));
		}
		assertTrue(seen.toString(), seen.contains("Robot started writing"));
		assertTrue(seen.toString(), seen.contains("Robot has entered text"));
		// The status rows are gone by now, leaving only the typed line and the reply.
		assertEquals(2, activity.messages.size());
		assertTrue(row(1), Arrays.asList(Utility.messages).contains(row(1)));
	}

	@Test
	public void taughtCommandIsAnsweredAfterComingBack() {
		Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
		((EditText) editor.findViewById(R.id.giris)).setText("favourite colour");
		((EditText) editor.findViewById(R.id.editText2)).setText("blue like the sky");
		editor.findViewById(R.id.bCevir).performClick();

		// Takes the activity through a pause, stop, restart and resume cycle, as when returning
		// from Editor; the taught pair must be picked up on the way.
		controller.pause().stop().restart().resume();
		say("favourite colour");
		assertEquals("blue like the sky", spoken());
	}

	@Test
	public void deviceCommandsStartTheirActivities() {
		// Each entry is the line to say, the expected intent action and the expected data string,
		// which is null when the intent carries no data.
		String[][] commands = {
				{ "open browser", Intent.ACTION_VIEW, "https://google.com" },
				{ "settings", Settings.ACTION_SETTINGS, null },
				{ "open camera", MediaStore.ACTION_IMAGE_CAPTURE, null },
				{ "video camera", MediaStore.ACTION_VIDEO_CAPTURE, null },
				{ "gallery", Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() },
				{ "home page", Intent.ACTION_VIEW, "http://downloads.example" } };
		for (String[] command : commands) {
			say(command[0]);
			Intent intent = started();
			assertEquals(command[0], command[1], intent.getAction());
			assertEquals(command[0], command[2], intent.getDataString());
		}
	}

	@Test
	public void soundCommandsPlayTheirSounds() throws Exception {
		ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Every source gets media info, so any sound can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset at " + offset);
		String[][] sounds = { { "emergency", "siren.mp3" }, { "police radio", "polis.wav" },
				{ "köpek sesi", "kopek.mp3" }, { "kedi sesi", "kedi.mp3" } };
		for (String[] sound : sounds) {
			say(sound[0]);
			ShadowMediaPlayer player = players.get(players.size() - 1);
			long offset = activity.getAssets().openFd(sound[1]).getStartOffset();
			assertEquals(sound[0], DataSource.toDataSource("asset at " + offset), player.getDataSource());
			assertEquals(sound[0], ShadowMediaPlayer.State.STARTED, player.getState());
		}
		say("alarm");
		ShadowMediaPlayer alarm = players.get(players.size() - 1);
		// The alarm plays the system's default alarm sound rather than an asset.
		assertEquals(DataSource.toDataSource(activity, Settings.System.DEFAULT_ALARM_ALERT_URI), alarm.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, alarm.getState());
	}

	@Test
	public void voiceInputIsAnsweredLikeATypedLine() {
		activity.findViewById(R.id.imageView1).performClick();
		Intent recognizer = started();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
		ArrayList<String> heard = new ArrayList<>(Arrays.asList("hello"));
		// Delivers the recognized words as the speech activity's result, as onActivityResult would
		// receive them.
		shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Hello my friend. How are you today!", spoken());

		heard.set(0, "yazılım indir");
		shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		// The second phrase opens homepage.example in a view intent.
		assertEquals("http://homepage.example", started().getDataString());
	}

	@Test
	public void robotImageAndTeachMeOpenEditor() {
		activity.findViewById(R.id.imageView2).performClick();
		// Tapping imageView2 opens Editor; "teach me" speaks a line and opens it as well.
		assertEquals(Editor.class.getName(), started().getComponent().getClassName());
		say("teach me");
		assertEquals("Tell me if i don't know something!", spoken());
		assertEquals(Editor.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void optionsMenuItemsOpenTheirPages() {
		// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, and three items are
		// expected.
		Menu menu = new PopupMenu(activity, giris).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		int[] items = { R.id.guncelle, R.id.anasayfa, R.id.ikon };
		String[] pages = { "https://play.google.com/store/apps/developer?id=Example+Developer",
				"http://homepage.example", "http://iconartist.example" };
		// items and pages are parallel arrays; index i pairs each menu item with the page its
		// intent should open.
		for (int i = 0; i < items.length; i++) {
			activity.onOptionsItemSelected(menu.findItem(items[i]));
			assertEquals(pages[i], started().getDataString());
		}
	}
}
