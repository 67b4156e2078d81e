/*
 * Holds the word list, per-word scores, marks and test history in one shared instance and moves
 * them between memory and storage. loadAsync reads the stored total from SharedPreferences and,
 * while the list is empty, builds it through WordListLoader and then loadScores, inline or in a
 * LoadWordsTask. Each word is a Map of strings: IDX (1-based id), So (score), Ne (wrong flag) and
 * Mk (mark colour 0 to 5). saveScores writes only after a load and saveMarks only after a mark
 * change, both to private files; saveScores also hands the history to HistorySaveTask when
 * external storage is mounted.
 */
package com.syroria;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**使用类成员单例模式，只有一份数据存放，减少了数据读取的时间和数据转入外存的次数*/
public class ScoreManager {
	
	private static ScoreManager instance = null;
	private boolean loaded = false;
	protected ScoreManager() {
			wordMap = new HashMap();
			wordList = new ArrayList();
			history =  new ArrayList();
			HistorySaveTask saveTask = new HistorySaveTask(this);
	}

	/**
	 * A new, unloaded manager is created when none exists or its wordList is null.
	 */
	public static ScoreManager getInstance() {
		if ( instance == null || instance.wordList == null )
			instance = new ScoreManager();
		return instance;
	}
	
	/**
	 * Returns the activity, which stays null until load or setActivity; every private file read
	 * and write below goes through it.
	 */
	Context getContext() {
		return activity;
	}
	
	Activity activity = null;
	protected ArrayList<HistoryRecord> history = null;
	
	public int answeredCount = 0;	//答过的数目
	public int wrongCount = 0;	//做错的数目
	public int totalScore = 0;

	//定义个成员变量存放所有的单词，加快查询速度
	protected HashMap wordMap = null;
	/**
	 * One Map per meaning, in file order, holding ItemName, ItemInfo, IDX and Mk, with So and Ne
	 * added as the user answers.
	 */
	protected List wordList = null;
	
	//是否有标记发生变化was changed but haven't been written to system
	boolean marksDirty = false;
	
	public Map getWord(String key) {
		if ( wordMap != null )
			return (Map)(wordMap.get(key));
		else
			return null;
	}
	//清除指定颜色的标记
	public void clearMarks(int markIndex) {
		for( Object obj : wordList ) {
			Map map  = (Map)obj;
			if ( map.containsKey("Mk")  ) {
				int mk = Integer.parseInt((String)map.get("Mk"));
				if ( mk > 0 ) {	//color_key > 0
					// markIndex is a bit mask with bit mk-1 per colour: markIndex 5 (binary 101)
					// clears colours 1 and 3, so mk 3 gives 1<<2 = 4 and 4 & 5 is non-zero.
					if ( ((1<<(mk-1)) & markIndex) != 0 ) { 	//markIndex=-1时对所有颜色都清除
						map.put("Mk", "0");
					}
				}
			}
		}
		// The flag is set even if nothing was cleared, so the next saveMarks rewrites the file.
		setDirty(true);
	}
	
	public void addRecord(long startTime, int duration, int itemCount, int correctCount, int wrongCount) {
		if ( history != null ) {
			history.add(new HistoryRecord(startTime, duration, itemCount, correctCount, wrongCount));
		}
	}
	
	public void load(Activity act) {
		loadAsync(act, null);
	}
	
