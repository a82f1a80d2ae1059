/*
 * Lists file records from the bundled local SQLite database and opens a details screen for the
 * tapped one. Intent extras pick one of three queries in DisplayData: downloaded files when
 * is_MyFiles is set, a name search when is_search is set, and otherwise files matching the passed
 * maddah, year and subsubject ids. Each row is split across six parallel lists that share an
 * index. The DA_Files adapter displays those lists, and the click handler reads them back by
 * position. An empty result or any failure during loading finishes the activity.
 */
package ir.ps.nava;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Files extends Activity {

	private ListView Files_List;
	/**
	 * ID, Name, Size, Maddah_ID, Favorite and Downloded are parallel: entry i of each describes
	 * the same row, in cursor order, so they must always be filled and cleared together.
	 */
	private ArrayList<String> ID = new ArrayList<String>();
	private ArrayList<String> Name = new ArrayList<String>();
	private ArrayList<String> Size = new ArrayList<String>();
	private ArrayList<Integer> Maddah_ID = new ArrayList<Integer>();
	ArrayList<String> Favorite = new ArrayList<String>();
	private ArrayList<Boolean> Downloded = new ArrayList<Boolean>();
	/**
	 * Read from the Maddah-ID, Year-ID and Sub-ID extras; Bundle.getInt yields 0 when a key is
	 * absent, as when the menu opens this screen with only is_MyFiles.
	 */
	private Integer Year_ID, Sub_ID, Maddah_ID2;
	Intent intent;
	SQLiteDatabase sqlite;
	MyDatabase db;
	String SubName;
	public static final int progress_bar_type = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_files);
		try {
			Random generator = new Random();
			// header is always 1..10, so each opening shows one of h1..h10. If the image fails to
			// load, the error is swallowed and the layout's header stays.
			int header = generator.nextInt(10) + 1;
			ImageView ImageHeader = findViewById(R.id.ImageHeader);
			switch (header) {
			case 1:
				ImageHeader.setImageResource(R.drawable.h1);
				break;
			case 2:
				ImageHeader.setImageResource(R.drawable.h2);
				break;
			case 3:
				ImageHeader.setImageResource(R.drawable.h3);
				break;
			case 4:
				ImageHeader.setImageResource(R.drawable.h4);
				break;
			case 5:
				ImageHeader.setImageResource(R.drawable.h5);
				break;
			case 6:
				ImageHeader.setImageResource(R.drawable.h6);
				break;
			case 7:
				ImageHeader.setImageResource(R.drawable.h7);
				break;
			case 8:
				ImageHeader.setImageResource(R.drawable.h8);
				break;
			case 9:
				ImageHeader.setImageResource(R.drawable.h9);
				break;
			case 10:
				ImageHeader.setImageResource(R.drawable.h10);
				break;
			case 11:
				ImageHeader.setImageResource(R.drawable.h11);
				break;
			default:
				ImageHeader.setImageResource(R.drawable.h1);
				break;
			}
		} catch (Exception e) {
		}
		// Stored in a field because DisplayData reads its extras, so it must be set before
		// DisplayData runs.
		intent = getIntent();

		Maddah_ID2 = intent.getExtras().getInt("Maddah-ID");
		Year_ID = intent.getExtras().getInt("Year-ID");
		Sub_ID = intent.getExtras().getInt("Sub-ID");
		// get sub name
		SubName = intent.getExtras().getString("SubName");

		Files_List = findViewById(R.id.Files_List);
		DisplayData();

		// open file details on item click
		Files_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent about_files = new Intent(getApplicationContext(),
						About_Files.class);
				// Pase File name
				about_files.putExtra("File_Name", Name.get(position));
				// Pase File id
				about_files
						.putExtra("File_Id", Integer.parseInt(ID.get(position)));
				// Pase Maddah id
				about_files.putExtra("Maddah-ID",
						Integer.toString(Maddah_ID.get(position)));

				// if files my
				if (intent.getExtras().getBoolean("is_MyFiles")) {

					about_files.putExtra("is_My", true);
				}
				// Get file size
				about_files.putExtra("Size", Size.get(position));
				// File is downloded
				about_files.putExtra("is_Don", Downloded.get(position));
				// File Favorite
				if (Favorite.get(position).equals("1")) {
					about_files.putExtra("is_Fav", true);

				} else {
					about_files.putExtra("is_Fav", false);
				}

				startActivity(about_files);
			}
		});

	}

	// load the determined file for current item
	public void DisplayData() {
		try {
			// A fresh helper per call; both result paths below close it, the database and the
			// cursor.
			db = new MyDatabase(Files.this,
					"maddah");
			sqlite = db.getWritableDatabase();

			Cursor MaddahCursor;
			// is_MyFiles is checked first, so it wins if both flags are set.
			if (intent.getExtras().getBoolean("is_MyFiles")) {
				MaddahCursor = sqlite
						.rawQuery(
								"select * from file where downloded=1",
								null);
			} else if (intent.getExtras().getBoolean("is_search")) {
				// The term is bound as an argument and wrapped in wildcards, so ab becomes %ab%
				// and matches names containing ab anywhere.
				MaddahCursor = sqlite
						.rawQuery(
								"select * from file where name like ?",
								new String[] { "%"
										+ intent.getExtras().getString(
												"txtSearch") + "%" });
			} else {
				MaddahCursor = sqlite
						.rawQuery(
								"select * from file where maddah_id="
										+ Maddah_ID2 + " and year_id="
										+ Year_ID + " and subsubject_id="
										+ Sub_ID, null);
			}
			// Cleared so a repeated call replaces rather than appends, keeping the lists the same
			// length.
			ID.clear();
			Name.clear();
			Size.clear();
			Favorite.clear();
			Downloded.clear();
			Maddah_ID.clear();
			if (MaddahCursor.moveToFirst()) {
				do {
					Maddah_ID.add(Integer.parseInt(MaddahCursor
							.getString(MaddahCursor
									.getColumnIndex("maddah_id"))));
					ID.add(MaddahCursor.getString(MaddahCursor
							.getColumnIndex("id")));
					Name.add(MaddahCursor.getString(MaddahCursor
							.getColumnIndex("name")));

					// convert bytes to kb
					float s = Integer.parseInt(MaddahCursor.getString(MaddahCursor
							.getColumnIndex("size"))) / 1024.0F;
					double s2 = Math.round(s * 100.0) / 100.0;
					Size.add(Double.toString(s2));
					Favorite.add(MaddahCursor.getString(MaddahCursor
							.getColumnIndex("favorite")));

					if (MaddahCursor.getString(MaddahCursor
							.getColumnIndex("downloded")).equals("1")) {
						Downloded.add(true);
					} else {
						Downloded.add(false);
					}

				} while (MaddahCursor.moveToNext());
				// Closed before the adapter is built, because the adapter receives the filled
				// lists, not the cursor.
				db.close();
				sqlite.close();
				MaddahCursor.close();
				DA_Files DA = new DA_Files(Files.this, ID, Name, Size,
						Favorite, Downloded, null, Year_ID, Sub_ID,
						SubName);
				// Show Data
				Files_List.setAdapter(DA);
			} else {
				db.close();
				sqlite.close();
				MaddahCursor.close();

				// No rows: a fixed message is shown and the screen closes instead of showing an
				// empty list.
				Toast.makeText(Files.this, "\u0686\u06cc\u0632\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_LONG)
						.show();
				finish();

			}
		} catch (Exception e) {
			// Close
			finish();
		}
	}
}
