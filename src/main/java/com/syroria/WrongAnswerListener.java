/*
 * On a click, opens explain_activity from the given MainActivity, passing a HashMap under the
 * extra "HashObject" whose "ItemName" entry is "WrongRecAnswer".
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class WrongAnswerListener implements View.OnClickListener {
    final MainActivity activity;

    WrongAnswerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, explain_activity.class);
        HashMap hashMap = new HashMap();
        hashMap.put("ItemName", "WrongRecAnswer");
        intent.putExtra("HashObject", hashMap);
        activity.startActivity(intent);
    }
}
