/*
 * List adapter showing one subject name per row from Text, with row views reused through a Holder
 * kept in the view's tag. The row count follows id, so Text must have at least as many entries.
 */
package ir.ps.nava;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DA_Subject extends BaseAdapter
{
	private ArrayList<String> id,Text,CountFiles;
	private Context mContext;
	public DA_Subject(Context c, ArrayList<String> id,ArrayList<String> Text,ArrayList<String> countfiles)
	{
		this.mContext=c;
		this.Text=Text;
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
		// A null child means there is no view to recycle, so the row layout is inflated and its
		// TextView is cached in a new Holder.
		if(child==null)
		{
			LayoutInflater layout=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			child=layout.inflate(R.layout.sub_lay,null);
			mHolder=new Holder();
			mHolder.txt_SubName=child.findViewById(R.id.txtSubName);
			child.setTag(mHolder);
		}
		else
		{
			mHolder=(Holder) child.getTag();
		}
		
		mHolder.txt_SubName.setText(Text.get(pos));
		return child;
	}
	public class Holder
	{
		TextView txt_SubName;
	}
}
