/*
 * Receives the count picked in the range picker and stores it in SettingActivity.testCount. It
 * then rebuilds the count label and marks the settings changed, so back prompts to save.
 */
package com.syroria;

class TestCountCallback implements ValuePickedListener 
{
	final TestCountClickListener callback;

    TestCountCallback(final TestCountClickListener listener) 
    {
        this.callback = listener;
    }
  		  
	@Override
	public void onValueChosen(int value) 
	{
		callback.setting.testCount = value;
		callback.setting.testCountText.setText(callback.setting.getString(R.string.testingCount) + callback.setting.testCount + callback.setting.getString(R.string.testingCountUni)); 
		callback.setting.settingsChanged = true;
	}
   
}
