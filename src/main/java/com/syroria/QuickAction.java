/*
 * Builds an action popup whose items sit in a tracks layout, with an arrow pointing at an anchor
 * view. The constructor inflates the layout and picks a horizontal or vertical arrangement.
 * addActionItem adds one item view per DisplayItem and gives its click listener the item's index
 * in insertion order. showAt calls show and measures the content, then chooses screen x and y so
 * the popup stays near the anchor. It then places the matching arrow, picks an animation style,
 * shows the window and optionally starts the rail animation on the tracks.
 */
package com.syroria;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickAction extends PopupBase {
	private ImageView         arrowUp;
	private ImageView         arrowDown;
	private LayoutInflater    inflater;
	private LinearLayout      tracksLayout;
	
	/**
	 * Read by applyAnimation: 1, 2 and 3 are fixed styles, 4 chooses from the anchor position, and
	 * any other value sets no style there.
	 */
	private int               animationMode;
	private boolean           animateTracks;
	/**
	 * Number of items added so far, which also gives the next item's click index and its insertion
	 * position in horizontal mode.
	 */
	private int               actionCount;
	private boolean           horizontal = true;
	
	private Animation         railAnimation;

	OnIndexSelectedListener listener;

	public QuickAction(Context context, boolean idle) {
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		railAnimation = AnimationUtils.loadAnimation(context, R.anim.rail);
		railAnimation.setInterpolator(new RailInterpolator(this));
		
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		// Only a portrait display, narrower than tall, lets the idle argument choose the layout,
		// and landscape stays horizontal. Example: on 720x1280 with idle false the layout is
		// vertical, while on 1280x720 it stays horizontal.
		if (m != null && m.widthPixels < m.heightPixels) {
			horizontal = idle;
		}
		
		// Must run before the orientation change below, which needs contentView and tracksLayout
		// to be set by inflateLayout.
		inflateLayout(R.layout.quickaction);
		
		// The vertical layout hides both side track images and stacks the items in a column.
		if (!horizontal) {
			((ImageView) contentView.findViewById(R.id.tracks_left)).setVisibility(View.GONE);
			((ImageView) contentView.findViewById(R.id.tracks_right)).setVisibility(View.GONE);
			
			tracksLayout.setOrientation(LinearLayout.VERTICAL);
		}
		
		// 4: choose the animation from the anchor position
		animationMode  = 4;
	    animateTracks  = true;
	    actionCount    = 0;
	}
	
	/**
	 * Shows the arrow chosen by where and hides the other one. requestedX is relative to the
	 * popup's left edge, and the left margin centres the arrow on it: requestedX 300 with a
	 * 40-pixel arrow gives margin 280. The up arrow sits at top 0, while the down arrow's top
	 * margin is dyCorrection minus its own height, which puts it at the bottom of content that is
	 * dyCorrection tall. Arrow sizes come from the measure done in showAt.
	 */
	private void positionArrow(int where, int requestedX, int dyCorrection) {
	    ImageView showArrow   = (where == R.id.arrow_up) ? arrowUp : arrowDown;
	    ImageView hideArrow   = (where == R.id.arrow_up) ? arrowDown : arrowUp;
	    
	    final int  arrowWidth = showArrow.getMeasuredWidth();
	    
	    showArrow.setVisibility(View.VISIBLE);

	    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(showArrow.getLayoutParams());
	    
	    param.setMargins(requestedX - arrowWidth / 2,
	    		where == R.id.arrow_up ? 0 : dyCorrection - showArrow.getMeasuredHeight(), 0, 0);
	    
	    showArrow.setLayoutParams(param);
	    hideArrow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * onTop picks the pop-up style family, otherwise the pop-down family. Here requestedX is the
	 * anchor centre in screen coordinates, not relative to the popup as in positionArrow.
	 */
	private void applyAnimation(int displayWidth, int requestedX, boolean        onTop) {
	        switch (animationMode) {
	           case 1: // grow from left
	        	   popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
	           break;
	           
	           case 2: // grow from right
	               popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
	           break;
	           
	           case 3: // grow from center
	               popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
	           break;
	           
	           case 4: // automatic
	        	   // Uses the same arrow that positionArrow shows, which is the down arrow when
	        	   // the popup sits above the anchor.
	        	   ImageView arrow    = (onTop) ? arrowDown : arrowUp;
	        	   final int arrowWidth  = arrow.getMeasuredWidth();
	        	   final int arrowX      = requestedX - arrowWidth / 2;

	               // The arrow's left edge is compared with quarters of the display width. With
	               // 1080 pixels, up to 270 grows from the left, 271 to 809 grows from the centre,
	               // and 810 or more grows from the right.
	               if (arrowX <= displayWidth/4) {
	               	popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
	               } 
	               else if (arrowX > displayWidth/4 && arrowX < displayWidth/4 * 3) { 
	            	   popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
	               } 
	               else{
	                  popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
	               }
	           break;
	        }
	}

	/**
	 * Inflates the given layout as the new content view and hands it to the popup window. The
	 * layout must contain views with the ids tracks, arrow_down and arrow_up, which later code
	 * casts and uses.
	 */
	public void inflateLayout(int tracksLayoutId) {
	    contentView   = (ViewGroup)inflater.inflate(tracksLayoutId, null);
	    tracksLayout  = (LinearLayout)contentView.findViewById(R.id.tracks);
	    arrowDown     = (ImageView)contentView.findViewById(R.id.arrow_down);
	    arrowUp       = (ImageView)contentView.findViewById(R.id.arrow_up);
	    
	    setContentView(contentView);
	}	

	/**
	 * Adds an item with no extra drawable beside its title.
	 */
	public void addActionItem(DisplayItem action) {
		addActionItem(action, 0);
	}
	
	/**
	 * Inflates one item view. A missing icon or title hides that view, and a non-zero drawableId
	 * is drawn to the left of the title, so it only appears when the title is non-null.
	 */
	public void addActionItem(DisplayItem action, int drawableId) {
		String       title   = action.getName();
	    Drawable     icon    = action.getIcon();
	    View         container;
	    ImageView    img;
	    TextView     text;
	    
		container = inflater.inflate(R.layout.action_item, null);
		img       = (ImageView)container.findViewById(R.id.iv_icon);
		text      = (TextView)container.findViewById(R.id.tv_title);
		
	    if (icon != null) {
	    	img.setImageDrawable(icon);
	    } 
	    else{
	    	img.setVisibility(View.GONE);
	    }

	    if (title != null) {
	    	text.setText(title);
	    	if(drawableId != 0) {
	    		text.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
	    	}
	    }
	    else{
	    	text.setVisibility(View.GONE);
	    }
	    
	    // Captures the index before the increment below, so the first item gets 0 and the second
	    // gets 1.
	    final int actionIdx  = actionCount;       
	    container.setOnClickListener(new PositionClickListener(this, actionIdx));

	    container.setFocusable(true);
	    container.setClickable(true);

	    if (horizontal) {
	          // Inserting at actionCount + 1 keeps the tracks layout's first child ahead of every
	          // item; the third item (actionCount 2) goes to index 3. Vertical mode simply
	          // appends.
	          tracksLayout.addView(container, actionCount + 1);
	    } 
	    else{
	          tracksLayout.addView(container);
	    }

	    actionCount++;
	}
	
	public void setListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	public void setAnimationMode(int animationMode) {
	    this.animationMode = animationMode;
	}
	
	public void showAt(View anchor) {
	    boolean   onTop = false;

	    // show throws if no content view is set, so the failure happens before any measuring.
	    show();
	    
	    final int[] location = new int[2];       
	         anchor.getLocationOnScreen(location);
	    
	    final Rect   anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
	    
	    DisplayMetrics metrics = new DisplayMetrics();
		        windowManager.getDefaultDisplay().getMetrics(metrics);
	    
	    final int    rootWidth  = metrics.widthPixels;
	    int          rootHeight = metrics.heightPixels;
	    
	    contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	    // Width spec 0 is an unspecified measure, so the measured width is the content's natural
	    // width.
	    contentView.measure(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    
	    int                xPos       = 0;
	    final int          dyDown     = anchorRect.bottom;
	    final int          dWidth     = contentView.getMeasuredWidth();
	    
	    // Clamps the popup width to the screen width.
	    if (dWidth < rootWidth) {
	    	popupWindow.setWidth(dWidth);
	    } 
	    else {
	    	popupWindow.setWidth(rootWidth);
	    }
	    
	    int          xDelta;
	    
	    contentView.measure(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    final int          dHeight    = contentView.getMeasuredHeight();
	    
	    // A popup narrower than the screen is centred at xDelta by default. It aligns with the
	    // anchor's left edge if the anchor centre lies left of xDelta, or with the anchor's right
	    // edge if the centre lies past the centred popup's right end. Example: screen 1080 and
	    // popup 600 give xDelta 240; an anchor centre at 100 gives the anchor's left, 900 gives
	    // the anchor's right minus 600, and 500 gives 240. A full-width popup keeps xPos 0.
	    if (rootWidth > dWidth) {
	        xDelta = (rootWidth - dWidth) / 2;
	        
	        if (anchorRect.centerX() < xDelta) {
	            xPos = anchorRect.left;
	        }
	        else {
	            if (xDelta+dWidth < anchorRect.centerX()) {
	                xPos = anchorRect.right - dWidth;
	            }
	            else {
	                xPos = xDelta;
	            }
	        }
	    }
	    
	    // The popup goes above the anchor when it would run past the screen bottom below it.
	    // Example: screen height 1920, anchor bottom 1700 and content height 300 give 2000 > 1920,
	    // so onTop is set and yPos is the anchor top minus 300.
	    if (rootHeight < dyDown + dHeight) {
	        onTop = true;
	    }
	    else {
	        onTop = false;
	    }
	    
	    // The arrow's x is the anchor centre relative to the popup's left edge.
	    positionArrow((onTop) ? R.id.arrow_down : R.id.arrow_up, anchorRect.centerX() - xPos, dHeight);
	    applyAnimation(rootWidth, anchorRect.centerX(), onTop);
	    
	    int          yPos = onTop ? anchorRect.top - dHeight : dyDown;
	    
	    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	    
	    // The constructor sets animateTracks to true.
	    if (animateTracks) {
	    	tracksLayout.startAnimation(railAnimation);
	    }
	}
}
