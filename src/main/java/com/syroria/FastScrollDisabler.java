/*
 * Turns fast scrolling off on the activity's list; ScrollKeyboardListener posts it after a delay
 * once scrolling stops.
 */
package com.syroria;

class FastScrollDisabler implements Runnable{
    	final ScrollKeyboardListener owner;
    	FastScrollDisabler(ScrollKeyboardListener owner_){
    		owner = owner_;
    	}

    	@Override
		public void run() {
    		owner.activity.listView.setFastScrollEnabled(false);
		}
}
