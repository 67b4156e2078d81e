/*
 * Holds a name, summary and icon for a displayed entry. The constructors set either the icon or
 * the name and summary, and only name and icon have getters.
 */
package com.syroria;

import android.graphics.drawable.Drawable;

public class DisplayItem 
{

	private String name;
    private String summary;
    private Drawable icon;
    public DisplayItem()
    {
    	
    }
    
    public DisplayItem(Drawable drawable)
    {
    	icon = drawable;
    }
    
    public DisplayItem(String name, String info)
    {
    	this.name = name;
    	this.summary = info;
    }
    
    public String getName() 
    {
        return name;
    }

    public Drawable getIcon() 
    {
        return icon;
    }
}
