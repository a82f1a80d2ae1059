/*
 * Shows the files the server reports as liked, joined with details from the local database. When a
 * connection is present, onCreate starts GetLiked, which shows a wait dialog and fetches a JSON
 * object. Its num field counts entries keyed 1 to num, each holding a file id, and every id is
 * looked up in the local file table. The results fill six parallel lists sharing an index.
 * showList hands them to the DA_Files adapter on the UI thread, and a tap opens About_Files for
 * that index. No connection, a failed fetch or any id missing locally finishes the activity.
 */
package ir.ps.nava;

import Defult.Some;
import Defult.WebServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class Liked extends Activity {

	private ListView Files_List;
	private ArrayList<String> ID = new ArrayList<String>();
	private ArrayList<String> Name = new ArrayList<String>();
	private ArrayList<String> Size = new ArrayList<String>();
	private ArrayList<String> Favorite = new ArrayList<String>();
	private ArrayList<Integer> Maddah_ID = new ArrayList<Integer>();
	private ArrayList<Boolean> Downloded = new ArrayList<Boolean>();
	private Integer Year_ID;

	SQLiteDatabase sqlite;
	MyDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_liked);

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
		// The click listener is attached before any data exists; the list stays empty until
		// showList sets its adapter.
		Files_List = findViewById(R.id.Files_List_Liked);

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
		// Checked before starting the task; without a connection a fixed message is shown and the
		// screen closes.
		if (Some.hasConnection(this)) {
			GetLiked getLiked = new GetLiked(this);
			getLiked.execute("");
		} else {
			Toast.makeText(this, "\u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u06cc\u0633\u062a\u06cc\u062f", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	/**
	 * Runs the server fetch and local lookups off the UI thread; the lists it fills belong to the
	 * outer activity and are read by showList and the click handler.
	 */
	class GetLiked extends AsyncTask<String, Integer, String> {
		TextView txtProgrssInt;
		Context context;
		ProgressBar PBGetFile, PBConnection;
		Dialog downloadDialog;
		TextView txtConnection;
		SQLiteDatabase sqlite;
		MyDatabase db;

		public GetLiked(Context context) {
			this.context = context;
			// Built in the constructor, which onCreate calls on the UI thread, so the dialog is
			// ready for onPreExecute to show.
			downloadDialog = new Dialog(Liked.this);
			downloadDialog.setContentView(R.layout.downlod_file_dialog);
			downloadDialog.setTitle("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
			PBConnection = downloadDialog
					.findViewById(R.id.PBConnection);
			txtConnection = downloadDialog
					.findViewById(R.id.txtConnection);
			txtConnection.setText("\u0634\u06a9\u06cc\u0628\u0627 \u0628\u0627\u0634\u06cc\u062f . . .");
			// Touching outside does not close it; cancelling it, such as with Back, finishes the
			// activity.
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			downloadDialog.show();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				WebServer WS = new WebServer();
				JSONObject json;
				json = WS.GetLiked();

				// error connect
				if (json == null) {
					// Execution goes on past this branch, so the dialog is still dismissed and
					// showList still runs with whatever the lists hold.
					cancel(true);
					finish();

				} else {

					// if got file list
					if (json.getString("num") != null) {

						try {

							Cursor c = null;

							// For num 2 with key 1 holding 15 and key 2 holding 40, the loop looks
							// up ids 15 then 40, adding them in that order.
							int num = Integer.parseInt(json.getString("num"));
							db = new MyDatabase(Liked.this,
									"maddah");

							sqlite = db.getWritableDatabase();
							// Always i minus 1, the index of the id just added, so
							// ID.get(position) is the current id.
							int position = 0;
							for (int i = 1; i <= num; i++) {

								// Get ID file
								ID.add(json.getString(Integer.toString(i)));

								// get info this file from local db
								c = sqlite.rawQuery(
										"select * from file where id=?",
										new String[] { ID.get(position) });
								position++;

								// if not error
								if (!c.moveToFirst() == false) {

									Name.add(c.getString(c
											.getColumnIndex("name")));

									// Size 
									float s = Integer.parseInt(c.getString(c.getColumnIndex("size"))) / 1024.0F;
									double s2 = Math.round(s * 100.0) / 100.0;
									Size.add(Double.toString(s2));
									Favorite.add(c.getString(c
											.getColumnIndex("favorite")));

									Maddah_ID
											.add(Integer.parseInt(c
													.getString(c
															.getColumnIndex("maddah_id"))));

									if (c.getString(
											c.getColumnIndex("downloded"))
											.equals("1")) {
										Downloded.add(true);
									} else {
										Downloded.add(false);
									}

								} else {
									// error : cancel task
									db.close();
									sqlite.close();
									c.close();
									finish();
									return null;
								}
								c.close();
							}
							// close
							db.close();
							sqlite.close();
							// A cancelled AsyncTask calls onCancelled instead of onPostExecute
							// once doInBackground returns.
							cancel(true);
						} catch (Exception e) {
							// Close
							finish();
						}

					} else {
						finish();
					}
				}
				// close download dialog
				downloadDialog.dismiss();
				// show data file
				showList();
				cancel(true);

			} catch (Exception e) {
				finish();
			}

			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
		}
	}

	// show liked files
	public void showList() {
		// Show List UI thread
		runOnUiThread(new Runnable() {
			public void run() {
				// Built on the UI thread, where views must be changed; the last two adapter
				// arguments are null here.
				DA_Files DA = new DA_Files(Liked.this, ID, Name, Size,
						Favorite, Downloded, null, Year_ID, null, null);
				// Show Data
				Files_List.setAdapter(DA);
			}
		});
	}

}
