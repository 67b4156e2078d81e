/*
 * Runs a tap-the-letters word game on a SurfaceView. startWord turns a word into letter tiles plus
 * filler tiles, a thread running run repaints them about every 50 ms, and onTouchEvent checks each
 * tap against the next letter still needed. The tile list, the cell grid and the background are
 * shared between that thread and the UI thread, so the drawing pass and the public methods that
 * replace or empty them synchronize on the view. Once a surface size is known, tiles that must
 * stay still get cells from a row-and-column grid through pickPosition. Results go out through
 * InputListener: onCharAnswered per correct letter, onWrong per miss and onDone when clearTiles
 * empties the board.
 */
package com.syroria;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;

public class run_draw_word extends SurfaceView
  implements SurfaceHolder.Callback, Runnable
{
  /**
   * Static, so the last surface size seen is shared by every instance and a new view can build its
   * grid in startWord before its own surfaceChanged; zero means no size is known yet.
   */
  static int screenHeight = 0;
  static int screenWidth = 0;
  /**
   * Page background scaled to the surface size in surfaceChanged and painted first on each frame.
   */
  private Bitmap backgroundBitmap = null;
  /**
   * Scratch buffer that pickPosition fills with x and y before each setPosition call.
   */
  int[] position = new int[2];
  private SurfaceHolder sh;
  /**
   * One-element array, non-null only once a grid exists; element 0 turns true when pickPosition
   * finds every cell taken, and from then on cells are no longer searched but jittered, until the
   * grid is rebuilt.
   */
  boolean[] shakeFlag = null;
  private boolean stopMove = false;
  /**
   * Tiles in draw order, index 0 painted first; word letters and addTile letters go in at the
   * front, plain filler tiles at the end.
   */
  private ArrayList tiles = null;
  private boolean monsterEffect = true;
  private InputListener broadcastListener = null;
  /**
   * Cells by [row][column], marking where still tiles were put; rebuilt on each size change and in
   * startWord.
   */
  boolean[][] occupied = null;
  /**
   * Letters still to be tapped, spaces removed, next one at index 0; null before a word starts and
   * after its last letter, which makes taps do nothing.
   */
  private String pendingWord = null;
  private Bitmap hintTileBitmap;
  private Bitmap letterTileBitmap;
  private Bitmap normalTileBitmap;
  private Resources rs;
  private boolean running = true;
  /**
   * Wrong taps since the last correct one; the second one triggers the hint.
   */
  private int wrongCount = 0;

  public run_draw_word(Context context)
  {
    super(context);
    initViews(context);
  }

  public run_draw_word(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
    initViews(context);
  }

  public run_draw_word(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews(context);
  }

  /**
   * Adds one tile for a letter from the fixed set that the board lacks, starting the scan at a
   * random offset so the choice varies: with offset 3 the set is read as "oucrsnwhaei", and its
   * first letter that no tile shows wins. Offset 0 keeps the order. Only when every letter is
   * already on the board is a plain normalTileBitmap tile appended instead.
   */
  private void addTile()
  {
    int i = (int)(Math.random() * "aeioucrsnwh".length());
    String letters = "aeioucrsnwh";
    if ((i > 0) && (i < "aeioucrsnwh".length()))
      letters = "aeioucrsnwh".substring(i) + "aeioucrsnwh".substring(0, i);
    for (int j = 0; j < letters.length(); j++)
    {
      // 只補上畫面中還沒有的字母
      boolean missing = true;
      Iterator iterator = this.tiles.iterator();
      while (iterator.hasNext())
      {
        if (((MovingTarget)iterator.next()).getSymbol() == letters.charAt(j))
        {
          missing = false;
          break;
        }
      }
      if (missing)
      {
        MovingTarget tile = new MovingTarget(this.letterTileBitmap);
        tile.setSymbol(letters.charAt(j));
        tile.setPaused(this.stopMove);
        // A new letter tile gets a grid cell only when tiles are held still and a grid exists;
        // otherwise it keeps the position MovingTarget gives it.
        if ((this.shakeFlag != null) && (this.stopMove))
        {
          pickPosition(this.position);
          tile.setPosition(this.position[0], this.position[1]);
        }
        this.tiles.add(0, tile);
        return;
      }
    }
    this.tiles.add(new MovingTarget(this.normalTileBitmap));
  }

  /**
   * Registering for surface callbacks is what brings the size in through surfaceChanged;
   * letterTileBitmap's size later sets the grid cell size.
   */
  private void initViews(Context context)
  {
    this.tiles = new ArrayList();
    this.tiles.clear();
    getHolder().addCallback(this);
    this.sh = getHolder();
    this.rs = getResources();
    this.normalTileBitmap = BitmapFactory.decodeResource(this.rs, R.drawable.ic_launcher);
    this.letterTileBitmap = BitmapFactory.decodeResource(this.rs, R.drawable.widget_bg);
    this.hintTileBitmap = BitmapFactory.decodeResource(this.rs, R.drawable.widget_red_bg);
  }

  /**
   * Undoes wrong-tap marks and the hint: every tile whose symbol is not '=' gets letterTileBitmap
   * back and loses its mark.
   */
  private void resetTiles()
  {
    Iterator iterator = this.tiles.iterator();
    while (iterator.hasNext())
    {
      MovingTarget tile = (MovingTarget)iterator.next();
      if (tile.getSymbol() != '=')
      {
        tile.setBitmap(this.letterTileBitmap);
        tile.setMarked(false);
      }
    }
  }

  /**
   * Every tile carrying the letter turns red; resetTiles undoes it after the next correct tap.
   */
  private void setHintChar(char letter)
  {
    Iterator iterator = this.tiles.iterator();
    while (iterator.hasNext())
    {
      MovingTarget tile = (MovingTarget)iterator.next();
      if (tile.getSymbol() == letter)
        tile.setBitmap(this.hintTileBitmap);
    }
  }

  /**
   * Kills and removes all tiles, then reports onDone(1000). The steps sit in separate try blocks
   * so a failure while clearing still lets the listener hear of it. An empty list also ends the
   * draw loop on its next pass over a valid surface.
   */
  public synchronized void clearTiles()
  {
    try
    {
      if (this.tiles != null)
      {
        Iterator iterator = this.tiles.iterator();
        while (iterator.hasNext())
        {
          MovingTarget tile = (MovingTarget)iterator.next();
          if ((tile != null) && (tile.isAlive()))
            tile.kill();
        }
        this.tiles.clear();
      }
    }
    catch (Exception localException1)
    {
    }
    try
    {
      if (this.broadcastListener != null)
        this.broadcastListener.onDone(1000);
    }
    catch (Exception localException2)
    {
    }
  }

  /**
   * Reserves a grid cell and writes its pixel position into outPosition; needs occupied and
   * shakeFlag built by startWord or surfaceChanged. A random cell is tried first, and if it is
   * taken while the board is not yet marked full, free cells are searched below and then above;
   * finding none sets shakeFlag[0].
   */
  public void pickPosition(int[] outPosition)
  {
    int i = this.occupied[0].length;
    int j = this.occupied.length;
    int k = (int)(Math.random() * i);
    int m = (int)(Math.random() * j);
    if (!this.shakeFlag[0] && this.occupied[m][k])
    {
      // 往下找空位
      for (int n = m; n < j; n++)
      {
        // The break leaves only this inner loop and the outer one goes on, so the result is the
        // leftmost free cell of the lowest row, at or below the random one, that has any free
        // cell.
        for (int i1 = 0; i1 < i; i1++)
        {
          if (!this.occupied[n][i1])
          {
            m = n;
            k = i1;
            break;
          }
        }
      }
      // 往上找空位
      if (this.occupied[m][k] && m > 0)
      {
        // Reached only when no row from m down had a free cell; again only the inner loop breaks,
        // so this ends on the rightmost free cell of the topmost row that has one.
        for (int n = m - 1; n >= 0; n--)
        {
          for (int i1 = i - 1; i1 >= 0; i1--)
          {
            if (!this.occupied[n][i1])
            {
              m = n;
              k = i1;
              break;
            }
          }
        }
      }
      // 全部佔滿後改用隨機偏移
      if (this.occupied[m][k])
        this.shakeFlag[0] = true;
    }
    // The cell is marked even when the board is full and it was already taken.
    this.occupied[m][k] = true;
    // The grid is centered: a 500 px wide surface with 60 px tiles has 8 columns, so margin is
    // (500 - 480) / 2 = 10 and column 3 lands at x = 190. Rows start 5 px lower: 805 px height
    // with 100 px tiles gives 8 rows, margin (805 - 5 - 800) / 2 = 0, and row 2 at y = 205.
    int margin = (this.screenWidth - this.letterTileBitmap.getWidth() * i) / 2;
    outPosition[0] = (margin + k * this.letterTileBitmap.getWidth());
    margin = (this.screenHeight - 5 - this.letterTileBitmap.getHeight() * j) / 2;
    outPosition[1] = (m * this.letterTileBitmap.getHeight() + 5 + margin);
    // Once the board is full cells repeat, so each tile is nudged by up to a quarter tile, 0 to 14
    // px for a 60 px tile.
    if (this.shakeFlag[0])
    {
      outPosition[0] += (int)(Math.random() * (this.letterTileBitmap.getWidth() / 4));
      outPosition[1] += (int)(Math.random() * (this.letterTileBitmap.getHeight() / 4));
    }
  }

  /**
   * Stops the draw loop, kills all tiles, recycles the background and drops its reference.
   */
  public synchronized void release()
  {
    // The draw thread leaves its loop after the pass it is in.
    this.running = false;
    if (this.tiles != null)
    {
      Iterator iterator = this.tiles.iterator();
      while (iterator.hasNext())
      {
        MovingTarget tile = (MovingTarget)iterator.next();
        if (tile.isAlive())
          tile.kill();
      }
      this.tiles.clear();
    }
    if ((this.backgroundBitmap != null) && (!this.backgroundBitmap.isRecycled()))
      this.backgroundBitmap.recycle();
    this.backgroundBitmap = null;
  }

  /**
   * Each pass waits 50 ms, paints the background and every live tile, then drops dead tiles from
   * the list. The loop ends when running turns false, through release or when a pass finds the
   * list empty, so the thread has to start after startWord has filled the tiles. '=' tiles are not
   * painted while the monster effect is off.
   */
  @Override
  public void run()
  {
	  while (running) {
		  // 沒有畫布則略過此輪
		  if (!sh.getSurface().isValid())
			  continue;

		  // This pass still paints; the loop exits at the next while test.
		  if (tiles.isEmpty())
			  running = false;

		  Canvas c = null;
		  try {
			  Thread.sleep(50);
			  c = sh.lockCanvas();
			  // The tiles and the background are shared with the UI thread, whose methods that
			  // change them are synchronized on this view too.
			  synchronized (this) {
				  // 畫背景
				  c.drawBitmap(backgroundBitmap, 0, 0, null); // 畫筆
				  // 畫字母星球
				  Iterator iterator = tiles.iterator();
				  while (iterator.hasNext()) {
					  MovingTarget tile = (MovingTarget) iterator
							  .next();
					  if ((tile.isAlive())
							  && ((monsterEffect) || (tile.getSymbol() != '=')))
						  tile.draw(c);
				  }
				  // 清除非存活字母
				  iterator = tiles.iterator();
				  while (iterator.hasNext()) {
					  MovingTarget tile = (MovingTarget) iterator
							  .next();
					  if (!tile.isAlive())
						  iterator.remove();
				  }
			  }
		  }
		  catch (Exception localException) {
			  localException.printStackTrace();
		  }
		  finally {
			  // Only a canvas that was locked is posted, and it is posted even when drawing threw.
			  if (c != null) {
				  sh.unlockCanvasAndPost(c);
			  }
		  }

	  } // while
  }

  public void setBroadcastListener(InputListener listener)
  {
    this.broadcastListener = listener;
  }

  /**
   * Read by the draw loop on each pass; when false, '=' tiles are not painted but still get onHit
   * from taps.
   */
  public void setMonster(boolean enabled)
  {
    this.monsterEffect = enabled;
  }

  /**
   * Pauses or resumes live letter tiles; '=' tiles are left as they are. stopMove also decides
   * whether addTile and surfaceChanged put letter tiles on grid cells. Nothing happens when the
   * value is unchanged.
   */
  public synchronized void setStopMove(boolean stop)
  {
    if (this.stopMove != stop)
    {
      this.stopMove = stop;
      if (this.tiles != null)
      {
        Iterator iterator = this.tiles.iterator();
        while (iterator.hasNext())
        {
          MovingTarget tile = (MovingTarget)iterator.next();
          if ((tile.isAlive()) && (tile.getSymbol() != '='))
            tile.setPaused(stop);
        }
      }
    }
  }

  /**
   * Rebuilds an empty grid when a size is known, adds a letter tile per non-space character at the
   * front of the list, and records those letters in pendingWord in order. Letter tiles get cells
   * whenever a grid exists, held still or not; tiles already in the list stay.
   */
  public synchronized void startWord(String word)
  {
    if (this.screenWidth > 0)
    {
      int i = this.screenWidth / this.letterTileBitmap.getWidth();
      int j = (this.screenHeight - 5) / this.letterTileBitmap.getHeight();
      this.shakeFlag = new boolean[1];
      this.occupied = new boolean[j][i];
      for (int row = 0; row < j; row++)
      {
        for (int col = 0; col < i; col++)
          this.occupied[row][col] = false;
      }
    }
    this.pendingWord = "";
    int index = 0;
    while (index < word.length())
    {
	  if (word.charAt(index) != ' ')
      {
        MovingTarget tile = new MovingTarget(this.letterTileBitmap);
        tile.setSymbol(word.charAt(index));
        tile.setPaused(this.stopMove);
        if (this.shakeFlag != null)
        {
          pickPosition(this.position);
          tile.setPosition(this.position[0], this.position[1]);
        }
        this.tiles.add(0, tile);
        this.pendingWord += word.charAt(index);
      }
      index++;
    }
    // index counts every character, spaces included. "cat" gets 2 tiles from addTile and then 7 plain
    // tiles, 12 in all. A string of 12 or more characters gets no extras.
    int tileCount = index;
    while (tileCount < 5)
    {
      addTile();
      tileCount++;
    }
    while (tileCount < 12)
    {
      this.tiles.add(new MovingTarget(this.normalTileBitmap));
      tileCount++;
    }
  }

  /**
   * On a real size change the grid is rebuilt empty and live tiles are re-placed: held-still
   * letter tiles get new cells, all others a random position. The background is decoded and scaled
   * on every call, the old one recycled first.
   */
  @Override
  public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if ((this.screenWidth != width) || (this.screenHeight != height))
    {
      this.screenWidth = width;
      this.screenHeight = height;
      // Cell counts round down, e.g. 500 / 60 = 8 columns; 5 px stays free at the top, the same
      // offset pickPosition adds.
      int i = this.screenWidth / this.letterTileBitmap.getWidth();
      int j = (this.screenHeight - 5) / this.letterTileBitmap.getHeight();
      this.shakeFlag = new boolean[1];
      this.occupied = new boolean[j][i];
      for (int row = 0; row < j; row++)
      {
        for (int col = 0; col < i; col++)
          this.occupied[row][col] = false;
      }
      Iterator iterator = this.tiles.iterator();
      while (iterator.hasNext())
      {
        MovingTarget tile = (MovingTarget)iterator.next();
        if (tile.isAlive())
          if ((this.stopMove) && (tile.getSymbol() != '='))
          {
            pickPosition(this.position);
            tile.setPosition(this.position[0], this.position[1]);
          }
          else
          {
            tile.randomizePosition();
          }
      }
    }
    if (this.backgroundBitmap != null)
      this.backgroundBitmap.recycle();
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.page_bg);
    this.backgroundBitmap = Bitmap.createScaledBitmap(bitmap, this.screenWidth, this.screenHeight, false);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
  }

  /**
   * Acts only on finger-down and consumes every event. Each '=' tile just gets onHit. Among the
   * other tiles hit, hitDistance returning -1 for a miss, it keeps the nearest one showing the
   * next needed letter and, apart from it, the nearest wrong one; a tie keeps the earlier tile. A
   * right tile wins over any wrong one.
   */
  @Override
  public synchronized boolean onTouchEvent(MotionEvent event)
  {
	  if (event.getAction() == MotionEvent.ACTION_DOWN) {
		  if (this.pendingWord == null)
			  return true;
		  int d_x = (int) event.getX();
		  int d_y = (int) event.getY();
		  MovingTarget match = null;
		  int matchDistance = -1;
		  MovingTarget wrongTile = null;
		  int wrongDistance = -1;
		  Iterator iterator = tiles.iterator();

		  while (iterator.hasNext()) {
			  MovingTarget tile = (MovingTarget) iterator
					  .next();
			  if (tile.getSymbol() == '=') {
				  tile.onHit(d_x, d_y);
				  continue;
			  }

			  int distance = tile.hitDistance(d_x, d_y);
			  if (distance != -1) {
				  if (pendingWord.charAt(0) == tile
						  .getSymbol()) {
					  if ((matchDistance != -1) && (matchDistance <= distance))
						  continue;
					  match = tile;
					  matchDistance = distance;
				  } else if ((wrongDistance == -1) || (wrongDistance > distance)) {
					  wrongTile = tile;
					  wrongDistance = distance;
				  }
			  }
		  }

		  // Correct letter: the wrong streak and marks are cleared, the tile is killed and
		  // pendingWord advances. On the last letter pendingWord becomes null, so later taps
		  // return at once, and, when a listener is set, the board is cleared, which also sends
		  // onDone.
		  if (match != null) {
			  wrongCount = 0;
			  resetTiles();
			  char c = match.getSymbol();
			  match.kill();
			  if (pendingWord.length() == 1) {
				  pendingWord = null;
				  if (broadcastListener != null) {
					  broadcastListener.onCharAnswered(c);
					  // 清除所有字母
					  clearTiles();
				  }
			  } else {
				  pendingWord = pendingWord.substring(1);
				  if (broadcastListener != null) {
					  broadcastListener.onCharAnswered(c);
				  }
			  }
		  } else if ((wrongTile != null)
				  && (broadcastListener != null)) {
			  // The listener may set stop[0] through this one-element array; only while it stays
			  // false is the miss penalised below.
			  boolean[] stop = new boolean[1];
			  broadcastListener.onWrong(stop);
			  if (!stop[0]) {
				  wrongTile.setMarked(true);
				  // Each counted miss adds a tile until the board holds 14.
				  if (tiles.size() < 14)
					  addTile();
				  wrongCount++;
				  // Equality, so the hint is set once per streak, on the second miss; it stays
				  // until resetTiles runs after the next correct tap.
				  if (wrongCount == 2)
					  setHintChar(pendingWord.charAt(0));
			  }
		  }
	  }
	  return true;
  }
}
