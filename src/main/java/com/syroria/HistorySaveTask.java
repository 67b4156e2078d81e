package com.syroria;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Background task writing ScoreManager.history to slang.rc/test_history.rc on external storage.
 */
class HistorySaveTask extends AsyncTask<Void, Void, Void>{
	final ScoreManager owner;
	HistorySaveTask(ScoreManager owner_){
		owner = owner_;
	}
	
	protected Void saveHistory(Void... params){
		//save history to file
		try{
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/slang.rc");
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			File scoreFile = new File(dir, "test_history.rc");
			if(!scoreFile.exists()){
				scoreFile.createNewFile();
			}
			// FileOutputStream replaces any earlier contents of the file.
			OutputStream fileOut = new FileOutputStream(scoreFile);
			ObjectOutputStream dos = new ObjectOutputStream(fileOut);
			
			// Layout is an int count, then per record a long and four ints in HistoryRecord
			// constructor order, as ScoreManager.loadScores reads them.
			int size = owner.history.size();
			dos.writeInt(size);
			for(HistoryRecord rec : owner.history){
				dos.writeLong(rec.getStartTime());
				dos.writeInt(rec.getDuration());
				dos.writeInt(rec.getItemCount());
				dos.writeInt(rec.getCorrectCount()); //correct count
				dos.writeInt(rec.getWrongCount()); //wrong count
			}
			
			dos.flush();
			dos.close();
			fileOut.close();
		}catch(Exception e){
		}
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return saveHistory(params);
	}
}
