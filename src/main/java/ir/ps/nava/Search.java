/*
 * Lets the user type a search term and opens the Files screen in search mode with it. On creation
 * it shows a random header image. A button click then checks the text box: non-empty text goes to
 * Files as "txtSearch" with "is_search" set to true, and empty text shows a long toast instead.
 */
package ir.ps.nava;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class Search extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search);	
		
		// Any exception while setting the header image is caught, so the search box and button
		// below are still set up.
		try{
			Random rand = new Random();
			// nextInt(10) yields 0..9, so header is 1..10 and picks the header drawable with the same
			// number.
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

		Button btnGoSearch = findViewById(R.id.btnGoSearch);
		// Declared final so the anonymous click listener can read it; the text is read at click
		// time, not at creation.
		final TextView txtSearch = findViewById(R.id.txtSearch);
				
		btnGoSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Only the exact empty string is refused, so text of just spaces still starts a
			    // search.
			    if(!txtSearch.getText().toString().equals("")) {
			    	Intent i = new Intent(Search.this, Files.class);
			    	
			    	i.putExtra("is_search", true);
			    	i.putExtra("txtSearch", txtSearch.getText().toString());
					
			    	startActivity(i);
			    } else {
			    	Toast.makeText(Search.this, "کلمه ای برای جستجو وارد نشده است.", Toast.LENGTH_LONG).show();
			    }
			}
		});
	}
}
