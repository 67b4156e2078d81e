/*
 * A value holder with no setters. All five values are set once in the constructor, none is
 * validated, and they are read only through getters.
 */
package com.syroria;

/**
 * One finished test, in the order ScoreManager.addRecord takes it. Duration is in milliseconds.
 */
public class HistoryRecord {
	private long startTime;
	/**
	 * An int of milliseconds holds at most about 24.8 days.
	 */
	private int duration;
	private int itemCount;
	/**
	 * GuessTest expects correct plus wrong to equal itemCount (2 items give 1 and 1), but the
	 * constructor does not check it.
	 */
	private int correctCount;
	private int wrongCount;

	public HistoryRecord(long startTime, int duration, int itemCount, int correctCount, int wrongCount) {
		this.startTime = startTime;
		this.duration = duration;
		this.itemCount = itemCount;
		this.correctCount = correctCount;
		this.wrongCount = wrongCount;
	}

	public long getStartTime() {
		return startTime;
	}

	// Same value as getStartTime; pruneHistory ages records by it.
	public long getTimestamp() {
		return startTime;
	}

	public int getDuration() {
		return duration;
	}

	public int getItemCount() {
		return itemCount;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public int getWrongCount() {
		return wrongCount;
	}
}
