/*
 * Shows apps in a list and lets each row freeze or unfreeze its app. getView binds one BaoType per
 * row: the icon, the name and baonName with the search text MainActivity.str highlighted by
 * setText, a background picked by flay, and an icon picked by enable. del, add and the selection
 * helpers change the shared list and then call notifyDataSetChanged, so the list redraws. Tapping
 * the icon runs EnableListener, which sends a pm command through MainActivity.adb and flips enable
 * only when that call returns true.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
	Context context=null;
	/**
	 * The list is held by reference, so del, add and flag changes also change the caller's list.
	 */
	ArrayList<BaoType> list;
	/**
	 * Replaced on every getView call, so it keeps nothing between rows.
	 */
	ViewHolder hoder;
	class ViewHolder{
		TextView bao,typeT,name,versionName;
		ImageView image,image2;
	}
	public MyAdapter() {
	}
	public MyAdapter(Context c, ArrayList<BaoType> l) {
		context = c;
		list = l;
	}
	/**
	 * a is a list index. An index out of range throws from ArrayList.remove before any redraw
	 * happens.
	 */
	public void del(int a){
		list.remove(a);
		notifyDataSetChanged();
	}
	public void add(BaoType a){
		list.add(a);
		notifyDataSetChanged();
	}
	/**
	 * Selects row a, and changBg2 clears it. The redraw makes getView pick bj2 for a selected row
	 * and bj for the others.
	 */
	public void changeBg(int a){
		list.get(a).flay=true;
		notifyDataSetChanged();
	}
    public void changBg2(int a){
        list.get(a).flay=false;
        notifyDataSetChanged();
    }
	//全不选
    public void checkNull(){
        for(int i=0;i<list.size();i++){
        list.get(i).flay=false;
        }
        notifyDataSetChanged();
    }

	//全选
	public void checkAll(){
		for(int i=0;i<list.size();i++){
			list.get(i).flay=true;
		}
		notifyDataSetChanged();
	}

	//反选
	public void checkFan(){
		// Flips the flag on each row: rows true, false, true become false, true, false.
		for(int i=0;i<list.size();i++){
			if(list.get(i).flay==true) {
				list.get(i).flay = false;
			}else{
				list.get(i).flay = true;
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int p1) {
		// Returns the position boxed as an Integer, not the BaoType.
		return new Integer(p1);
	}
	
	@Override
	public long getItemId(int p1) {
		return p1;
	}
	
	@Override
	public View getView(int p1, View p2, ViewGroup p3) {

		View view = p2;
		//创建 
		if (view == null) {
			// Inflates only when no recycled view is given. Every view property below is set in
			// both branches, so a reused row keeps nothing from its old app.
			view = LayoutInflater.from(context).inflate(R.layout.list, p3, false);
		}
		hoder = new ViewHolder();
		hoder.bao = (TextView) view.findViewById(R.id.listTextView1);
        hoder.name=(TextView) view.findViewById(R.id.name);
		// The name is matched against the search text both directly and through pyName.
		hoder.name.setText(setText(list.get(p1).name,list.get(p1).pyName,MainActivity.str));
		hoder.image = (ImageView) view.findViewById(R.id.listImageView1);
		hoder.image2=(ImageView) view.findViewById(R.id.listImageView2);

		// Passing "" as py turns off the second highlight pass in setText.
		hoder.bao.setText(setText(list.get(p1).baonName,"",MainActivity.str));
        if (list.get(p1).drawable != null) {
            hoder.image.setImageDrawable(list.get(p1).drawable);
        }else{
            // Cleared explicitly so that a recycled row does not show another app's icon.
            hoder.image.setImageDrawable(null);
        }
        if(list.get(p1).flay){
            view.findViewById(R.id.bgcolor).setBackgroundResource(R.drawable.bj2);
        }else{
            view.findViewById(R.id.bgcolor).setBackgroundResource(R.drawable.bj);
        }
		if(list.get(p1).enable){
			hoder.image2.setBackgroundResource(R.drawable.icebox2);
		}else{
			hoder.image2.setBackgroundResource(R.drawable.icebox);
		}
		// A new listener is made on each bind, so it captures the position this view shows now.
		hoder.image2.setOnClickListener(new EnableListener(p1));
		return view;
	}

	//改变字体颜色和下滑线
	public SpannableString setText(String bao,String py,String str) {
		// The match ignores case. With bao "WeChat" and str "chat", baoStart is 2, and characters
		// 2 to 5 get the colour, bold and underline spans.
		SpannableString ss = new SpannableString(bao);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF69DCC6") );

		// An empty search string matches at offset 0 with length 0, so its spans cover no
		// characters.
		int baoStart=bao.toLowerCase().indexOf(str.toLowerCase());
		int PyStart=py.toLowerCase().indexOf(str.toLowerCase());



		if (baoStart != -1) {
			UnderlineSpan underlineSpan = new UnderlineSpan();

			//setSpan的参数依次是样式、起点、终点和标志（18表示开始和结束都包含此值）
			ss.setSpan(span, baoStart, baoStart+str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), baoStart, baoStart+str.length(),
					   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(underlineSpan, baoStart, baoStart+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// py is checked for empty first, so that an empty py with an empty str does not count as a
		// match at 0.
		if ((!py.equals(""))&& (PyStart != -1)) {
			UnderlineSpan underlineSpan = new UnderlineSpan();

			//setSpan的参数依次是样式、起点、终点和标志（18表示开始和结束都包含此值）
			ss.setSpan(new ForegroundColorSpan(span.getForegroundColor()), PyStart, PyStart+str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), PyStart, PyStart+str.length(),
					   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(underlineSpan, PyStart, PyStart+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}
	/**
	 * Toggles the row's app. It runs pm disable-user when the app is enabled and pm enable
	 * otherwise. The model and the icon change only when adb reports success, and a toast reports
	 * either result.
	 */
	class EnableListener implements View.OnClickListener {
		private final int position;

		EnableListener(int p1) {
			position = p1;
		}

		@Override
		public void onClick(View p1) {
			if (list.get(position).enable) {
		        if (MainActivity.adb("pm disable-user ", list.get(position).baonName, context)) {
				list.get(position).enable = false;
				notifyDataSetChanged();
				Toast.makeText(context, "冻结成功", Toast.LENGTH_SHORT).show();
			    } else {
		    	Toast.makeText(context, "冻结失败", Toast.LENGTH_SHORT).show();
		        }
            } else if (MainActivity.adb("pm enable ", list.get(position).baonName, context) ){
				list.get(position).enable = true;
				notifyDataSetChanged();
				Toast.makeText(context, "解冻成功", Toast.LENGTH_SHORT).show();            
			} else {
				Toast.makeText(context, "解冻失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
