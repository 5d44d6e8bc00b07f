package com.draletia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The chat list: one row a message, the two sides on either edge, a status line grey in the middle. */
public class AwesomeAdapter extends ArrayAdapter<Message> {

	public AwesomeAdapter(Context context, ArrayList<Message> messages) {
		super(context, android.R.layout.simple_list_item_1, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 is a bare TextView, so the cast holds; its text is
		// Message.toString().
		TextView row = (TextView) super.getView(position, convertView, parent);
		Message m = getItem(position);
		// Both branches set gravity and colour, since a recycled row keeps the style of the
		// message it showed before.
		if (m.isStatusMessage) {
			row.setGravity(Gravity.CENTER);
			row.setTextColor(Color.GRAY);
		} else {
			row.setGravity(m.isMine ? Gravity.RIGHT : Gravity.LEFT);
			row.setTextColor(m.isMine ? Color.BLUE : Color.BLACK);
		}
		return row;
	}
}
