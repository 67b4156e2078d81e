/*
 * Click listener on MainActivity that builds and shows an alert listing each level name with the
 * minimum count needed to reach it.
 */
package com.syroria;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class LevelInfoDialogClickListener implements OnClickListener {
	final MainActivity activity;
	
	LevelInfoDialogClickListener(MainActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.level_name_title);
		builder.setIcon(R.drawable.golden_star);
		String names = activity.getString(R.string.score_describe);
		String[] levels = activity.getResources().getStringArray(R.array.level_name_array);
		// The message starts with score_describe, then one line per level in array order: name,
		// score_beyond text, AppUtils.getMinCountForLevel(i) and a newline.
		for(int i = 0; i < levels.length; i++) {
			names = names + levels[i] + activity.getString(R.string.score_beyond)
					+ AppUtils.getMinCountForLevel(i) +  "\n";
		}
		builder.setMessage(names);
		// The OK button just cancels the dialog through DialogDismissListener.
		builder.setNeutralButton(R.string.ok, new DialogDismissListener(this));
		builder.show();
	}
}
