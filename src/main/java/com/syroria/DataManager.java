/*
 * Holds the quiz state as a process-wide singleton. setSearchMode picks a working list from
 * ScoreManager's word list: all items, items with a negative score, items with an "Ne" entry, or
 * items whose mark bit is in markFilter. sortBy orders that list, and buildQuiz or startSingleQuiz
 * copies it into quizList. Callers then walk quizList with nextItem or getQuizItem, and
 * correctCount and wrongCount are public for outside updates. setMarkFilter must run before
 * eMarkOnly is chosen, and setSearchMode must run before a quiz is built, or the quiz stays empty.
 */
package com.syroria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {
    /**
     * getInstance creates this on its first call, with no locking.
     */
    private static DataManager instance = null;
    /**
     * Bitmask that is read only when setSearchMode is given eMarkOnly.
     */
    private int markFilter;
    public boolean ttsAvailable = true;
    public String missedItemsText = null;
    /**
     * Working list chosen by setSearchMode. It is null before any mode is set, when the word list
     * is null, or when the mode matches no case.
     */
    private List list = null;
    /**
     * Null before the first build and after reset. Each build replaces it with a new list.
     */
    private List quizList = null;
    private long startTime = 0;
    private long timeLeft = 0;
    public int correctCount = 0;
    /**
     * Position of the item nextItem returns next.
     */
    private int index = 0;
    public int wrongCount = 0;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Returns null when the word list is null. Items with no "Mk" value or a value of 0 or less
     * are skipped, and a value that is not an integer makes parseInt throw NumberFormatException.
     */
    private List filterByMark(int markMask) {
        List dataList = ScoreManager.getInstance().getWordList();
        if (dataList == null) {
            return null;
        }
        List resultList = new ArrayList();
        for (Map item : (List<Map>) dataList) {
            if (item != null) {
                String mk = (String) item.get("Mk");
                if (mk != null) {
                    int k = Integer.parseInt(mk);
                    if (k > 0) {
                        // Mark level n corresponds to bit n-1 of the mask
                        if (k > 1) {
                            // With mask 6 (binary 110), mark 2 gives 2 and mark 3 gives 4, so both
                            // are kept, while mark 1 gives 1 and is dropped.
                            k = 1 << (k - 1);
                        } else {
                            k = 1;
                        }
                        if ((k & markMask) != 0) {
                            resultList.add(item);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Keeps items whose "So" value parses below zero: "-1" is kept and "0" is not.
     */
    private List filterIncorrect() {
        List dataList = ScoreManager.getInstance().getWordList();
        if (dataList == null) {
            return null;
        }
        List results = new ArrayList();
        for (Map item : (List<Map>) dataList) {
            if (item != null && item.containsKey("So") && Integer.parseInt((String) item.get("So")) < 0) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * Keeps every item that has an "Ne" key, whatever its value.
     */
    private List filterWrongRecords() {
        List dataList = ScoreManager.getInstance().getWordList();
        if (dataList == null) {
            return null;
        }
        List results = new ArrayList();
        for (Map item : (List<Map>) dataList) {
            if (item != null && item.containsKey("Ne")) {
                results.add(item);
            }
        }
        return results;
    }

    public void setMarkFilter(int markMask) {
        this.markFilter = markMask;
    }

    /**
     * quizList is replaced by an empty list first. With an empty working list the quiz stays
     * empty, and the start time, index and counters keep their old values.
     */
    public void buildQuiz(int learningAtLeast, long startedTime) {
        this.quizList = new ArrayList();
        if (!isEmpty()) {
            // Items are shuffled within three groups by score: low first, then up to learningAtLeast, then above it
            List midList = new ArrayList();
            List highList = new ArrayList();
            for (Map item : (List<Map>) getList()) {
                int depth;
                if (item != null) {
                    int score;
                    if (item.containsKey("So")) {
                        score = Integer.parseInt((String) item.get("So"));
                        // A score of 1 or less, or a missing score, goes first. Scores from 2 to
                        // learningAtLeast go in the middle, and higher scores go last. With learningAtLeast
                        // 3, scores 0, 2 and 5 fall into groups 0, 1 and 2.
                        if (score > 1) {
                            if (score > learningAtLeast) {
                                score = 2;
                            } else {
                                score = 1;
                            }
                        } else {
                            score = 0;
                        }
                    } else {
                        score = 0;
                    }
                    if (score == 0) {
                        depth = 0;
                    } else if (score == 1) {
                        depth = 1;
                    } else {
                        depth = 2;
                    }
                    int pos;
                    if (depth == 0) {
                        // Inserting at a random index from 0 to size shuffles each group while it
                        // is built. With two items already in the group, pos is the random number
                        // mod 3, so it is 0, 1 or 2.
                        pos = ((int) (Math.random() * 30000.0d)) % (this.quizList.size() + 1);
                        this.quizList.add(pos, item);
                    } else if (depth == 1) {
                        pos = ((int) (Math.random() * 30000.0d)) % (midList.size() + 1);
                        midList.add(pos, item);
                    } else {
                        pos = ((int) (Math.random() * 30000.0d)) % (highList.size() + 1);
                        highList.add(pos, item);
                    }
                }
            }
            // Concatenation gives the order low group, then middle group, then high group.
            this.quizList.addAll(midList);
            this.quizList.addAll(highList);
            this.startTime = startedTime;
            this.index = 0;
            this.correctCount = 0;
            this.wrongCount = 0;
            this.missedItemsText = null;
        }
    }

    public void setTimeLeft(long value) {
        this.timeLeft = value;
    }

    public void setSearchMode(SearchMode mode) {
        this.list = null;
        switch (mode) {
            case eAny:
                this.list = ScoreManager.getInstance().getWordList();
                break;
            case eIncorrect:
                this.list = filterIncorrect();
                break;
            case eWrongRec:
                this.list = filterWrongRecords();
                break;
            case eMarkOnly:
                this.list = filterByMark(this.markFilter);
                break;
        }
    }

    /**
     * Returns null for any position outside 0 to size-1. The cast assumes the word list holds
     * HashMaps.
     */
    public HashMap getQuizItem(int position) {
        return (this.quizList == null || position < 0 || position >= this.quizList.size()) ? null : (HashMap) this.quizList.get(position);
    }

    public List getList() {
        return this.list;
    }

    /**
     * Builds a quiz of exactly one item, picked at random from the working list.
     */
    public void startSingleQuiz(int fadeRatio, long timestamp) {
        this.quizList = new ArrayList();
        if (!isEmpty()) {
            List dataList = getList();
            // (int)(random * 30000) is 0 to 29999, and mod size turns it into a valid index.
            Object obj = dataList.get(((int) (Math.random() * 30000.0d)) % dataList.size());
            this.quizList.add(obj);
            this.startTime = timestamp;
            this.index = 0;
            this.correctCount = 0;
            this.wrongCount = 0;
        }
    }

    /**
     * Sorts the working list in place. The sortMode values are handled in RecordComparator.
     */
    public void sortBy(int mode) {
        if (!isEmpty()) {
            Collections.sort(this.list, new RecordComparator(this, mode));
        }
    }

    /**
     * Refers to the working list; size and isQuizEmpty refer to the quiz.
     */
    public boolean isEmpty() {
        return this.list == null || this.list.size() == 0;
    }

    public int size() {
        return this.quizList == null ? 0 : this.quizList.size();
    }

    public boolean isQuizEmpty() {
        return this.quizList == null || this.quizList.size() == 0;
    }

    public int getIndex() {
        return this.index;
    }

    public HashMap nextItem() {
        // Returns the item at index and then advances. Past the end it returns null on every call
        // until a new quiz is built.
        return (this.quizList == null || this.index < 0 || this.index >= this.quizList.size()) ? null : (HashMap) this.quizList.get(this.index++);
    }

    /**
     * Afterwards size() returns 0 and nextItem returns null.
     */
    public void reset() {
        this.quizList = null;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getTimeLeft() {
        return this.timeLeft;
    }
}
