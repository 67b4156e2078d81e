/*
 * Opens to_web_activity for the current search key with its HTML tags stripped. The key is passed
 * in a Bundle under the extra name searchkey.
 */
package com.syroria;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

class WebDictButtonListener implements View.OnClickListener {
    final describe_activity activity;

    WebDictButtonListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchKey = Html.fromHtml(activity.searchKey).toString();
        Intent intent = new Intent(activity, to_web_activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchkey", searchKey);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
