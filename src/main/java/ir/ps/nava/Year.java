/*
 * Lists the years recorded for one maddah and opens the Subject screen for the year tapped.
 * onCreate reads "Maddah-ID" from the launching intent, then DisplayData reads the matching
 * maddah_year rows into the ID and Year_ID lists and gives them to a DA_Year adapter. The click
 * handler reads Year_ID at the tapped position and forwards it, together with the maddah id, as
 * the extras Subject expects.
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

import java.util.ArrayList;
import java.util.Random;

public class Year extends Activity {
	MyDatabase db;
	SQLiteDatabase sqlite;
	
	private ListView Year_List;
	private Integer Maddah_ID;
	
	/**
	 * Row ids from maddah_year, in the same order as Year_ID.
	 */
	private ArrayList<String> ID = new ArrayList<String>();
	/**
	 * Year ids kept as text, as read from the cursor.
	 */
	private ArrayList<String> Year_ID = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_year);
		
		
		// Any failure while setting the header image is ignored, so the list setup below still
		// runs.
		try{
			Random rand = new Random();
			int header = rand.nextInt(10) + 1;
			ImageView ImageHeader = findViewById(R.id.ImageHeader);
			
			switch(header){
			case 1 :ImageHeader.setImageResource(R.drawable.h1); break;
			case 2 :ImageHeader.setImageResource(R.drawable.h2); break;
			case 3 :ImageHeader.setImageResource(R.drawable.h3); break;
			case 4 :ImageHeader.setImageResource(R.drawable.h4); break;
			case 5 :ImageHeader.setImageResource(R.drawable.h5); break;
			case 6 :ImageHeader.setImageResource(R.drawable.h6); break;
			case 7 :ImageHeader.setImageResource(R.drawable.h7); break;
			case 8 :ImageHeader.setImageResource(R.drawable.h8); break;
			case 9 :ImageHeader.setImageResource(R.drawable.h9); break;
			case 10 :ImageHeader.setImageResource(R.drawable.h10); break;
			case 11 :ImageHeader.setImageResource(R.drawable.h11); break;
			default : ImageHeader.setImageResource(R.drawable.h1); 
			}
		}catch(Exception ex){}
		
		
		db = new MyDatabase(this,"maddah");
		
        Year_List = findViewById(R.id.Year_List);
		
        Intent i = getIntent();
        // getExtras() must not be null; a missing "Maddah-ID" makes getInt return 0, which then
        // filters the query.
        Maddah_ID = i.getExtras().getInt("Maddah-ID");
        // Must follow reading Maddah_ID, because the query is built from it.
        DisplayData();
		
        Year_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){

				Intent Subi = new Intent(getApplicationContext(),Subject.class);
				Subi.putExtra("Maddah-ID",Maddah_ID);
				// Year_ID holds year_id as text, and it must parse as an int to be passed on as
				// "Year-ID".
				Subi.putExtra("Year-ID", Integer.parseInt(Year_ID.get(position)));
				startActivity(Subi);
			   	}
        });
        
	}
	
	public void DisplayData() {
		// Opened per call and closed at the end of the method.
		sqlite = db.getWritableDatabase();
        
		// Rows come sorted by year_id, so list positions follow ascending year_id and a click
		// position indexes Year_ID directly.
		Cursor MaddahCursor = sqlite.rawQuery("select * from maddah_year where maddah_id="+Maddah_ID+" ORDER BY year_id", null);
		

		// Cleared so a repeat call replaces the list contents instead of appending.
		ID.clear();
		Year_ID.clear();
		
		if (MaddahCursor.moveToFirst()){
			do {
				ID.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("id")));	
				Year_ID.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("year_id")));
			  
			} while(MaddahCursor.moveToNext());

			// ID and Year_ID are filled together, one entry per row, so adapter positions match the
			// positions used on click.
			DA_Year DA = new DA_Year(Year.this, ID,Year_ID);
			Year_List.setAdapter(DA);
		}
		// The cursor is closed whether or not rows were found; with none, no adapter is set and
		// the list stays empty.
		MaddahCursor.close();
		db.close();
		sqlite.close();
	}
}
