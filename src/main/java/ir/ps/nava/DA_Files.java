/*
 * List adapter for sound files, where each row shows a name, a size in megabytes and a star taken
 * from the Favorite list. Tapping the star toggles the favourite in two databases: it removes or
 * inserts a row in the Settings Favorite table and sets the favorite column of the matching maddah
 * file row. It then updates the star and the in-memory list. ID, Name, Size and Favorite are read
 * by the same position, so each must be at least as long as ID.
 */
package ir.ps.nava;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DA_Files extends BaseAdapter {
	public Context mContext;
	public ArrayList<String> ID, Name, Size, Favorite;
	public ArrayList<Boolean> Downloded;
	public static final int progress_bar_type = 0;
	private Integer Maddah_ID,Year_ID,Sub_ID;
	ProgressDialog pDialog;
	MyDatabase db;
	SQLiteDatabase sqlite;
	String SubName;

	public DA_Files(Context c, ArrayList<String> id, ArrayList<String> name,ArrayList<String> size, ArrayList<String> favorite,ArrayList<Boolean> Down, Integer Maddah_ID,Integer Year_ID, Integer Sub_ID, String SubName) {
		this.mContext = c;
		this.ID = id;
		this.Name = name;
		this.Size = size;
		this.Favorite = favorite;
		this.Downloded = Down;
		this.Maddah_ID = Maddah_ID;
		this.Year_ID = Year_ID;
		this.Sub_ID = Sub_ID;
		this.SubName = SubName;
	}

	/**
	 * The row count comes from ID alone, so a shorter Name, Size or Favorite list fails in
	 * getView.
	 */
	@Override
	public int getCount() {return ID.size();}

	@Override
	public Object getItem(int position) {return null;}

	@Override
	public long getItemId(int position) {return 0;}

	@Override
	public View getView(final int pos, View child, ViewGroup parent) {
		Holder mHolder;
		// A recycled row keeps its Holder in the tag, so inflation and the view lookups happen
		// only once per row view.
		if (child == null) {
			LayoutInflater layout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			child = layout.inflate(R.layout.files_lay, null);
			mHolder = new Holder();
			mHolder.txt_FileName = child.findViewById(R.id.txtFileName);
			mHolder.txt_SizeFiles = child.findViewById(R.id.txtSizeFiles);
			mHolder.btnFav = child.findViewById(R.id.btnFavorite);
			child.setTag(mHolder);
		} else {
			mHolder = (Holder) child.getTag();
		}

		mHolder.txt_FileName.setText(Name.get(pos));
		mHolder.txt_SizeFiles.setText("حجم : " + Size.get(pos) + " مگ");
		// Favorite holds "1" or "0", and any value other than "1" shows the empty star.
		if (Favorite.get(pos).equals("1")) {
			mHolder.btnFav.setImageResource(android.R.drawable.btn_star_big_on);
		} else {
			mHolder.btnFav.setImageResource(android.R.drawable.btn_star_big_off);
		}
		
		final Holder holder=mHolder;
		// A fresh listener is attached on each bind, so a recycled row's star acts on the position
		// it currently shows.
		mHolder.btnFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SQLiteDatabase sqlite;
				MyDatabase db;
				// The branch follows the current Favorite value, which this listener flips after
				// the writes, so a second tap undoes the first.
				if (Favorite.get(pos).equals("1")) {
					db = new MyDatabase(mContext, "Settings");
					sqlite = db.getWritableDatabase();
					sqlite.delete("Favorite", "sound_id=" + ID.get(pos), null);
					db.close();
					db = new MyDatabase(mContext, "maddah");
					sqlite = db.getWritableDatabase();
					ContentValues UpdateDatabase = new ContentValues();
					UpdateDatabase.put("favorite", "0");
					sqlite.update("file", UpdateDatabase, "id=" + ID.get(pos), null);
					holder.btnFav.setImageResource(android.R.drawable.btn_star_big_off);
					// Updating the list keeps the star correct when the row is rebound after
					// scrolling.
					Favorite.set(pos, "0");
					Toast.makeText(mContext,"از علاقه مندی ها حذف شد.",Toast.LENGTH_LONG).show();
				} else {
					db = new MyDatabase(mContext, "Settings");
					sqlite = db.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("sound_id", ID.get(pos));
					sqlite.insert("Favorite", null, values);
					db.close();
					db = new MyDatabase(mContext, "maddah");
					sqlite = db.getWritableDatabase();
					ContentValues UpdateDatabase = new ContentValues();
					UpdateDatabase.put("favorite", "1");
					sqlite.update("file", UpdateDatabase, "id=" + ID.get(pos), null);
					holder.btnFav.setImageResource(android.R.drawable.btn_star_big_on);
					Favorite.set(pos, "1");
					Toast.makeText(mContext,"به علاقه مندی ها افزوده شد.",Toast.LENGTH_LONG).show();
				}
				db.close();
				sqlite.close();
			}
		});

		return child;
	}

	public class Holder {
		TextView txt_FileName, txt_SizeFiles;
		ImageView btnFav;
	}
}