	/**
	 * Words load only while the list is empty; otherwise the callback runs at once on the caller's
	 * thread. With a null activity and an empty list nothing loads and the callback is not called.
	 */
	public void loadAsync(Activity act, LoadCallback callback) {
		activity = act;
		if ( wordList.size() == 0 && activity != null ) {
			if ( totalScore == 0 ) {	//根据配置读取累计得分
				SharedPreferences prefs = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);			
				if ( prefs != null) {
					totalScore = prefs.getInt("syncscore_totalrecord", 0);
				}				
			}
			
			if ( callback != null ) {
				// LoadWordsTask runs the loader and loadScores off the UI thread, then calls back.
				LoadWordsTask task = new LoadWordsTask(this, callback);
				task.execute();
			} else {
				// The loader fills wordList in its constructor; loadScores then matches stored
				// scores to those entries by IDX, so this order is required.
				WordListLoader loader = new WordListLoader(this);
				loadScores();
			}
		} else {	//已经装载，直接返回
			if ( callback != null )
				callback.onLoadFinished();
		}
	}
	
	/**
	 * totalScore gains only the new delta, while the word's So accumulates it. A first answer
	 * counts as answered; a word whose old So was negative leaves wrongCount and re-enters if the
	 * new sum is still negative. Example: So -1 and s 1 gives So 0 and one fewer wrong; So -1 and
	 * s -1 gives So -2 with wrongCount unchanged. Ne, once set, stays.
	 */
	public void recordScore(Map map, int s) {
		if ( map != null ) {
			totalScore += s;
			if ( map.containsKey("So")  ) {
				int sValue = Integer.parseInt((String)map.get("So"));
				if ( sValue <  0 ) {
					wrongCount--;
				}
				s += sValue;
			} else {
				answeredCount++;
			}
			map.put("So", String.valueOf(s));
			if ( s < 0 ) {
				wrongCount++;
				if (!map.containsKey("Ne")) {
					map.put("Ne", "1");
				}
			}
		}
	}
	
	public void setDirty(boolean dirty) {
		marksDirty = dirty;
	}
	
	/**
	 * Keeps records younger than ageInDays whole days: with 7, a record 6.9 days old (6 days)
	 * stays and one 7.2 days old goes. A value of 0 or less empties the history. The list is
	 * replaced, so a list taken earlier from getHistory keeps the old records.
	 */
	public void pruneHistory(int ageInDays) {
		if ( history != null ) {
			ArrayList oldHistory = history;
			history = new ArrayList(history.size());
			if ( ageInDays > 0 ) {
				for( Object o : oldHistory ) {
					HistoryRecord rec = (HistoryRecord)o;
					long duration = System.currentTimeMillis() - rec.getTimestamp();
					long days = TimeUnit.MILLISECONDS.toDays(duration); 
					if ( days < ageInDays ) {
						history.add(rec);
					}
				}
			}
		}
	}
	
	public void setActivity(Activity act) {
		activity = act;
	}
	
	public List getWordList() {
		return wordList;
	}
	
	/**
	 * Groups IDX values by the first digit of Mk into five sets, so Mk "0" lands in none, and
	 * writes them in order 1 to 5, the order WordListLoader reads them. The flag is cleared only
	 * after a complete write, so an IOException leaves it set for the next try.
	 */
	public void saveMarks() {
		try {
			if ( marksDirty ) {
				Set markSet1 = new HashSet();
				Set markSet2 = new HashSet();
				Set markSet3 = new HashSet();
				Set markSet4 = new HashSet();
				Set markSet5 = new HashSet();
		
				for ( Object obj : wordList ) {
					Map rec = (Map)obj;
					if ( rec == null )
						continue;
					if ( rec.containsKey("Mk") ) {
						String idStr = (String)rec.get("IDX");
						String mkStr = (String)rec.get("Mk");
						switch(mkStr.charAt(0)) {
						case '1':
							markSet1.add(idStr);
							break;
						case '2':
							markSet2.add(idStr);
							break;
						case '3':
							markSet3.add(idStr);
							break;
						case '4':
							markSet4.add(idStr);
							break;
						case '5':
							markSet5.add(idStr);
							break;
						}
					}
				}
				//save the map
				ObjectOutputStream oos = new ObjectOutputStream(getContext().openFileOutput("english_slang_mk.ini", Context.MODE_PRIVATE));
				try {
					oos.writeObject(markSet1);
					oos.writeObject(markSet2);
					oos.writeObject(markSet3);
					oos.writeObject(markSet4);
					oos.writeObject(markSet5);
					oos.flush();
				} finally {
					oos.close();
				}
				marksDirty = false;
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadScores() {
		if ( !loaded ) {	//从文件装载时的判断标准，已经从文件装载，就不再装载了	
			// Set before reading, so a failed read is not retried.
			loaded = true;	//防止重复装载
			if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File externalDir = Environment.getExternalStorageDirectory();
				String path = "";
				if ( null != externalDir ) {
					path = externalDir.getAbsolutePath();
					File slangPath = new File( path + "/slang.rc" );
					if (  slangPath.exists() ) {	//用户目录已存在配置，读取历史纪录
						try {
							//尝试从手机用户目录装载历史纪录
							File hisPath = new File(slangPath, "test_history.rc");
							if ( hisPath.exists() ) {
								InputStream is = new FileInputStream(hisPath);
								try {
									ObjectInputStream ois = new ObjectInputStream(is);
								
									// Format: an int count, then per record a long and four ints
									// in the HistoryRecord constructor's order.
									int count = ois.readInt();	//first read the count
									// The history is replaced only when the file exists; an error
									// mid-loop keeps the records read so far.
									history = new ArrayList();
									for ( int i = 0; i < count; i++ ) {
										history.add(new HistoryRecord(ois.readLong(), ois.readInt(),
												ois.readInt(), ois.readInt(), ois.readInt()));
									}
								} finally {
									is.close();
								}
							}
						} catch(IOException e) {
						}
					}
				}
			}
			//从私有目录装载历史纪录的代码
			try {
				// Format, as saveScores writes it: int total, an ArrayList of Integer scores
				// indexed by IDX - 1, then an ArrayList of wrong indices.
				ObjectInputStream ois = null;
				if ( getContext() != null ) {
					ois = new ObjectInputStream(getContext().openFileInput("english_slang_score.ini"));
				}
				if ( ois != null ) {
					int total = ois.readInt();
					// The larger of the preference total and the file total is kept.
					if ( totalScore < total )
						totalScore = total;
					ArrayList answered = (ArrayList)ois.readObject();
					ArrayList wrongs = (ArrayList)ois.readObject();
					for(Object obj : wordList) {
						Map map  = (Map)obj;
						String idStr = (String)map.get("IDX");
						if ( idStr == null ) {
							// Stops at the first entry without IDX, so later entries get no stored
							// score.
							break;
						}
						// IDX "12" maps to index 11.
						Integer idVal = (Integer.valueOf(idStr) - 1);
						// The stored list may be shorter than the word list; words past its end
						// keep no score.
						if ( answered.size() > idVal ) {
							int scoreInt = (Integer)answered.get(idVal);
							// A zero score means unanswered, so it is neither counted nor stored
							// in So.
							if ( scoreInt != 0 ) {
								answeredCount++;
								if ( scoreInt < 0 ) {
									wrongCount++;
								}
								map.put("So", String.valueOf(scoreInt));
							}
						}
						if ( wrongs.contains(idVal) ) {
							map.put("Ne", "1");
						}
					}
					ois.close();
				}
			} catch(Exception e) {
				
			}
		}
	}
	
	protected void saveTotal() {
		// Writes only totals above 50 and only when an activity is set; apply saves in the
		// background.
		if ( totalScore > 50 && activity != null	) {
			try {
				SharedPreferences prefs = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
				if ( prefs != null) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("syncscore_totalrecord", totalScore);
				
					//最后还是保存一下
					editor.apply();
				}
			} catch(Exception e) {
			}
		}
	}
	
	public void saveScores() {
		// Only after loadScores has run, so an unloaded state cannot overwrite the files with
		// zeros.
		if ( loaded ) {	//when loaded, save all the states. or don't save
			saveTotal();
			try {
				ArrayList wrongs = new ArrayList();
				// IDX values must lie in 1 to size; otherwise the index throws and the catch below
				// drops the whole write.
				Integer[] answered = new Integer[wordList.size()];	//数目已经确定了，比答案多的暂时不管
				Arrays.fill(answered, 0);
				
				//读取已经标记过的历史答案，存放到answered中，wrongs中
				for(Object obj : wordList) {
					Map map  = (Map)obj;
					String idStr = (String)map.get("IDX");
					if ( idStr == null ) {
						break;
					}
					Integer idVal = (Integer.valueOf(idStr) - 1);	//列表从0开始计数index
					if ( map.containsKey("So") ) {
						answered[idVal] = Integer.valueOf((String)map.get("So"));
					}
					if ( map.containsKey("Ne") ) {
						wrongs.add(idVal);	//答错的条目
					}
				}
				// Copied into a java.util.ArrayList because loadScores casts what it reads back to
				// ArrayList, and the list from Arrays.asList is a different class.
				ArrayList ansList = new ArrayList(Arrays.asList(answered));
				//save the map
				ObjectOutputStream oos = new ObjectOutputStream(getContext().openFileOutput("english_slang_score.ini", Context.MODE_PRIVATE));
				try {
					// The write order must match the reads in loadScores: total, scores, wrong
					// indices.
					oos.writeInt(totalScore);
					oos.flush();
					oos.writeObject(ansList);
					oos.flush();
					oos.writeObject(wrongs);
					oos.flush();
				} finally {
					oos.close();
				}
			} catch(Exception e) {
			}
	
			//外部存储可用时异步保存历史纪录
			if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
				HistorySaveTask saveTask = new HistorySaveTask(this);
				saveTask.execute();
			}
		}
	}

	public ArrayList getHistory() {
		return history;
	}

	/**
	 * Removes Ne from every word; the change reaches storage only through a later saveScores.
	 */
	public void clearNewFlags() {
		for( Object obj : wordList ) {
			Map map  = (Map)obj;
			if ( map == null )
				continue;
			if ( map.containsKey("Ne") ) {
				map.remove("Ne");
			}
		}
	}
}
