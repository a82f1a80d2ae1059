/*
 * List adapter showing each Year entry behind a fixed label, one per row, with row views reused
 * through a Holder kept in the tag. The row count follows id, so Year must have at least as many
 * entries.
 */
package ir.ps.nava;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DA_Year extends BaseAdapter
{
	private ArrayList<String> id,Year;
	private Context mContext;
	public DA_Year(Context c, ArrayList<String> id,ArrayList<String> Year)
	{
		this.mContext=c;
		this.Year=Year;
		this.id=id;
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
		if(child==null)
		{
			LayoutInflater layout=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			child=layout.inflate(R.layout.year_lay,null);
			mHolder=new Holder();
			mHolder.txt_Year=child.findViewById(R.id.txtYear);
			child.setTag(mHolder);
		}
		else
		{
			mHolder=(Holder) child.getTag();
		}
		
		// The raw Year string follows the label and a space, with no further formatting.
		mHolder.txt_Year.setText("سال "+Year.get(pos));
		return child;
	}
	public class Holder
	{
		TextView txt_Year;
	}
}
