/*
 * Copies a menu's visible items once, at construction, then shows them in an alert dialog list
 * whose rows carry each item's title and icon.
 */
package com.elrinix.menus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrinix.Activity;

import java.util.ArrayList;

/**
 * Shows the visible items of a MenuEx as a list; a tap closes the dialog and hands the item to
 * the activity's onOptionsItemSelected.
 */
public class MenuDialog {
	protected final Activity activity;
	protected final ArrayList<MenuItemEx> items = new ArrayList<MenuItemEx>();

	public MenuDialog(Activity activity, MenuEx menu) {
		this.activity = activity;
		// The filter runs only here, so hiding an item afterwards does not remove it from this
		// dialog, and adding one does not show it.
		for (int i = 0, n = menu.items.size(); i < n; i++)
			if (menu.items.get(i).visible)
				items.add(menu.items.get(i));
	}

	public void show() {
		ArrayAdapter<MenuItemEx> adapter = new ArrayAdapter<MenuItemEx>(activity,
				android.R.layout.select_dialog_item, android.R.id.text1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView would fill text1 from toString, which MenuItemEx does not
				// override, so the title and icon are set explicitly.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(items.get(position).title);
				view.setCompoundDrawablesWithIntrinsicBounds(items.get(position).icon, 0, 0, 0);
				return view;
			}
		};
		new AlertDialog.Builder(activity).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// which is the tapped row's position, the same index into items that the adapter
				// drew.
				activity.onOptionsItemSelected(items.get(which));
			}
		}).show();
	}
}
