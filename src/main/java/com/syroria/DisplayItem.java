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
    
    /**
     * Returns the name string, while getName returns the drawable.
     */
    public String getIcon() 
    {
        return name;
    }

    public Drawable getName() 
    {
        return icon;
    }
}
