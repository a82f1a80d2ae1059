/*
 * Lists the subjects recorded for one maddah and year, and opens Files for the tapped one.
 * onCreate reads "Maddah-ID" and "Year-ID" from the launching intent and then calls DisplayData.
 * DisplayData collects subsubject ids from maddah_year_subject, looks each one up in subsubject,
 * and fills parallel lists for the DA_Subject adapter. The click handler reads those lists by list
 * position and forwards both ids with the chosen subject's name and id.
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

public class Subject  extends Activity{
	MyDatabase db;
	SQLiteDatabase sqlite;
	
	private ListView Sub_List;
	private Integer Maddah_ID,Year_ID;
	
	/**
	 * Row ids from maddah_year_subject, one per matching row.
	 */
	private ArrayList<String> IDForFile = new ArrayList<String>();
	/**
	 * Subsubject ids as text, in query order; read by position on click and parsed to an int.
	 */
	private ArrayList<String> SubSub_ID = new ArrayList<String>();
	/**
	 * Display names, one per subsubject row found; positions line up with SubSub_ID only when each
	 * id finds exactly one subsubject row.
	 */
	private ArrayList<String> SubText = new ArrayList<String>();
	private ArrayList<String> CountFiles = new ArrayList<String>();
	/**
	 * Subsubject ids and file counts are filled alongside SubText and handed to DA_Subject.
	 */
	private ArrayList<String> Sub_id = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sub);
		
		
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
		
        Sub_List = findViewById(R.id.Sub_List);
		
        Intent i = getIntent();
        // getExtras() must not be null here; a missing key makes getInt return 0.
        Maddah_ID = i.getExtras().getInt("Maddah-ID");
        Year_ID = i.getExtras().getInt("Year-ID");
        // Must run after both ids are read, because the query is built from them.
        DisplayData();
		
        Sub_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){

				
				Intent Filei = new Intent(getApplicationContext(),Files.class);
				Filei.putExtra("Maddah-ID",Maddah_ID);
				Filei.putExtra("Year-ID",Year_ID);
				Filei.putExtra("SubName", SubText.get(position));
				// SubSub_ID stores text, so the id is parsed back to an int for the Files screen.
				Filei.putExtra("Sub-ID", Integer.parseInt(SubSub_ID.get(position)));
				startActivity(Filei);
			   	}
        });
        
	}
	
	public void DisplayData() {
		// Opened on each call and closed at the end, so DisplayData holds no connection between
		// calls.
		sqlite = db.getWritableDatabase();
        
		// The integer ids are joined into the SQL text, e.g. Maddah_ID 3 and Year_ID 5 give "where
		// maddah_id=3 and year_id=5".
		Cursor MaddahCursor = sqlite.rawQuery("select * from maddah_year_subject where maddah_id="+Maddah_ID+" and year_id="+Year_ID, null);
		
		// Clearing first means a repeat call rebuilds the lists rather than appending to them.
		IDForFile.clear();
		SubSub_ID.clear();
		SubText.clear();
		CountFiles.clear();
		Sub_id.clear();
		
		// With no matching rows no adapter is set and the list stays empty.
		if (MaddahCursor.moveToFirst()){
			do {
				IDForFile.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("id")));	
				SubSub_ID.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("subsub_id")));
			  
			} while(MaddahCursor.moveToNext());

			
			for(String i : SubSub_ID)
			{
				// The previous cursor is closed before the variable is reused; the last one is
				// closed after the loop.
				MaddahCursor.close();
				MaddahCursor =sqlite.rawQuery("select * from subsubject where id="+i, null);
				if (MaddahCursor.moveToFirst()){
					do {
						Sub_id.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("id")));	
						
						String Subt = MaddahCursor.getString(MaddahCursor.getColumnIndex("name"));
								
						// Removes the marker wherever it occurs, e.g. "Title DVDRip" becomes
						// "Title " with its trailing space kept.
						if (Subt.contains("DVDRip") == true) {
							Subt = Subt.replace("DVDRip", "");
						}
						SubText.add(Subt);
						
						CountFiles.add(MaddahCursor.getString(MaddahCursor.getColumnIndex("files")));
					  
					} while(MaddahCursor.moveToNext());
				}

			}
			DA_Subject DA = new DA_Subject(Subject.this, Sub_id,SubText,CountFiles);
			Sub_List.setAdapter(DA);
		}
		// Closes the last cursor opened, whether or not any rows matched.
		MaddahCursor.close();
		db.close();
		sqlite.close();
	}
}
