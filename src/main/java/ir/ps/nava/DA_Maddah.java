/*
 * Feeds a ListView one reciter row per entry. getCount and getView read the lists passed to the
 * constructor, and each row inflates maddah_lay once and then reuses its cached name view.
 */
package ir.ps.nava;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The row count comes from id while the row text comes from Name, so Name needs at least id.size()
 * entries.
 */
public class DA_Maddah extends BaseAdapter
{
	/**
	 * The lists are stored by reference, so later edits by the caller change what getCount and
	 * getView return.
	 */
	private ArrayList<String> id,Name,CountFiles;
	private Context mContext;
	public DA_Maddah(Context c, ArrayList<String> id,ArrayList<String> Name,ArrayList<String> countfiles)
	{
		this.mContext=c;
		this.Name=Name;
		this.id=id;
		this.CountFiles=countfiles;
	}
	@Override
	public int getCount()
	{
		return id.size();
	}
	
	@Override
	public Object getItem(int arg0)
	{
		return null;
	}
	
	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	
	@Override
	public View getView(int pos, View child, ViewGroup parent)
	{
		Holder mHolder;		
		// Inflates maddah_lay only for new rows; recycled rows reuse the Holder stored in the tag.
		if(child==null)
		{
			LayoutInflater layout=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent ignores the layout's root layout parameters, and the
			// ListView gives the row its own when it adds it.
			child=layout.inflate(R.layout.maddah_lay,null);
			mHolder=new Holder();
			mHolder.txt_MaddahName=child.findViewById(R.id.txtMaddahName);
			child.setTag(mHolder);
		}
		else
		{
			mHolder=(Holder) child.getTag();
		}
		
		mHolder.txt_MaddahName.setText(Name.get(pos));
		return child;
	}
	public class Holder
	{
		TextView txt_MaddahName;
	}
}
