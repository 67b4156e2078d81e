/*
 * Wraps a PopupWindow with shared setup for subclasses. The constructor attaches a touch
 * interceptor that dismisses the popup on an outside touch, and setContentView stores the root
 * view. show applies the background, wrap-content size and touch flags before a subclass positions
 * the window. Subclasses override prepare, which show calls first, and can set background
 * beforehand to replace the default colour.
 */
package com.syroria;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupBase {
	   protected Context        context;
	   protected PopupWindow    popupWindow;
	   protected WindowManager  windowManager;
	   protected View           contentView;
	   /**
	    * Null makes show use its built-in colour drawable; any drawable set here is used instead.
	    */
	   protected Drawable       background = null;
	    
	    public PopupBase(Context context) {
	    this.context   = context;      
	    popupWindow   = new PopupWindow(context);
	    
	    popupWindow.setTouchInterceptor(new PopupTouchListener(this));
	    
	    windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	   }
	   
	   /**
	    * Hook for subclasses, called by show after the content-view check and before any window
	    * settings are applied.
	    */
	   protected void prepare() {}
	   
	   public void setContentView(View root) {
	    this.contentView = root;
	    
	    popupWindow.setContentView(contentView);
	   }
	   
	   protected void show() {
	    if (contentView == null) {
	     throw new IllegalStateException("setContentView was not called with a view to display.");
	    }
	    
	    prepare();
	    
	    if (background == null) {
	     popupWindow.setBackgroundDrawable(new ColorDrawable(0x9999ff));
	    }
	    else {
	     popupWindow.setBackgroundDrawable(background);
	    }
	    
	    popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
	    popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	    
	    popupWindow.setTouchable(true);
	    popupWindow.setFocusable(true);
	    // Outside-touchable lets touches outside the window reach the interceptor as
	    // ACTION_OUTSIDE, where PopupTouchListener dismisses the popup.
	    popupWindow.setOutsideTouchable(true);
	    
	    popupWindow.setContentView(contentView);
	   }
	   
	   public void dismiss() {
	    popupWindow.dismiss();
	   }
}
