/*
 * A chat screen where the user's input, typed into an EditText (sent on Enter) or captured by the
 * speech recognizer, is passed to konus to pick a reply. Replies are shown in a ListView through
 * AwesomeAdapter and spoken by TextToSpeech through speakOut. konus tries these sources in order:
 * pairs in question/answer read from the private file myfile2.txt, pairs in soru/cevap loaded from
 * the network by a background thread, fixed command phrases that launch intents or play assets,
 * canned replies, and finally a Wikipedia extract lookup with a web-search fallback. The field
 * text carries the input into konus and the chosen reply out of it, and wnot records whether a
 * reply has been chosen.
 */
package com.draletia;

import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends ListActivity implements OnInitListener, OnKeyListener {

	AwesomeAdapter adapter;
	TextToSpeech tts;
	String kmetin, diller;
	String dil;
	int result;
	ImageView image;
	ImageView resim;
	Spinner spnr;
	/**
	 * Request code for the speech recognizer launched by CeviriBaslat; onActivityResult only
	 * accepts results carrying this code.
	 */
	int check = 10000;
	WebView mWebView;
	ListView myList;
	
	/**
	 * Filled by oku and onRestart from myfile2.txt. Odd lines become questions and even lines
	 * become answers, so question.get(i) pairs with answer.get(i). Being static, they outlive a
	 * single activity instance.
	 */
	static final ArrayList<String> question = new ArrayList<String>();
	static final ArrayList<String> answer = new ArrayList< String>();
	/**
	 * Filled once from the network on the UI thread by the loader thread's posted Runnable, using
	 * the same odd/even line layout as question/answer.
	 */
	final ArrayList<String> soru = new ArrayList<String>();
	final ArrayList<String> cevap = new ArrayList<String>();
	/**
	 * Set when konus has settled on a reply; at the end of konus it decides between speaking that
	 * reply and falling back to a Wikipedia lookup.
	 */
	Boolean wnot = false;
	String text = "message not understood";
	/**
	 * Repeat mode, switched on by "repeat" and off by "stop repeating". While on, konus echoes
	 * back any input that no earlier stage answered.
	 */
	Boolean tekrar = false;
	/**
	 * When true, konus replaces the reply with the result of cevir(kmetin).
	 */
	Boolean dilcevir = false;
	/**
	 * Source and target language codes inserted into the request URL built by cevir.
	 */
	static String sl = "tr";
	static String tl;
	static BufferedReader in;
	/**
	 * Response body gathered by cevir, line by line, before it is decoded.
	 */
	static String hm;
	EditText text2;

	static String sender;
	static Random rand = new Random();
	ArrayList<Message> messages;
	static String cm;

	ArrayList<String> results;
	
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		mWebView = (WebView) findViewById(R.id.webView1);
		messages = new ArrayList<Message>();
		adapter = new AwesomeAdapter(this, messages);
		setListAdapter(adapter);
		sender = getString(R.string.app_name);
		

		// Initialize text-to-speech. This is an asynchronous operation.
		// The OnInitListener (second argument) is called after initialization
		// completes.

		tts = new TextToSpeech(this, // Context
				this); // TextToSpeech.OnInitListener

		Locale locale = new Locale("en", "EN");
		result = tts.setLanguage(locale);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Allows network calls on the main thread, which wiki and cevir make when konus runs from
		// a key or recognizer callback.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Loads the local pairs before any input can arrive, so the first message can already
		// match them.
		oku();
		// Roboten verileri web ten yukleme
		// off the UI thread; soru and cevap take them on it
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<String> sorular = new ArrayList<String>();
				final ArrayList<String> cevaplar = new ArrayList<String>();
				try {

					// Lines are counted from 1, so a body of "hi", "hello", "bye" gives sorular
					// [hi, bye] and cevaplar [hello]. Any failure is swallowed, and whatever was
					// read before it is still posted.
					URL url = new URL("http://data.example/roboten.dat");
					int i = 0;
					in = new BufferedReader(new InputStreamReader(
							url.openStream()));

					String line;
					while ((line = in.readLine()) != null) {
						i++;
						if (i % 2 == 0) {
							cevaplar.add(line);
						} else {
							sorular.add(line);
						}

					}
					in.close();
				}

				catch (MalformedURLException me) {

				} catch (IOException ioe) {
				}
				// The lists are filled on the UI thread, where konus reads soru and cevap, so
				// konus never sees them half filled.
				runOnUiThread(new Runnable() {
					public void run() {
						soru.addAll(sorular);
						cevap.addAll(cevaplar);
					}
				});
			}
		}).start();

		final EditText giris = (EditText) findViewById(R.id.giris);
		text2 = giris;
		giris.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) {

				// Reacting only to ACTION_DOWN of Enter keeps the key-up from sending the text a
				// second time. Returning true consumes the key, so no newline is added to the
				// field.
				if ((keyevent.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

					if (giris.getText().toString() != null) {
						kmetin = giris.getText().toString();
						konus();
					}

					return true;
				}
				return false;
			}
		});

		image = (ImageView) findViewById(R.id.imageView1);
		resim = (ImageView) findViewById(R.id.imageView2);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				CeviriBaslat();
				
			}
		});

		// The second image opens the Editor activity and speaks a prompt through speakOut.
		resim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String met = "Teach me what i don't know.!..";

				Intent myIntent = new Intent(getBaseContext(), Editor.class);
				startActivity(myIntent);
				text = met;
				speakOut();
			}
		});
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Clearing both lists before rereading is needed because the reader appends. Without it,
		// every restart would duplicate each pair, and changes made to myfile2.txt while the
		// activity was stopped would not be picked up.
		Boolean check = fileExistance("myfile2.txt");
		question.clear();
		answer.clear();
		if (check) {
			try {

				String filename = "myfile2.txt";

				BufferedReader inputReader = new BufferedReader(
						new InputStreamReader(openFileInput(filename)));
				String inputString;
				int i = 0;
				while ((inputString = inputReader.readLine()) != null) {

					i++;
					if (i % 2 == 0) {
						answer.add(inputString);
					} else {
						question.add(inputString);
					}

				}
				inputReader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts the platform speech recognizer in English, with a spoken prompt. The result comes
	 * back to onActivityResult under the request code check.
	 */
	private void CeviriBaslat() {
		Intent i = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
				Locale.ENGLISH.toString());
		i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak");
		startActivityForResult(i, check);
	}

	// once user speaks, the speech will show up as highest ranked results of
	// control

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the highest-ranked recognition result is sent to konus.
		if ((requestCode == check) && (resultCode == RESULT_OK)) {
			results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			if (results.get(0) != null) {
				kmetin = results.get(0);
				konus();
			}
		}
		// All candidate results are scanned for a phrase that opens a web page in an external
		// viewer. The first hit wins, and break stops the loop.
		for (int i = 0; results != null && i < results.size(); i++) {
			if (results.get(i).toLowerCase().equals("yazılım indir")) {

				String url = "http://homepage.example";
				Intent viewIntent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));

				startActivity(viewIntent);
				break;

			}

		}

	}

	/**
	 * getFileStreamPath resolves the name inside the app's private files directory, which is where
	 * openFileInput reads from.
	 */
	public boolean fileExistance(String fname) {
		File file = getBaseContext().getFileStreamPath(fname);
		return file.exists();

	}

	/**
	 * Appends pairs from myfile2.txt to question and answer using the odd/even line layout. A
	 * missing file leaves the lists untouched, and an IOException keeps whatever was read before
	 * it.
	 */
	public void oku() {

		Boolean check = fileExistance("myfile2.txt");
		if (check) {
			try {

				String filename = "myfile2.txt";

				BufferedReader inputReader = new BufferedReader(
						new InputStreamReader(openFileInput(filename)));
				String inputString;
				int i = 0;
				while ((inputString = inputReader.readLine()) != null) {

					i++;
					if (i % 2 == 0) {
						answer.add(inputString);
					} else {
						question.add(inputString);
					}

				}
				inputReader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * True when the system reports any active default network. A null NetworkInfo means there is
	 * none.
	 */
	public boolean var() {

		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		return ni != null;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True for the three handled items. Any other item is passed on to the superclass.
		boolean ret_val = true;
		switch (item.getItemId()) {

		case R.id.guncelle:
			
			Uri uri2 = Uri
					.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
			startActivity(intent2);
			
			break;
			
		case R.id.anasayfa:
			Uri uri = Uri.parse("http://homepage.example");
		    Intent intenty =
		    new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intenty);
			break;
			
		case R.id.ikon:
			Uri uri3 = Uri.parse("http://iconartist.example");
			Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
			startActivity(intent3);
			break;

		default:
			ret_val = super.onOptionsItemSelected(item);
		}
		return ret_val;
	}

	/**
	 * Called when the activity is about to be destroyed.
	 */
	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			result = tts.setLanguage(new Locale("en", "EN"));
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.

				Log.e("TTS", "This Language is not supported");
			}

		} else {
			Log.e("TTS", "Initilization Failed!");

		}

	}

	/**
	 * The missing-connection toast is only a warning and does not stop the reply. An empty text is
	 * neither shown nor spoken. QUEUE_FLUSH cuts off any speech still playing, so only the latest
	 * reply is heard.
	 */
	private void speakOut() {
		if (!var()) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"İnternet bağlantınızı kontrol edin.", Toast.LENGTH_SHORT);
			toast.show();
		}

		if (!text.equals("")) {
			result = tts.setLanguage(Locale.US);
			messages.add(new Message(text, true));
			adapter = new AwesomeAdapter(this, messages);
			setListAdapter(adapter);
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	private static String iso2(String txt) {
		return txt.replace("\\u011f", "ğ").replace("\\u011e", "Ğ")
				.replace("\\u00fc", "ü").replace("\\u00dc", "Ü")
				.replace("\\u015f", "ş").replace("\\u015e", "Ş")
				.replace("\\u00f6", "ö").replace("\\u00d6", "Ö")
				.replace("\\u00e7", "ç").replace("\\u00c7", "Ç")
				.replace("\\u0131", "ı").replace("\\u0130", "İ")
				.replace("\\u00fb", "û").replace("\\", "");
	}

	/**
	 * Simulates the other party typing. doInBackground sleeps 2 s, publishes a status, sleeps 2 s,
	 * publishes another, sleeps 3 s, then returns a random entry from Utility.messages, about 7 s
	 * in all.
	 */
	private class SendMessage extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			publishProgress(String.format("%s started writing", sender));
			try {

				Thread.sleep(2000L);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			publishProgress(String.format("%s has entered text", sender));
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return Utility.messages[rand
					.nextInt(Utility.messages.length)];
		}

		@Override
		public void onProgressUpdate(String... v) {
			// If the last row is already a status message it is rewritten in place. Otherwise one
			// is appended, so at most one status row is kept at the end of the list. messages is
			// never empty here because sendMessage adds the user's message before starting the
			// task.
			if (messages.get(messages.size() - 1).isStatusMessage) {
				messages.get(messages.size() - 1).setMessage(v[0]);
				adapter.notifyDataSetChanged();
				getListView().setSelection(messages.size() - 1);
			} else {
				addNewMessage(new Message(true, v[0]));
			}
		}

		@Override
		protected void onPostExecute(String text) {

			// The status row is dropped before the reply is added, so the reply takes its place.
			if (messages.get(messages.size() - 1).isStatusMessage) {
				messages.remove(messages.size() - 1);
			}
			addNewMessage(new Message(text, false));
		}
	}

	/**
	 * Trims the input and ignores blank text. The field is cleared and the message added before
	 * the task starts, which onProgressUpdate and onPostExecute rely on.
	 */
	public void sendMessage(View v) {
		String newMessage = text2.getText().toString().trim();
		if (newMessage.length() > 0) {
			text2.setText("");
			addNewMessage(new Message(newMessage, true));
			new SendMessage().execute();
		}
	}

	/**
	 * Notifies the adapter, then scrolls the list to the newly added last row.
	 */
	void addNewMessage(Message m) {
		messages.add(m);
		adapter.notifyDataSetChanged();
		getListView().setSelection(messages.size() - 1);
	}

	/**
	 * Returns "yok" when the request fails or the parsing throws. Otherwise it returns the field
	 * text: the decoded extract if the regex matched, or the unchanged text if it did not. A match
	 * also hides the chat list and shows the extract in the uls field.
	 */
	private String wiki(String key) {

		try {

			key = URLEncoder.encode(key.trim(), "UTF-8");

		} catch (UnsupportedEncodingException e2) {

			e2.printStackTrace();

		}
		String s, response = "";
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		s = "yok";
		try {
			URL oracle = new URL(
					"https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles="
							+ key);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					oracle.openStream()));

			String inputLine;
			while ((inputLine = in.readLine()) != null)

				response += inputLine;
			in.close();

		} catch (IOException e1) {

			return s;
		}
		// The closing quote and four braces of the JSON body are turned into the marker &&. This
		// lets the lazy group stop at the end of the extract. Example: ...extract":"Ankara is a
		// city"}}}} becomes extract":"Ankara is a city&&, and group 1 is Ankara is a city.
		response = iso2(response.replace("\"}}}}", "&&"));
		try {
			String pattern = "extract\":\"(.+?)&&";

			// Create a Pattern object
			Pattern r = Pattern.compile(pattern);

			// Now create matcher object.
			Matcher m = r.matcher(response);
			if (m.find()) {
				try {

					text = URLDecoder.decode(m.group(1), "UTF-8");
					text = iso2(text);
					myList = (ListView) findViewById(android.R.id.list);
					myList.setVisibility(View.INVISIBLE);
					EditText knk = (EditText) findViewById(R.id.uls);
					knk.setVisibility(View.VISIBLE);
					knk.setText(text);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else {
				System.out.println("NO MATCH");

			}
		} catch (Exception e) {
			return s;

		}
		s = text;
		return s;
	}

	/**
	 * Uppercases each letter that starts the string or follows whitespace. Any other non-letter,
	 * such as an apostrophe or hyphen, clears the flag, so "hello world" becomes "Hello World" and
	 * "o'neil" becomes "O'neil".
	 */
	public static String ilkbuyuk(String str) {
		char[] chars = str.toCharArray();
		boolean prevWasWhiteSp = true;
		for (int i = 0; i < chars.length; i++) {
			if (Character.isLetter(chars[i])) {
				if (prevWasWhiteSp) {
					chars[i] = Character.toUpperCase(chars[i]);
				}
				prevWasWhiteSp = false;
			} else {
				prevWasWhiteSp = Character.isWhitespace(chars[i]);
			}
		}
		return new String(chars);
	}

	/**
	 * Replaces the Turkish letters ı, ş, ü, ö and their capitals with ASCII ones, requests a
	 * translation from sl to tl, URL-decodes the body and strips double quotes. A failed request
	 * leaves hm empty or partly filled, and that is what gets returned.
	 */
	public static String cevir(String kaynak) {

		try {

			String src = kaynak;
			src = src.replace("ı", "i").replace("ş", "s").replace("ü", "u")
					.replace("ö", "o").replace("İ", "I").replace("Ş", "S")
					.replace("Ü", "U").replace("Ö", "O");
			cm = "http://translate.yandex.net/tr.json/translate?lang="
					+ sl
					+ "-"
					+ tl
					+ "&text="
					+ src
					+ "&srv=tr-text";

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			String line;
			hm = "";
			URL url = new URL(cm);
			in = new BufferedReader(new InputStreamReader(url.openStream()));

			while ((line = in.readLine()) != null) {

				hm = hm + line;
			}

			in.close();
		} catch (MalformedURLException me) {

		} catch (IOException ioe) {
		}
		try {
			hm = URLDecoder.decode(hm, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}

		String txt = hm.replace("\"", "");

		return txt;
	}

	/**
	 * Returns null on any failure, and setImageDrawable(null) then leaves the robot image empty.
	 */
	private Drawable LoadImageFromWebOperations(String url) {

		try {

			InputStream is = (InputStream) new URL(url).getContent();

			Drawable d = Drawable.createFromStream(is, "src name");

			return d;

		} catch (Exception e) {

			System.out.println("Exc=" + e);

			return null;

		}

	}

	/**
	 * Returns false so the event is not consumed and normal key handling goes on.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Stages run in order, and the first two return on their first match. The input stays in
	 * kmetin, while text is rewritten as the reply. Each incoming message is first appended to the
	 * chat with the false flag.
	 */
	public void konus(){
		
		this.text = kmetin;
		wnot = false;
		EditText kaynak = (EditText) findViewById(R.id.uls);
		kaynak.setVisibility(View.INVISIBLE);
		mWebView.setVisibility(View.INVISIBLE);
		messages.add(new Message(text, false));
		adapter = new AwesomeAdapter(this, messages);
		setListAdapter(adapter);
		resim.setImageResource(R.drawable.robot2);

		for (int i = 0; i < question.size(); i++) {

			// A stored question matches if, with "?" removed and trimmed, it equals the trimmed
			// input or is contained in it. "how are you?" matches "hi how are you today". An empty
			// question line matches every input.
			String sr = question.get(i).trim();
			sr = sr.replace("?", "");
			if (sr.equals(kmetin.trim())
					|| kmetin.contains(sr)) {

				text = answer.get(i);
				speakOut();
				return;
			}
		}

		for (int i = 0; i < soru.size(); i++) {

			String sr = soru.get(i).trim();
			sr = sr.replace("?", "");
			if (sr.equals(kmetin.trim())
					|| kmetin.contains(sr)) {

				// Answer markers, checked in this order: "text>imageURL" shows the image and
				// speaks the text, "*" plays the rest as an audio source, "#" loads the rest in
				// the WebView, and anything else is spoken. An answer with both ">" and "*" takes
				// the image path.
				if (cevap.get(i).contains(">")) {

					String bol[] = cevap.get(i).split(">");
					String cev = bol[0];
					String res = bol[1];

					Drawable drawable = LoadImageFromWebOperations(res);
					resim.setImageDrawable(drawable);
					text = cev;
					speakOut();
					return;

				} else if (cevap.get(i).contains("*")) {
					try {
						// Playback errors are swallowed, and nothing is spoken for audio answers.
						MediaPlayer player = new MediaPlayer();

						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						player.setDataSource(cevap.get(i).replace("*", ""));
						player.prepare();
						player.start();
					} catch (Exception e) {
					}
					return;
				} else if (cevap.get(i).contains("#")) {

					mWebView.setVisibility(View.VISIBLE);
					// Scripts stay off for pages named in answers. The search fallback below turns
					// them on.
					mWebView.getSettings().setJavaScriptEnabled(false);
					mWebView
							.loadUrl(cevap.get(i).replace("#", ""));
					mWebView.setWebViewClient(new ulas());
					mWebView.setInitialScale(50);

					return;

				} else {
					text = cevap.get(i);
					speakOut();
					return;
				}
			}

		}

		// Command phrases are compared exactly and case-sensitively against the raw input. Each
		// one launches an intent or plays a sound and returns without speaking.
		if (text.equals("open browser") || text.equals("browser")) {
			Uri uri2 = Uri.parse("https://google.com");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
			startActivity(intent2);
			return;
		} else if (text.equals("settings") || text.equals("open settings")) {

			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			startActivityForResult(intent, 0);
			return;

		} else if (text.equals("open camera") ||									
				text.equals("open camera")) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivity(intent);
			return;

		} else if (text.equals("video camera") || text.equals("open video camera")) {
			Intent intent = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			startActivity(intent);
			return;

		} else if (text.equals("gallery") || text.equals("open gallery")) {
			Intent galleryIntent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(galleryIntent, 0);
			return;

		} else if (text.equals("alarm")||text.equals("alarm")) {
			// Falls back from the alarm sound to the notification sound, then to the ringtone,
			// when the device has no default for a type.
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if (notification == null) {
				notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if (notification == null) {
					notification = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				}
			}
			MediaPlayer a = MediaPlayer.create(getApplicationContext(),
					notification);

			a.start();
			return;

		} else if (text.equals("emergency") || text.equals("emergency")) {
			MediaPlayer m = new MediaPlayer();
			try {

				if (m.isPlaying()) {
					m.stop();
					m.release();
					m = new MediaPlayer();

				}
				AssetFileDescriptor descriptor;

				descriptor = getAssets().openFd("siren.mp3");

				m.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());

				descriptor.close();
				m.prepare();
				m.setVolume(1f, 1f);
				m.start();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return;

		} else if (text.equals("police radio") || text.equals("köpek sesi")
				|| text.equals("kedi sesi")) {
			MediaPlayer m = new MediaPlayer();
			try {

				if (m.isPlaying()) {
					m.stop();
					m.release();
					m = new MediaPlayer();

				}
				AssetFileDescriptor descriptor;

				// Chooses the asset file from the phrase. Any phrase other than the two checked
				// first gets kedi.mp3.
				descriptor = getAssets().openFd(text.equals("police radio") ? "polis.wav"
						: text.equals("köpek sesi") ? "kopek.mp3" : "kedi.mp3");

				m.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());

				descriptor.close();
				m.prepare();
				m.setVolume(1f, 1f);
				m.start();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return;

		} else if (text.contains("time is it")
				|| text.contains("what time is it")) {

			// A time of 14:05 becomes "14 05". There is no return here, so the later checks still
			// run on that string, and the wnot branch finally speaks it.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("HH mm");
			text = sdf.format(cal.getTime());
			Toast toast = Toast.makeText(getApplicationContext(), text,
					Toast.LENGTH_LONG);
			toast.show();
			wnot = true;
		}

		// The checks from here on test text, which an earlier check may already have replaced. A
		// later match can therefore override an earlier reply.
		if (text.equals("repeat")) {
			text = "ok i will repeat what you say";
			tekrar = true;
			wnot = true;
			speakOut();
			return;

		} else if (text.equals("teach me")) {
			text = "Tell me if i don't know something!";
			wnot = true;
			speakOut();

			Intent myIntent = new Intent(getBaseContext(), Editor.class);
			startActivity(myIntent);
			return;
		} else if (text.equals("stop repeating")) {
			text = "Ok! i won't do this any more";
			tekrar = false;
			wnot = true;
		}

		if (text.equals("home page") || text.equals("go home")) {

			Uri uri2 = Uri.parse("http://downloads.example");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
			startActivity(intent2);
		}

		if (text.contains("make love with me") || text.contains("sex with me")) {

			text = "I am not in this mood sorry.";
			tekrar = false;
			wnot = true;
		}

		if (text.contains("I'm fine") || text.contains("am fine")) {

			text = "Nice to hear it";
			tekrar = false;
			wnot = true;
		}

		// In repeat mode, any input that reached this point is spoken back unchanged.
		if (tekrar) {

			text = kmetin;

			speakOut();
			wnot = true;
			return;
		}

		if (dilcevir) {
			text = cevir(kmetin);

			wnot = true;
		}
		if (text.contains("your name") || text.equals("who are you")
				|| text.equals("what's your name")
				|| text.equals("What is your name")) {
			text = "I am smart robot. Nice to meet you";
			wnot = true;
		}
		if (text.contains("about yourself") || text.contains("talk with me")) {
			text = "I am your robot. you can ask me whatever you want";
			wnot = true;
		}
		if (text.contains("i don't feel good") || text.contains("feel sick")) {
			text = "Don't Worry Be Happy. Everything is gonna be allright at the end";
			wnot = true;
		}

		if (text.equals("hello") || text.equals("hi") || text.equals("hi robot")) {
			text = "Hello my friend. How are you today!";
			wnot = true;
		}
		if (text.contains("speak with me")) {
			text = "I am hear to speak with you. ask me whatever you want";
			wnot = true;
		}
		if (text.equals("how old are you")) {
			text = "25 years old, and you?";
			wnot = true;
		}
		if (text.equals("where are you from")) {
			text = "Anywhere From Planet Earth";
			wnot = true;
		}
		if (text.contains("how are you")) {
			text = "fine, i am great today. What about you?";
			wnot = true;
		}
		if (text.contains("who am")) {
			text = "you are my dear friend";
			wnot = true;
		}

		if (text.equals("what's up") || text.equals("how you doing")
				|| text.equals("what's going on")) {
			text = "very well, thanks";
			wnot = true;
		}
		if (text.equals("hey") || text.equals("howdy")) {
			text = "How can i help you?";
			wnot = true;
		}
		if (text.contains("love you")) {
			text = "i love you too my dear";
			wnot = true;
		}

		if (text.contains("stupid") || text.contains("fool")
				|| text.contains("idiot") || text.contains("shit")) {
			text = "i am sorry why you say that.";
			wnot = true;
		}

		// With a reply chosen, the chat list is shown again (wiki may have hidden it) and the
		// reply is spoken. Otherwise the question words are stripped and the rest is title-cased
		// to form a Wikipedia title. Example: "who is ada lovelace" becomes " Ada Lovelace".
		if (wnot) {

			myList = (ListView) findViewById(android.R.id.list);
			myList.setVisibility(View.VISIBLE);
			speakOut();
			return;
		} else {

			text = text.replace("what's", "");
			text = text.replace("who's", "");
			text = text.replace("where's", "");
			text = text.replace("what is", "");
			text = text.replace("who is", "");
			text = text.replace("where is", "");
			text = ilkbuyuk(text);
			text = text.replace("I", "İ");

			wiki(text);

			// wiki only changes text when it finds an extract. An unchanged text therefore means
			// nothing was found, and a web search for the raw input is shown instead.
			if (text.equals(ilkbuyuk(kmetin).replace("I", "İ"))) {
				text = kmetin + " is being searched";
				mWebView.setVisibility(View.VISIBLE);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.loadUrl("https://www.google.com.tr/search?q="
						+ Uri.encode(kmetin));
				mWebView.setWebViewClient(new ulas());
				mWebView.setInitialScale(50);
			}

		}

		// A reply with no period gets a fixed spoken question. Otherwise speakOut shows and speaks
		// the field text.
		String metin = wiki(text);
		metin = metin.replace("d.", "doğum");
		int iend = metin.indexOf(".");
		if (iend == -1) {

			tts.speak("you mean it with that?. ", TextToSpeech.QUEUE_FLUSH,
					null);

		} else {
			String kadar = metin.substring(0, iend);
			kadar.replace("d.", "doğum");
			speakOut();

		}

	}

	/**
	 * Loads every link the user follows inside the same WebView and returns true, so navigation
	 * does not leave for an external browser.
	 */
	class ulas extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
