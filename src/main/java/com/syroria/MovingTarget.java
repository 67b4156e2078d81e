/*
 * A sprite drawn from a bitmap that wanders the screen on its own thread until it is killed or, as
 * a '=' target, hit enough times. The constructor sizes it from the bitmap, places it at a random
 * spot inside run_draw_word.screenWidth and screenHeight, and starts a thread that calls
 * updateMotion every 200 ms while alive. Position and bounds are written by that thread and read
 * by draw, onHit and hitDistance from whichever thread calls them. A '=' target shows a life bar
 * and loses life on hits; any other symbol is drawn as centred text.
 */
package com.syroria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

public class MovingTarget implements Runnable {
		private int posX;
		private int posY;
		private int width;
		private int height;
		private int life;
		private boolean alive = true;
		private Paint boxPaint;
		private Paint textPaint;
		private int moveStep;	//每次移动的距离
		/**
		 * Ticks left before a new direction is drawn; randomizeMotion sets it to 5 to 25.
		 */
		private int moveCount;
		/**
		 * 0 to 7, clockwise from up in screen coordinates: 0 up, 2 right, 4 down, 6 left, odd
		 * values diagonal.
		 */
		private int moveDirection;
		/**
		 * Offsets from posX/posY to the text anchor, set by setSymbol; hitDistance measures from
		 * this same point.
		 */
		private int textX = 0;
		private int textY = 0;
		private int maxLife = 100;
		private Bitmap bitmap = null;
		/**
		 * '=' means a life-bar target that takes damage; any other value is shown as text.
		 */
		private char symbol = '=';
		private boolean marked = false;
		private boolean paused = false;
		/**
		 * Screen rectangle kept in step with posX/posY after every move, used for hit tests.
		 */
		Rect bounds = new Rect();
		 
		/**
		 * The bitmap must be non-null, because initialize reads its size before the thread starts.
		 */
		public MovingTarget(Bitmap bit) {
			bitmap = bit;
			initialize();
			//启动移动线程
			new Thread(this).start();
		}
	 
		private void initialize() {
			height = bitmap.getHeight();
			width = bitmap.getWidth();
			life = maxLife;
			
			// Placement needs width and height, so it comes after reading the bitmap size.
			randomizePosition();
			// Gives a step of 3 to 22 pixels per tick.
			moveStep = (int)(Math.random()*20+3);
			randomizeMotion();
			boxPaint = new Paint();
			boxPaint.setColor(Color.RED);
			boxPaint.setStrokeWidth(3); 
		}
		
		private void randomizeMotion() {
			moveCount = (int)(Math.random()*21+5);
			moveDirection = (int)(Math.random()*8);
			// A step of 60 is only set by onHit, so this restores normal speed on the next new
			// motion and the burst lasts one motion run.
			if ( moveStep == 60 )
				moveStep = (int)(Math.random()*20+3);
		}
		
		private void updateMotion() {
			
			// While paused, neither position nor moveCount changes.
			if ( paused )
				return ;
			
			if ( !paused && moveCount <= 0 ) {
				randomizeMotion();
			}

			if ( moveDirection == 3 || moveDirection == 4 || moveDirection == 5 )
				posY += moveStep;
			if ( moveDirection == 0 || moveDirection == 1 || moveDirection == 7 )
				posY -= moveStep;
			if ( moveDirection == 1 || moveDirection == 2 || moveDirection == 3 )
				posX += moveStep;
			if ( moveDirection == 5 || moveDirection == 6 || moveDirection == 7 )
				posX -= moveStep;
			
			// Each edge clamps the position and draws a new motion; the top keeps a 6 px margin
			// because draw puts the life bar at posY - 5.
			if ( posX <= 0  ) {
				posX = 0;
				randomizeMotion();
			} if ( posX >= run_draw_word.screenWidth - width ) {
				posX = run_draw_word.screenWidth - width;
				randomizeMotion();
			} if ( posY <= 6 ) {
				posY = 6;
				randomizeMotion();
			} if ( posY >= run_draw_word.screenHeight - height ) {
				posY = run_draw_word.screenHeight - height;
				randomizeMotion();
			}
			
			bounds.set(posX, posY, posX + width, posY + height);
			
			moveCount--;
		}
		
