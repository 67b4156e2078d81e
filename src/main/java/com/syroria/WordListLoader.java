/*
 * Builds the owner's word map and list from a gzip asset in its constructor, after restoring saved
 * colour marks. Each asset line is Base64 text decoded as UTF-8; a "[word]" line starts a new
 * entry and "key=value" lines fill it. IDX sets the current id, and each MEA line adds a list row
 * holding the word, the meaning, that id and the mark found in the five mark sets. An error
 * reading marks or the asset is swallowed, keeping whatever was parsed so far.
 */
package com.syroria;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class WordListLoader {

	/**
	 * The last IDX seen; it carries over to later entries until replaced, so an entry's IDX must
	 * come before its MEA.
	 */
	private String currentId;
	private transient String currentWord;
	/**
	 * Null until the first header line, so key=value lines before it are skipped.
	 */
	private transient Map currentEntry;
	/**
	 * IDX strings per colour 1 to 5, or null when the mark file is missing or unreadable.
	 */
	private Set markSet1;
	private Set markSet2;
	private Set markSet3;
	private Set markSet4;
	private Set markSet5;
	
	final ScoreManager owner;
	
	public WordListLoader(ScoreManager owner) {
 		this.owner = owner;
 		markSet1 = null;
	   	markSet2 = null;
    	markSet3 = null;
    	markSet4 = null;
    	markSet5 = null;
    	currentId = null;
    	
    	try {
    		
    		//读取标签映射文件
			ObjectInputStream ois = null;
			if ( owner.getContext() != null )
				ois = new ObjectInputStream(owner.getContext().openFileInput("english_slang_mk.ini"));
			if ( ois != null ) {
				// Read in the order saveMarks writes them, sets 1 to 5.
				markSet1 = (HashSet)ois.readObject();
				markSet2 = (HashSet)ois.readObject();
				markSet3 = (HashSet)ois.readObject();
				markSet4 = (HashSet)ois.readObject();
				markSet5 = (HashSet)ois.readObject();
				ois.close();
			}
		} catch(Exception e) {
			
		}
        try {
        	//load resource and create entries
        	//读取压缩文件，对普通的BufferedInputStream使用缓存
        	InputStream inStream = null;
        	// Needs owner.activity to be set; the locale's country picks which asset is read.
        	if ( owner.activity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
        		//只对中国的码本进行修正替换
        		inStream = owner.activity.getResources().getAssets().open("en_eng_slang_cn.dz");
        	} else {
        		inStream = owner.activity.getResources().getAssets().open("en_eng_slang.dz");
        	}
        	// The lines are Base64, which is ASCII, so the reader's default charset is enough.
        	BufferedReader inReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inStream)));
        	//打开gz 压缩文件，读取文件内容
  	    	try {
  	    		readEntries(inReader);
  	    	} finally {
  	    		inReader.close();
  	    	}
        } catch(Exception e) {
        	
        }
	}

	//读入文件按行进行解析
	protected void readEntries(BufferedReader reader) throws IOException {
		String aLine;
		
		do {
			aLine = reader.readLine();
			if ( aLine == null )
	    		break;
			String decodedLine = new String(Base64.decode(aLine, Base64.DEFAULT), "UTF8").trim();	//byte[] result, String charsetName
			if ( decodedLine.length() > 0 ) {
				//存放到数据结构中去
				parseLine(decodedLine);
			}
		} while(true);
	}

	//分析行记录
	protected void parseLine(String aLine) {
		// A whole line in brackets: "[break a leg]" gives currentWord "break a leg" and a new map
		// in wordMap, replacing any earlier map for the same word.
		if ( aLine.matches("\\[.*\\]")) {
			//标识行，词干变更
			currentWord = aLine.replaceFirst("\\[(.*)\\]", "$1");
			currentEntry = new HashMap();
			owner.wordMap.put(currentWord, currentEntry);	//保存到哈希表中去
		}
		else if ( aLine.matches(".*=.*") && currentEntry != null ) {
			//键值行
			
			int end = aLine.indexOf('=');	//key---value
			// An '=' followed by a quote belongs to the value, so the search moves on to the next
			// '='. An '=' at the end of the line ends the key, and the value is empty.
			while( end != -1 && end + 1 < aLine.length() && '"' == aLine.charAt(end + 1) ) {	//跳过值前的双引号字符
				end = aLine.indexOf('=', end+1);
			}
			// Example: for a="b"=c the '=' at index 1 is followed by a quote, so the search moves
			// to the '=' at 5, giving key a="b" and value c.
			if ( end != -1 ) {
				String key = aLine.substring(0, end);
				String value = aLine.substring(end + 1);
			
				// IDX is kept aside, not stored in the entry map.
				if ( key.equals("IDX")) {
					currentId = value;
				} else {
					currentEntry.put(key, value);
					// Each MEA line adds a row, so an entry with several MEA lines gives several
					// rows sharing one IDX.
					if ( key.equals("MEA")) {
						//act as buffer now
						Map foundWord = new HashMap();	//ID is 1- based
						foundWord.put("ItemName", currentWord);
						foundWord.put("ItemInfo", value);
						foundWord.put("IDX", currentId);
						// The first set holding the id wins, so an id in two sets takes the lower
						// colour.
						if ( null != markSet1 && markSet1.contains(currentId) ) {
							foundWord.put("Mk", "1");
						} else if ( null != markSet2 && markSet2.contains(currentId) ) {
							foundWord.put("Mk", "2");
						} else if ( null != markSet3 && markSet3.contains(currentId) ) {
							foundWord.put("Mk", "3");
						} else if ( null != markSet4 && markSet4.contains(currentId) ) {
							foundWord.put("Mk", "4");
						} else if ( null != markSet5 && markSet5.contains(currentId) ) {
							foundWord.put("Mk", "5");
						} else {
							foundWord.put("Mk", "0");
						}
						//放入单词列表中去
						owner.wordList.add(foundWord);
					}
				}
			}
		}
	}
}
