package com.draletia;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Editor's list of taught commands, one row each. */
public class CustomListAdapter extends ArrayAdapter<String> {

	public CustomListAdapter(Context context, ArrayList<String> commands) {
		// Each command string is shown as is in a plain TextView row.
		super(context, android.R.layout.simple_list_item_1, commands);
	}
}
