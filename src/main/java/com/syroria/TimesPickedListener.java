package com.syroria;

import android.view.View;
import android.widget.Button;

class TimesPickedListener implements ValuePickedListener {
		final ChooseTimesClickListener owner;
		final View view;
		TimesPickedListener(ChooseTimesClickListener owner_, View view_){
			owner = owner_;
			view = view_;
		}
		
		@Override
		public void onValueChosen(int count) {
			// The stored view is cast to Button for the label.
			owner.activity.repeatCount = count;
			((Button)view).setText(String.valueOf(owner.activity.repeatCount));
		}
	}
