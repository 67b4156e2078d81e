/*
 * Runs a mission screen: a grid of rows x columns buttons whose numbers come from the intent's
 * start value, step and two special values, shuffled at random. For the daily mission, onCreate
 * may first launch test_activity for one question from the incorrect records. In that case the
 * board is built only in onResume on return, and only when that answer counted as correct;
 * otherwise the day is recorded and the screen closes. launchedTest and resumed together tell
 * onResume that it is returning from that test.
 */
package com.syroria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Random;

public class mission_activity extends Activity 
{	
	/**
	 * Indexed [x][y], column first, so its size is columns by rows.
	 */
	int[][] board;
	private MissionButtonClickListener buttonListener;
	TableLayout table;
	private AdView adView = null;
	/**
	 * 7 x 4 = 28 cells is even, so no cell is left out. With an odd product, the last cell of the
	 * last row has no button and takes no part in the shuffle.
	 */
	int rows = 7;
	int columns = 4;
	float fontSize = 3;
	String title = null;
	private int startValue = 0;
	private int step = 0;
	private int special1 = 0;
	private int special2 = 0;
	private boolean launchedTest = false;
	private boolean resumed = false;
	
	/**
	 * Builds one button sized by the current fontSize. Its ID is x*100+y, so column 2 of row 3
	 * gets 203; IDs stay distinct while y stays below 100.
	 */
	private View createCell(int x, int y) 
	{
		final Button b = new Button(table.getContext());
		
		b.setBackgroundResource(R.drawable.widgetbk_bg);
		
		// Each cell gets a different ID, calculated from x and y.
		b.setId(x * 100 + y);
		
		// The listener must already exist, which setupBoard ensures by creating it before any row.
		b.setOnClickListener(buttonListener);
		
		b.setTextSize(fontSize); 
		
		return b;
	}
	
	
	/**
	 * Builds row y with one button per column, except the last cell when the cell count is odd.
	 */
	private TableRow createRow(final int y) 
	{
		TableRow tableRow = new TableRow(table.getContext());
		tableRow.setHorizontalGravity(Gravity.CENTER);
		
		TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT);

		for (int x=0; x < columns; x++) 
		{
			
			// For example, 5 rows by 3 columns makes 15 cells, so row 4 drops column 2 and 14
			// buttons remain.
			if( !(((y+1)==rows )&&((x+1)==columns) && ((rows*columns )%2==1)) )
			{
				tableRow.addView(createCell(x, y), buttonParams);
			}
			
		}

