/*
 * Reveals the answer: fills the input field with the item name minus tags, sets answerShown so
 * onDone scores the item -1, and clears the drawing view's tiles.
 */
package com.syroria;

import android.view.View;
import android.widget.TextView;

class ShowAnswerClickListener implements View.OnClickListener {
    final run_word_test_activity activity;

    ShowAnswerClickListener(run_word_test_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView input = (TextView) activity.findViewById(R.id.ItemInput);
        if (input != null) {
            input.setText(AppUtils.stripTags(activity.itemName));
        }

        activity.answerShown = true;
        if (activity.drawView != null) {
            activity.drawView.clearTiles();
        }
    }
}
