/*
 * Applies a picked seconds value to whichever time-limit style is active when the pick arrives.
 */
package com.syroria;

class TimeLimitCallback implements ValuePickedListener 
{
	final TimeLimitClickListener callback;

    TimeLimitCallback(final TimeLimitClickListener listener) 
    {
        this.callback = listener;
    }
  		  
	@Override
	public void onValueChosen(int value) 
	{
		// Style 0 updates the total limit and style 1 the per-test limit, and only that style's
		// radio label changes. Any other style stores nothing but still marks a change.
		if (0 == callback.setting.timeLimitStyle)
		{
			callback.setting.totalTimeLimit = value;
			callback.setting.totalLimitRadio.setText(callback.setting.getString(R.string.testingByTotal) + callback.setting.totalTimeLimit + callback.setting.getString(R.string.testingTimeLimitUnit));
		}
		else if (1 == callback.setting.timeLimitStyle)
		{
			callback.setting.eachTimeLimit = value;
			callback.setting.eachLimitRadio.setText(callback.setting.getString(R.string.testingByEach) + callback.setting.eachTimeLimit + callback.setting.getString(R.string.testingTimeLimitUnit));
		}
		callback.setting.settingsChanged = true;
	}
   
}