		return tableRow;
	}


	/**
	 * Creates the click listener, sizes the board array, replaces the table's rows with generated
	 * ones, shuffles the values and adds a banner ad. onCreate and onResume each call it at most
	 * once in a visit, depending on whether the pre-test ran.
	 */
	private void setupBoard() 
	{
		buttonListener = new MissionButtonClickListener(this);
		
		table = (TableLayout) findViewById(R.id.MyTableLayout);	
		board = new int[columns][rows];
		// Clears the table so only the generated rows remain in it.
		table.removeAllViews();

		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1);

		for (int y=0; y < rows; y++) 
		{
			TableRow tableRow = createRow(y);
			table.addView(tableRow, rowParams);
		} 
		
		// Fills only the board array; this method sets no button text.
		shuffleBoard();
		
		// Admob
		try
		{
			adView = new AdView(this);
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.linearLayoutAdmob);
			
			if ( (adView != null) && (mainLayout != null) )
			{
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				adView.setAdSize(AdSize.BANNER);
				mainLayout.addView(adView);
				
				adView.loadAd(new AdRequest.Builder().build());
			}
		}
		catch (NullPointerException e)
		{
		}
		
	}


	/**
	 * Fills the board column by column, starting at startValue and growing by step. With the
	 * defaults 5 and 1, board[0][0] would be 5 and board[3][6] 32. It then overwrites the first
	 * two cells with special1 and special2, 50 and 60 by default. Finally, each position is
	 * swapped with a random one. Any exception leaves the board as filled so far.
	 */
	private void shuffleBoard() 
	{
		try
		{
			Random random = new Random();
			
			int value = startValue;
			for (int x=0; x < columns; x++) 
			{
				for (int y=0; y < rows; y++) 
				{
					board[x][y] = value;
					value += step;
				}
			}
			board[0][0] = special1;
			board[0][1] = special2;

			for (int x=0; x < columns; x++) 
			{
				for (int y=0; y < rows; y++) 
				{
					int newX = random.nextInt(columns);
					int newY = random.nextInt(rows);
					
					// Don't swap a square with itself or with the blank.
					boolean condition1 = (x != newX || y != newY);	// don't swap with yourself
					boolean condition2 = (!((x+1 == columns) && (y+1 == rows) && ((rows*columns)%2==1)));  // don't swap for last cell
					boolean condition3 = (!((newX+1 == columns) && (newY+1 == rows) && ((rows*columns)%2==1))); // don't swap into last cell
					
					if( condition1 && condition2 && condition3 )
					{
						int oldValue = board[x][y];
						board[x][y] = board[newX][newY];
						board[newX][newY] = oldValue;
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memory_test);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		ScoreManager.getInstance().load(this);
		
		// Each value has a default used when the intent lacks the extra, matching the example in
		// shuffleBoard.
		title = getIntent().getStringExtra("title"); 
		startValue = getIntent().getIntExtra("startval", 5); 
		step = getIntent().getIntExtra("step", 1); 
		special1 = getIntent().getIntExtra("special1", 50); 
		special2 = getIntent().getIntExtra("special2", 60); 
		
		
		Button btnBack2Main = (Button) findViewById(R.id.BtnBack2Main);  
		btnBack2Main.setOnClickListener(new FinishMissionClickListener(this));

		Chronometer timer = (Chronometer) findViewById(R.id.MyChronometer);
		
		if( timer != null ) timer.setVisibility( View.GONE );

		
		// The daily mission first asks one question from the incorrect records
		resumed = false;
		launchedTest = false;
		
		// Only the daily mission title triggers the pre-test, which switches DataManager to
		// incorrect records.
		if( title.equals(getString(R.string.mission_geteveryday)) )
		{			
			DataManager.getInstance().setSearchMode(SearchMode.eIncorrect);
		
			if( !DataManager.getInstance().isEmpty() )
			{	
				// Builds a one-question quiz starting now. The test is launched only if that quiz
				// is not empty.
				DataManager.getInstance().startSingleQuiz(0, System.currentTimeMillis());
		
		
				if( !DataManager.getInstance().isQuizEmpty() )
				{
					Intent myIntent = new Intent(mission_activity.this, test_activity.class);
					myIntent.putExtra("mission_one_test", true);
					startActivity(myIntent);
					
					launchedTest = true;
				}
			}
		}
		
		if( !launchedTest )
		{		
			// 直接進入遊戲
			// The cells take the stored font size now, because onStart reads it after they exist.
			fontSize = getSharedPreferences("english_slang", Context.MODE_PRIVATE).getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
			setupBoard();
		}
	}
	
	@Override
	public void onDestroy() 
	{
		// Scores are saved each time the activity is destroyed, whatever path led here.
		ScoreManager.getInstance().saveScores();
		
		if (adView != null) 
		{
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() 
	{
		
		if (adView != null) 
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		super.onResume();

		if (adView != null) 
		{
			adView.resume();
		}
		
		// 從回答過題目回來
		if( launchedTest && resumed )
		{
			// A correct answer builds the board. Otherwise the daily mission stores the current
			// time under "mission_everyday", and the screen closes in either case.
			if( (DataManager.getInstance().correctCount > 0) )
			{
				// Cleared so a later resume keeps the board and its ad instead of building new ones.
				launchedTest = false;
				setupBoard();
				
				
			}
			else
			{
				if( title.equals(getString(R.string.mission_geteveryday)) )
				{
					SharedPreferences sharedPref = getSharedPreferences("english_slang",Context.MODE_PRIVATE);
					
					if (sharedPref != null)
					{
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putLong("mission_everyday", System.currentTimeMillis());
						// commit writes synchronously, so the time is stored before finish runs.
						editor.commit();
					}    	
				}
	
				finish();
			}
		}

		resumed = true;
	}

	@Override
	public void onStart() 
	{
		// Re-reads the font size on every start and redraws the header as the total score, " ,"
		// and the title, for example "120 ,title". Buttons already built keep their size.
		super.onStart();
		// 讀取 font size
		SharedPreferences sharedPref = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		
		if (sharedPref != null)
		{
			float c = getResources().getDimension(R.dimen.text_size_info); 
			fontSize = sharedPref.getInt("font_size", (int) c);
		}		
		
		
		TextView info = ( (TextView) findViewById(R.id.ItemTitle) );
		info.setText( String.valueOf(ScoreManager.getInstance().totalScore) + " ," + title );
		info.setTextSize(fontSize + 2);
		
	
	}

}
