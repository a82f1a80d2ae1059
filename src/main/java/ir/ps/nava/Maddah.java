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

import java.util.ArrayList;
import java.util.Random;

/**
 * Lists every maddah row with its file count. Tapping a row opens Year for that maddah.
 */
public class Maddah extends Activity {

	public static final int progress_bar_type = 0;

	private ListView Maddah_List;
	private ArrayList<String> ID = new ArrayList<String>();
	private ArrayList<String> MaddahName = new ArrayList<String>();
	private ArrayList<String> CountFiles = new ArrayList<String>();
	private ArrayList<Integer> MaddahImage = new ArrayList<Integer>();

	SQLiteDatabase sqlite;
	MyDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_maddah);

		// customize header background image
		try {
			Random generator = new Random();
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
		Maddah_List = findViewById(R.id.Maddah_List);

		// Created once here. DisplayData closes it after each load.
		db = new MyDatabase(Maddah.this,
				"maddah");
		// load data from sqlite database
		DisplayData();

		// create click listener listofmaddah maddah
		Maddah_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// create intent to go page yearfilter and run this
				Intent Yeari = new Intent(getApplicationContext(), Year.class);
				// pass MaddahID for next intent >>> yearfilter
				Yeari.putExtra("Maddah-ID", position + 1);
				// run intent
				startActivity(Yeari);

			}
		});
	}

	// function load data from sqlite database
	public void DisplayData() {

		sqlite = db.getWritableDatabase();
		Cursor MaddahCursor = sqlite.rawQuery("select * from maddah", null);
		// clear all array value for maddah
		ID.clear();
		MaddahName.clear();
		MaddahImage.clear();

		// An empty maddah table leaves the list without an adapter.
		if (MaddahCursor.moveToFirst()) {

			// get information of Maddahs
			do {
				MaddahName.add(MaddahCursor.getString(MaddahCursor
						.getColumnIndex("name")));
				CountFiles.add(MaddahCursor.getString(MaddahCursor
						.getColumnIndex("files")));
				ID.add(MaddahCursor.getString(MaddahCursor
						.getColumnIndex("id")));

			} while (MaddahCursor.moveToNext());

			// set data in adapter maddah
			DA_Maddah DA = new DA_Maddah(this, ID, MaddahName, CountFiles);

			// load adapter
			Maddah_List.setAdapter(DA);

		}

		// close database and cursor
		MaddahCursor.close();
		// Closed on both paths; the adapter keeps nothing it still needs from the cursor.
		db.close();
		sqlite.close();

	}
}
