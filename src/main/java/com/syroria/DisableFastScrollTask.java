/*
 * Turns fast scrolling off on the owner activity's list view; FastScrollListener posts it as its
 * delayed hide.
 */
package com.syroria;

class DisableFastScrollTask implements Runnable {
    final FastScrollListener owner;

    DisableFastScrollTask(FastScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.listView.setFastScrollEnabled(false);
    }
}
