/*
 * Shows the splash layout, calls Some.move with Menu.class, 3000 and true, then opens the "maddah"
 * database writable.
 */
package ir.ps.nava;

import Defult.Some;

import android.app.Activity;
import android.os.Bundle;

public class Splash extends Activity {
	MyDatabase db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spalsh);	 
		
		Some.move(this, Menu.class, 3000, true);
		
		db = new MyDatabase(this,"maddah");
		db.getWritableDatabase();		
	}
}
