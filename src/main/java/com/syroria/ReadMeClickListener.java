/*
 * Opens the web activity with the search key "read_me", which that activity treats as a request
 * for the bundled readme page rather than a web lookup.
 */
package com.syroria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ReadMeClickListener implements View.OnClickListener {
	final MainActivity main;
	
	ReadMeClickListener(MainActivity _main) {
		main = _main;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(main, to_web_activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchkey", "read_me");
        intent.putExtras(bundle);
        main.startActivity(intent);
	}
}
