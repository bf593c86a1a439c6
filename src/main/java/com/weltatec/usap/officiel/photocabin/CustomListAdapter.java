/*
 * Turns an array of drawable ids into list rows, each a bare ImageView showing the id at its
 * position.
 */
package com.weltatec.usap.officiel.photocabin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * One row per drawable id, each row showing that drawable.
 */
public class CustomListAdapter extends ArrayAdapter<Integer> {

	public CustomListAdapter(Context context, Integer[] images) {
		super(context, 0, images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can only have come from this method, so the cast holds; when it is null
		// a fresh ImageView is made.
		ImageView row = (ImageView) convertView;
		if (row == null) {
			row = new ImageView(getContext());
		}
		row.setImageResource(getItem(position));
		return row;
	}
}
