/*
 * Main menu: six buttons share one click handler, the activity itself, which starts the screen
 * matching the clicked view id. The My Files button opens Files with is_MyFiles set, so Files
 * lists downloaded rows rather than needing subject ids. On creation a notice dialog appears when
 * Some.is_first_run returns true.
 */
package ir.ps.nava;

import Defult.Some;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Menu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_menu);

		Button btnSearch = findViewById(R.id.btnSearch);
		Button btnMaddah = findViewById(R.id.btnMaddah);
		Button btnMyFiles = findViewById(R.id.btnMyFiles);
		Button btnHelp = findViewById(R.id.btnHelp);
		Button btnContact = findViewById(R.id.btnContact);
		Button btnLiked = findViewById(R.id.btnLiked);

		// Every button uses this activity as its listener, so each id needs a case in onClick to
		// do anything.
		btnSearch.setOnClickListener(this);
		btnMaddah.setOnClickListener(this);
		btnMyFiles.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		btnLiked.setOnClickListener(this);

		if (Some.is_first_run(Menu.this)) {
			AlertDialog.Builder NotiFirstRun = new AlertDialog.Builder(this);
			NotiFirstRun.setTitle("\u062a\u0648\u062c\u0647");
			NotiFirstRun.setMessage("\u0631\u0639\u0627\u06cc\u062a \u0645\u0648\u0627\u0632\u06cc\u0646 \u0634\u0631\u0639\u06cc \u0628\u0647 \u0639\u0647\u062f\u0647 \u06a9\u0627\u0631\u0628\u0631 \u0645\u06cc \u0628\u0627\u0634\u062f.");
			NotiFirstRun.setPositiveButton("\u0628\u0633\u062a\u0646",
					new DialogInterface.OnClickListener() {
						// Cancelling only closes the dialog; nothing else is recorded here.
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			NotiFirstRun.show();
		}

	}

	@Override
	public void onClick(View v) {

		// Ids without a case fall through the switch and nothing happens.
		switch (v.getId()) {

		case R.id.btnSearch:
			Intent search = new Intent(Menu.this, Search.class);
			startActivity(search);
			break;

		case R.id.btnMaddah:
			Intent maddah = new Intent(Menu.this, Maddah.class);
			startActivity(maddah);
			break;
		case R.id.btnLiked:
			Intent liked = new Intent(Menu.this, Liked.class);
			startActivity(liked);
			break;
		case R.id.btnMyFiles:
			Intent myfiles = new Intent(Menu.this, Files.class);
			// The only extra set here; Files reads it to choose its downloaded-files query.
			myfiles.putExtra("is_MyFiles", true);
			startActivity(myfiles);
			break;

		case R.id.btnHelp:
			Intent help = new Intent(Menu.this, Help.class);
			startActivity(help);
			break;
		case R.id.btnContact:
			Intent contact = new Intent(Menu.this, Contact.class);
			startActivity(contact);
			break;

		}

	}

}
