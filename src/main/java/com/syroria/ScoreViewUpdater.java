/*
 * Acts as the load callback that, once loading finishes, hides the progress bar. It then shows the
 * shared ScoreManager's total score and the level name AppUtils derives from that score.
 */
package com.syroria;

import android.view.View;
import android.widget.TextView;

class ScoreViewUpdater implements LoadCallback
{
	final MainActivity activity;

	ScoreViewUpdater(MainActivity instance) 
	{
		activity = instance;
	}

	@Override
	public void onLoadFinished() 
	{
		View progressBar = activity.findViewById(R.id.progressBar1);
		progressBar.setVisibility( View.GONE );

		TextView tvScore = (TextView)activity.findViewById(R.id.tvScore);
		// Each text view is written only when the current layout contains it, so a layout without
		// it is skipped quietly.
		if( tvScore!=null )
		{
			tvScore.setText( String.valueOf(ScoreManager.getInstance().totalScore) );
		}


		TextView tvLevel = (TextView)activity.findViewById(R.id.tvLevel);

		if( tvLevel!=null )
		{
			tvLevel.setText(AppUtils.getLevelName(activity,ScoreManager.getInstance().totalScore));
		}
	}
}