		public char getSymbol() {
			return this.symbol;
		}
		
		public void setSymbol(char sym) {
			symbol = sym;
			textPaint = new Paint();
			textPaint.setColor(Color.BLUE);
			textPaint.setTextSize(0.6f*height);
			textPaint.setTextAlign(Align.CENTER);
			textX = width/2;
			// Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
			// to centre the glyph: ascent -30 and descent 8 give textY = height/2 + 11.
			textY = height/2 - (int)((textPaint.descent()+textPaint.ascent())/2);
		}
		
		protected void setPosition(int x, int y) {
			posX = x;
			posY = y;
			bounds.set(posX, posY, posX + width, posY + height);
		}
		//设置当前图片
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	 
		//在画布上画当前图片
		protected void draw(Canvas canvas) {
			canvas.drawBitmap(bitmap, posX, posY, null);
			if ( marked ) {
				// A marked target gets a red cross over the middle 60% of the bitmap.
				canvas.drawLine(posX + (int)(width*0.2), posY + (int)(height*0.2), 
						        posX + (int)(width*0.8), posY + (int)(height*0.8), boxPaint);
				canvas.drawLine(posX + (int)(width*0.8), posY + (int)(height*0.2), 
								posX + (int)(width*0.2), posY + (int)(height*0.8), boxPaint);
			}
			if ( symbol == '=' ) {
				// Bar length scales with remaining life: life 60 of 100 on an 80 px bitmap gives
				// 48 px; hits can push life below zero, hence the clamp.
				int lifeLen = (int)((1.0f*life/maxLife)*width);
				if ( lifeLen <= 0 )
					lifeLen = 0;
				canvas.drawLine(posX, posY - 5, posX + lifeLen, posY - 5, boxPaint);
			} else {
				canvas.drawText(String.valueOf(symbol), posX+textX, posY+textY, textPaint);	//绘制字符
			}
		}
		
		public void setMarked(boolean mk) {
			marked = mk;
		}
	 
		//随机产生位置
		protected void randomizePosition() {
			// posX falls in 0 to screenWidth - width, and posY starts at 5 or more.
			posX = (int) (Math.random() * (run_draw_word.screenWidth - width));
			posY = (int) (Math.random() * (run_draw_word.screenHeight - height - 5) + 5);
			bounds.set(posX, posY, posX + width, posY + height);
		}
	 
		//被打击后操作
		protected void onHit(int x, int y) {
			// Only '=' targets take damage: five hits of 20 from 100 kill one, and each hit sends
			// it in a new direction at 60 px per tick.
			if ( symbol == '=' ) {
				if ( bounds.contains(x, y) ) {
					life -= 20;
					randomizeMotion();
					moveStep = 60;
					if ( life <= 0 )
						alive = false;
				}
			}
		}
		
		public void setPaused(boolean b) {
			paused = b;
		}
		/**
		 * Returns the squared distance from (x, y) to the text anchor, or -1 when the point lies
		 * outside the bounds.
		 */
		public int hitDistance(int x, int y) {
			if ( bounds.contains(x, y) ) {
				return (posX + textX - x)*(posX + textX - x) + (posY + textY - y)*(posY + textY - y);
			} else {
				return -1;
			}
		}
		
		//死亡
		protected void kill() {
			alive = false;
		}
	 
		//存活?
		protected boolean isAlive() {
			return alive;
		}
		
		//敌人动画的线程
		@Override
		public void run() {
			// The loop and the thread end once alive turns false; an interrupt is printed and the
			// loop goes on.
			while(alive) {
				try {
					updateMotion();
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// 捕获异常
					e.printStackTrace();
				}
			}
		}
}
