/*
 * Callbacks for a correct letter, a wrong try and a finished item.
 */
package com.syroria;

public interface InputListener {
	public abstract void onDone(int delayMs) ;
	
	public abstract void onWrong(boolean[] stop) ;
	
	public abstract void onCharAnswered(char ch) ;
}
