/*
 * Lists the online dictionaries. Each constant carries a one-letter code and builds the lookup
 * address for a word.
 */
package com.syroria;

public enum WebDictionary {
	eDacidian('g'),       //0
	eYouDo('y'),          //1
	eIciba('i'),          //2
	eYahoo('o'),          //3
	eBaidu('b'),          //4
	eUrban('u'),          //5
	eWiki('w') ;          //6
	
	/**
	 * The one-letter code for each dictionary, set by the constructor.
	 */
	char code;
	WebDictionary(char ch) {
	    this.code = ch;
	}
	
	/**
	 * Returns the URL formed by appending the word, unchanged, to the prefix in this constant's
	 * case. A null word puts the text null into the URL.
	 */
	public String buildUrl(String word) 
	{
		String url = null;
		try
		{
			switch( this )
			{
			case eDacidian: // g
				url = "http://www.dacidian.net/en/" + word + ".html";
				break;
			case eYouDo:
				url = "http://dict.youdao.com/m/search?keyfrom=dict.mresult&q=" + word;
				break;
			case eIciba:
				url = "http://dj.iciba.com/" + word;
				break;
				
			case eYahoo:
				url = "http://tw.dictionary.yahoo.com/dictionary?p=" + word;
				break;
			case eBaidu:
				url = "http://dict.baidu.com/s?device=pc&wd=" + word;
				break;  	
				
			case eWiki:
				url = "http://en.m.wikipedia.org/wiki/" + word;
				break;
			case eUrban:
				url = "http://www.urbandictionary.com/define.php?term=" + word;
				break;
			default:   // y
				url = "http://dict.youdao.com/m/search?keyfrom=dict.mindex&q=" + word;
				break;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		return url;
		
	}
	
	
}
