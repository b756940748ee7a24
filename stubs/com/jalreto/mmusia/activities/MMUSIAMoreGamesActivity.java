/*
 * Stand-in for the MMUSIA cross-promotion library: the "more games" screen. Without the server's
 * list it is a plain screen that a tap (or BACK) closes.
 */
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MMUSIAMoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(24);
		text.setText("More games\n\n(tap to return)");
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(text);
	}
}
