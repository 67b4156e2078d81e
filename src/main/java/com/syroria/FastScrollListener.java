package com.syroria;

import android.os.Handler;
import android.widget.AbsListView;

class FastScrollListener implements AbsListView.OnScrollListener {
    final explain_activity activity;
    private Handler handler = new Handler();
    private Runnable hideScrollbarTask;

    FastScrollListener(explain_activity activity) {
        this.activity = activity;
        this.hideScrollbarTask = new DisableFastScrollTask(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While scrolling, the fast-scroll thumb is shown and any pending hide is
        // cancelled. Once idle, the thumb hides after 400 ms.
        if (scrollState != SCROLL_STATE_IDLE) {
            view.setFastScrollEnabled(true);
            this.handler.removeCallbacks(this.hideScrollbarTask);
            return;
        }
        this.handler.postDelayed(this.hideScrollbarTask, 400);
    }
}
