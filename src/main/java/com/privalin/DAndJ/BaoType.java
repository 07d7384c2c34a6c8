/*
 * Holds one app's data for a list row: label, baonName, icon, enable state, the flay selection
 * flag, path, version, first and last times, and pyName. The long constructor takes its arguments
 * in a different order from the fields (v, p, n, b) and always clears flay.
 */
package com.privalin.DAndJ;

import android.graphics.drawable.Drawable;

public class BaoType {
	public String name;
	public String baonName;
	public Drawable drawable;
	public boolean enable,flay;
	public String path;
    public String versionName;
    public Long firstTime;
    public Long lastTime;
	String pyName;
	
	String aa;
	public String name2;


	public BaoType() {

	}

	public BaoType(String v, String p, String n, String b, Drawable d, boolean e, Long ft, Long lt,String aa,String py) {
		name = n;
		baonName = b;
		drawable = d;
		enable = e;
		path = p;
		versionName = v;
		firstTime = ft;
		lastTime = lt;
        flay=false;
		this.aa=aa;
		pyName=py;
	}
	public BaoType(Drawable d,String b){
		drawable=d;
		name2=b;
	}
}
