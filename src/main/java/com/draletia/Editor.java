/*
 * Keeps a list of command and response pairs in the private file myfile2.txt, stored as
 * alternating lines, with the command first and its response on the next line. oku reads the
 * commands into kayit and rebuilds the list. Picking a list item loads that pair into the two text
 * fields and stores the command as the tag on the update and delete buttons. Those two buttons
 * rewrite the whole file through the yeni buffer, using the atla and atla2 flags to handle the
 * response line. The add button appends a new pair to the file, and each handler calls oku
 * afterwards to refresh the list.
 */
package com.draletia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Editor extends Activity {

	/**
	 * Holds the non-blank command lines in file order, so a list position is also an index here
	 * for the item click handler.
	 */
	final ArrayList<String> kayit = new ArrayList<String>();
	/**
	 * Holds the lines that will be written back when the update and delete handlers rewrite the
	 * file; each handler clears it before it starts.
	 */
	final ArrayList<String> yeni = new ArrayList<String>();

	ListView myList;
	/**
	 * These flags are activity fields shared by the update and delete handlers. atla marks that
	 * the matched command was just seen, and atla2 makes the handler skip the response line that
	 * follows it.
	 */
	boolean atla = false;
	boolean atla2 = false;
	Button ekle;
	Button sil;
	Button guncel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		final EditText soru = (EditText) findViewById(R.id.giris);
		final EditText yanit = (EditText) findViewById(R.id.editText2);
		// oku assigns myList, so it must run before the item click listener is attached further
		// down.
		oku();
		ekle = (Button) findViewById(R.id.bCevir);
		sil = (Button) findViewById(R.id.sil);
		guncel = (Button) findViewById(R.id.guncelle);
		// Both buttons stay disabled until a list item is clicked, because their handlers need the
		// tag that the click sets.
		sil.setEnabled(false);
		guncel.setEnabled(false);
		ekle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String filename = "myfile2.txt";

				if (soru.getText().toString().equals("") == false
						&& yanit.getText().toString().equals("") == false) {
					Boolean check = fileExistance(filename);
					String command = soru.getText().toString();
					// The duplicate check runs only when the file exists and the list has an
					// adapter; it compares each adapter item's string form with the typed command.
					if (check && myList.getAdapter() != null) {
						int count = myList.getAdapter().getCount();
						for (int i = 0; i < count; i++) {
							if (myList.getAdapter().getItem(i).toString()
									.equals(command)) {
								Log.i(myList.getAdapter().getItem(i)
										.toString(), "==============");
								Toast.makeText(getApplicationContext(),
										"Komut zaten mevcut", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}

					try {
						// MODE_APPEND adds the new pair to the end of the file and creates the
						// file if it is missing, so the command and response lines stay paired.
						FileOutputStream outputStream = openFileOutput(
								filename, Context.MODE_APPEND);
						outputStream.write(soru.getText().toString().getBytes());
						outputStream.write(System
								.getProperty("line.separator").getBytes());
						outputStream.write(yanit.getText().toString()
								.getBytes());
						outputStream.write(System
								.getProperty("line.separator").getBytes());
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					oku();
				} else {
					Toast.makeText(getApplicationContext(),
							"Komut ve Mesaj kısımları boş geçilemez!",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		guncel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = (String) v.getTag();
				String inputString;
				final String filename = "myfile2.txt";
				yeni.clear();
				FileOutputStream outputStream;
				try {
					BufferedReader inputReader = new BufferedReader(
							new InputStreamReader(openFileInput(filename)));
					// Replace the matching command line and the response line after it
					int sayi = 0;
					while ((inputString = inputReader.readLine()) != null) {
						if (atla == true) {
							atla = false;
							atla2 = true;
							yeni.add(yanit.getText().toString());
						}
						// Only command lines (the odd ones) are matched. After the first match the
						// value is overwritten so that a later line with the same text is copied
						// unchanged and only one command/response pair gets replaced.
						if (sayi++ % 2 == 0 && value.equals(inputString)) {
							value = "xxxxxxxxxxx";
							yeni.add(soru.getText().toString());
							atla = true;
						}
						if (atla2 == false) {
							if (atla == false) {
								yeni.add(inputString);
							}
						} else {
							atla2 = false;
						}
					}
					inputReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i(Integer.toString(yeni.size()), "SIZEEEEEEEEEEEEEEEEEEEEEE");
				try {
					// MODE_PRIVATE truncates the file, so yeni replaces its whole content.
					outputStream = openFileOutput(filename,
							Context.MODE_PRIVATE);
					for (int i = 0; i < yeni.size(); i++) {
						Log.i(yeni.get(i), "*******************");
						outputStream.write(yeni.get(i).getBytes());
						outputStream.write(System
								.getProperty("line.separator").getBytes());
					}
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				oku();
			}

		});

		sil.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = (String) v.getTag();
				String inputString;
				int count = myList.getAdapter() == null ? 0 : myList.getAdapter().getCount();

				// When only one command remains, the file is deleted instead of being rewritten.
				// oku then fails to open it, leaves kayit empty and sets no adapter.
				if (count == 1) {
					deleteFile("myfile2.txt");
					oku();
					sil.setEnabled(false);
					guncel.setEnabled(false);
				} else {

					final String filename = "myfile2.txt";
					FileOutputStream outputStream;
					yeni.clear();
					try {
						BufferedReader inputReader = new BufferedReader(
								new InputStreamReader(openFileInput(filename)));
						// Drop the matching command line and the response line after it
						int sayi = 0;
						while ((inputString = inputReader.readLine()) != null) {
							if (atla == true) {
								atla = false;
								atla2 = true;
							}
							if (sayi++ % 2 == 0 && value.equals(inputString)) {
								value = "xxxxxxxxxxx";
								atla = true;
							}
							if (atla2 == false) {
								if (atla == false) {
									yeni.add(inputString);
								}
							} else {
								atla2 = false;
							}
						}
						inputReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					Log.i(Integer.toString(yeni.size()), "SIZEEEEEEEEEEEEEEEEEEEEEE");
					try {
						outputStream = openFileOutput(filename,
								Context.MODE_PRIVATE);
						for (int i = 0; i < yeni.size(); i++) {
							Log.i(yeni.get(i), "*******************");
							outputStream.write(yeni.get(i).getBytes());
							outputStream.write(System.getProperty(
									"line.separator").getBytes());
						}

						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					oku();
				}
			}

		});

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			Boolean bak = false;

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				EditText soru = (EditText) findViewById(R.id.giris);
				EditText yanit = (EditText) findViewById(R.id.editText2);
				Boolean check = fileExistance("myfile2.txt");
				if (check == true) {
					String inputString;
					sil.setEnabled(true);
					guncel.setEnabled(true);
					// The tag is the command text, not the position, so the handlers find the pair
					// again by matching the text in the file.
					sil.setTag(kayit.get(pos));
					guncel.setTag(kayit.get(pos));
					try {
						final String filename = "myfile2.txt";
						BufferedReader inputReader = new BufferedReader(
								new InputStreamReader(openFileInput(filename)));
						int sayi = 0;
						while ((inputString = inputReader.readLine()) != null) {
							// The line right after the matched command (an odd line) is taken as its response.
							// bak is a field of the listener, so it keeps its value from one click
							// to the next.
							if (bak == true) {
								yanit.setText(inputString);
								bak = false;
							}
							// If the same command appears on more than one odd line, each match
							// overwrites the fields, so the last pair found is the one shown.
							if (sayi++ % 2 == 0 && kayit.get(pos).equals(inputString)) {
								soru.setText(inputString);
								bak = true;
							}
						}
						inputReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	public void oku() {
		kayit.clear();
		String inputString;
		try {
			final String filename = "myfile2.txt";
			BufferedReader inputReader = new BufferedReader(
					new InputStreamReader(openFileInput(filename)));
			int sayi = 0;
			// Odd lines hold commands, even lines their responses
			while ((inputString = inputReader.readLine()) != null) {
				sayi++;
				// Blank command lines are left out of kayit but still counted, so the odd and even
				// pairing stays in line with the file.
				if (sayi % 2 != 0 && inputString.trim().length() != 0) {
					kayit.add(inputString);
				}
			}
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		myList = (ListView) findViewById(R.id.listView1);
		// The adapter is cleared first so an empty or missing file leaves the list empty instead
		// of showing stale rows.
		myList.setAdapter(null);
		if (kayit.size() > 0) {
			CustomListAdapter customAdapter = new CustomListAdapter(this, kayit);
			myList.setAdapter(customAdapter);
		}
	}

	public boolean fileExistance(String fname) {
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place openFileInput and openFileOutput use.
		File file = getBaseContext().getFileStreamPath(fname);
		return file.exists();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
