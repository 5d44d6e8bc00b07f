/*
 * Drives Editor under Robolectric through its own views: add fills giris and editText2 and clicks
 * bCevir, select taps a list row, listed reads the rows back from the list's adapter, and file
 * reads myfile2.txt from the app's private files. The file is expected to hold each pair as a
 * command line followed by its reply line, in the order added, while the list shows only the
 * commands. Tests check both after adds, updates and deletes, as well as the toasts for refused
 * input and when update and delete are enabled. openEditor gives each test a fresh Editor.
 */
package com.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	Editor editor;
	EditText command;
	EditText reply;
	Button update;
	Button delete;

	@Before
	public void openEditor() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are looked up.
		editor = Robolectric.buildActivity(Editor.class).setup().get();
		command = editor.findViewById(R.id.giris);
		reply = editor.findViewById(R.id.editText2);
		update = editor.findViewById(R.id.guncelle);
		delete = editor.findViewById(R.id.sil);
	}

	void add(String text, String answer) {
		command.setText(text);
		reply.setText(answer);
		// Both fields must be set before the click, because the click handler reads them.
		editor.findViewById(R.id.bCevir).performClick();
	}

	void select(int row) {
		ListView list = editor.findViewById(R.id.listView1);
		// Passes a null view and uses row as both position and id; this fires the list's item
		// click listener as a tap on that row would.
		list.performItemClick(null, row, row);
	}

	List<String> listed() {
		ListAdapter adapter = ((ListView) editor.findViewById(R.id.listView1)).getAdapter();
		List<String> rows = new ArrayList<>();
		// The adapter check makes listed return an empty list when no adapter is set, instead of
		// throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	List<String> file() throws Exception {
		File file = editor.getFileStreamPath("myfile2.txt");
		// Returns null when the file is absent, not an empty list, so a test can tell a removed
		// file from an empty one.
		return file.exists() ? Files.readAllLines(file.toPath()) : null;
	}

	@Test
	public void addListsCommandsAndRefusesEmptyOrListedOnes() throws Exception {
		add("hi", "hello there");
		add("bye", "see you");
		assertEquals(Arrays.asList("hi", "bye"), listed());
		List<String> lines = Arrays.asList("hi", "hello there", "bye", "see you");
		assertEquals(lines, file());

		add("", "no command");
		// A blank command is refused with this toast, and nothing is written.
		assertEquals("Komut ve Mesaj kısımları boş geçilemez!", ShadowToast.getTextOfLatestToast());
		add("bye", "again");
		// A command that is already listed is refused too, and the file is left as it was.
		assertEquals("Komut zaten mevcut", ShadowToast.getTextOfLatestToast());
		assertEquals(lines, file());
	}

	@Test
	public void selectFillsTheFieldsAndEnablesUpdateAndDelete() {
		add("hi", "hello there");
		add("bye", "hi");
		add("thanks", "welcome");
		// Before any row is selected, both buttons are disabled.
		assertFalse(update.isEnabled() || delete.isEnabled());
		command.setText("");
		reply.setText("");
		select(1);
		assertEquals("bye", command.getText().toString());
		assertEquals("hi", reply.getText().toString());
		assertTrue(update.isEnabled() && delete.isEnabled());
		// a reply that reads like the selected command is not taken for it
		select(0);
		// The file here is hi, hello there, bye, hi, thanks, welcome; the expected reply is the
		// line after the command at index 0, not the line after bye's reply "hi", which would be
		// "thanks".
		assertEquals("hello there", reply.getText().toString());
	}

	@Test
	public void updateReplacesTheSelectedPairOnly() throws Exception {
		add("hi", "hello there");
		add("bye", "see you");
		add("see you", "take care");
		select(0);
		command.setText("hey");
		reply.setText("hey to you");
		update.performClick();
		// Only the selected pair's two lines change; the other pairs keep their place in the file.
		assertEquals(Arrays.asList("hey", "hey to you", "bye", "see you", "see you", "take care"), file());
		assertEquals(Arrays.asList("hey", "bye", "see you"), listed());
		// the earlier reply "see you" is not taken for the command "see you"
		select(2);
		// Row 2 is the command "see you" at file index 4; the same text first appears at index 3
		// as bye's reply.
		reply.setText("bye bye");
		update.performClick();
		assertEquals(Arrays.asList("hey", "hey to you", "bye", "see you", "see you", "bye bye"), file());
	}

	@Test
	public void addAndDeleteWorkWhenEveryCommandWasUpdatedToBlank() throws Exception {
		add("hi", "hello there");
		select(0);
		command.setText("");
		update.performClick();
		assertTrue(listed().isEmpty());
		delete.performClick();
		add("bye", "see you");
		assertEquals(Arrays.asList("", "hello there", "bye", "see you"), file());
		assertEquals(Arrays.asList("bye"), listed());
	}

	@Test
	public void deleteRemovesThePairAndTheLastOneTheFile() throws Exception {
		add("hi", "hello there");
		add("bye", "see you");
		add("see you", "take care");
		select(0);
		delete.performClick();
		// Deleting row 0 removes both its lines.
		assertEquals(Arrays.asList("bye", "see you", "see you", "take care"), file());
		assertEquals(Arrays.asList("bye", "see you"), listed());

		// the earlier reply "see you" is not taken for the command "see you"
		select(1);
		delete.performClick();
		// Row 1 is the command "see you" at file index 2; its pair goes, and bye's pair, whose
		// reply has the same text, stays.
		assertEquals(Arrays.asList("bye", "see you"), file());

		select(0);
		delete.performClick();
		// Removing the last pair deletes the file itself.
		assertNull(file());
		assertTrue(listed().isEmpty());
		assertFalse(update.isEnabled() || delete.isEnabled());
	}
}
