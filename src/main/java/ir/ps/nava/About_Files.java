/*
 * Shows details for one audio file chosen by id in the launching intent, and lets the user
 * download, delete, share and play it. The row for that id in the local "maddah" database drives
 * the screen. Its downloded flag sets is_Don, which every button checks first, and its format
 * column holds the file name saved under /Nava/ on external storage. FileInfo refreshes the
 * download count from the server when the screen opens. DownloadTask gets a link, streams the file
 * into /Nava/, and records it in both the "maddah" and "Settings" databases. Both tasks reuse the
 * single downloadDialog. Each one changes its title and cancel behaviour in turn.
 */
package ir.ps.nava;

import Defult.ManageCard;
import Defult.Some;
import Defult.WebServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Screen state lives in package-private fields that the inner tasks and anonymous listeners read
 * and write directly. The db and sqlite fields are reassigned many times, and each use opens a new
 * helper on either the "maddah" or the "Settings" database.
 */
@SuppressWarnings("deprecation")
public class About_Files extends Activity
{
	// Declare Variable
	TextView							txtDownlodCount,
										txtMaddahName_About,
										txtSizeFile_About,
										txtProgrssInt,txtConnection,
										txtCurTime,txtFulTime,txtFileName_About;							

	/**
	 * Mirrors the downloded column of this file's row. It becomes true when a download finishes or
	 * the row already says so. It goes back to false when the file is deleted or found missing.
	 */
	boolean								is_Don;
	/**
	 * Name, Size and Maddah_ID come from intent extras. FileName is set by DownloadTask to the
	 * name the file is saved under, and that name is later stored in the format column.
	 */
	String								Name,Size,
										Maddah_ID,FileName;

	/**
	 * Recreated on each download tap, because an AsyncTask executes only once. Kept so onDestroy
	 * and the cancel confirmation can stop it.
	 */
	DownloadTask downloadTask;
	FileInfo fileInfo;
	/**
	 * ID comes from the File_Id extra and is concatenated into every query on the file table.
	 */
	Integer								ID,Downlods,Star;

	ImageView							btnPlayPause;
	Button								btnShare;

	/**
	 * Last seek bar position reported while dragging. It is applied to the player only when the
	 * thumb is released.
	 */
	int progres=0;
	Intent								i;

	// Declare Variable for Music, dialogs and database
	ProgressBar							PBConnection,PBGetFile;
	private ProgressDialog				pDialog;
	MediaPlayer							mediaPlayer;
	SeekBar								SBPlay;					
	MyDatabase							db;
	SQLiteDatabase						sqlite;
	Dialog								downloadDialog;
	/**
	 * onEverySecond stops rescheduling itself once isPause is true. Every pause or stop path sets
	 * it, and every resume path clears it before posting again.
	 */
	boolean								is_Fav,
										isPause=false,
										isPlay=false;
	/**
	 * Root of external storage. Every path to a saved file is sdcard + "/Nava/" + the stored
	 * format value.
	 */
	String								sdcard=Environment.getExternalStorageDirectory().toString();
	
	//Wake Lock
	PowerManager pm;
	/**
	 * Screen-dim wake lock acquired in onCreate and released in onDestroy, so the screen stays on
	 * at low brightness while this activity exists.
	 */
	PowerManager.WakeLock wl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about_file0);

		//Load header image
		try {
			Random rand = new Random();
			// nextInt(10) + 1 gives 1 to 10, so one of the first ten header drawables is shown.
			// Any failure here is ignored, so the rest of onCreate still runs.
			int header = rand.nextInt(10) + 1;
			ImageView ImageHeader = findViewById(R.id.ImageHeader);
			switch (header) {
			case 1:ImageHeader.setImageResource(R.drawable.h1);break;
			case 2:ImageHeader.setImageResource(R.drawable.h2);break;
			case 3:ImageHeader.setImageResource(R.drawable.h3);break;
			case 4:ImageHeader.setImageResource(R.drawable.h4);break;
			case 5:ImageHeader.setImageResource(R.drawable.h5);break;
			case 6:ImageHeader.setImageResource(R.drawable.h6);break;
			case 7:ImageHeader.setImageResource(R.drawable.h7);break;
			case 8:ImageHeader.setImageResource(R.drawable.h8);break;
			case 9:ImageHeader.setImageResource(R.drawable.h9);break;
			case 10:ImageHeader.setImageResource(R.drawable.h10);break;
			case 11:ImageHeader.setImageResource(R.drawable.h11);break;
			default:ImageHeader.setImageResource(R.drawable.h1);break;
			}
		} catch (Exception e) {}
		
		//Wake Lock
		pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Animals Audio");
		wl.acquire();
		
		// set dialog
		downloadDialog=new Dialog(About_Files.this);
		// The dialog is built once and reused by both tasks. It starts out non-cancellable, and
		// each task changes that when it runs.
		downloadDialog.setContentView(R.layout.downlod_file_dialog);
		downloadDialog.setTitle("در حال برقراری ارتباط");
		PBConnection=downloadDialog.findViewById(R.id.PBConnection);
		PBGetFile=downloadDialog.findViewById(R.id.PBGetFile);
		txtConnection=downloadDialog.findViewById(R.id.txtConnection);
		txtProgrssInt=downloadDialog.findViewById(R.id.txtProgrssInt);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setCancelable(false);
		
		SBPlay=findViewById(R.id.SBPlay);

		i=getIntent();
		ID=i.getExtras().getInt("File_Id");

		db=new MyDatabase(About_Files.this, "maddah");
		sqlite=db.getWritableDatabase();

		Cursor downloadedCursor=sqlite.rawQuery("select downloded from file where id="
				+ ID, null);
		// A stored downloded value of "0" means not downloaded, and any other value counts as
		// downloaded. When no row exists, the caller's is_Don extra decides.
		if (downloadedCursor.moveToFirst())
		{
			if (downloadedCursor.getString(downloadedCursor.getColumnIndex("downloded")).equals("0"))
				is_Don=false;
			else
				is_Don=true;
		}
		else
		{
			is_Don=i.getExtras().getBoolean("is_Don");
		}
		db.close();
		sqlite.close();
		downloadedCursor.close();

		btnShare=findViewById(R.id.btnShare);
		
		// The server fetch happens only when the is_Play extra is false. With is_My set, a missing
		// connection just skips the fetch. Otherwise the screen cannot show data offline, so it
		// closes with a toast.
		if (i.getExtras().getBoolean("is_Play")==false)
		{
			if (i.getExtras().getBoolean("is_My")==true)
			{
				if(Some.hasConnection(this))
				{
					fileInfo= new FileInfo(About_Files.this);
					 fileInfo.execute("");
				}
			}
			else
			{
				if(!Some.hasConnection(this))
				{
					finish();
					Toast.makeText(About_Files.this, "به اینترنت متصل نیستید", Toast.LENGTH_LONG).show();
				}
				else
				{
					
					fileInfo= new FileInfo(About_Files.this);
					fileInfo.execute("");
				}
			}
		}

		findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// An already-downloaded file gets an error dialog instead of a second download.
				if (is_Don == true)
				{
					AlertDialog.Builder	NotiDown = new AlertDialog.Builder(
							About_Files.this);
					NotiDown.setTitle("خطا");
					NotiDown.setMessage("این فایل قبلا دانلود شده است.");
					NotiDown.setPositiveButton("بستن",
							new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.cancel();
						}
					});
					NotiDown.show();
				}
				else
				{
					downloadTask= new DownloadTask(About_Files.this);
					downloadTask.execute("");
			    }
				sqlite.close();
				db.close();
			}
		});

		findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Deleting needs a downloaded file, otherwise the user is told to download first.
				if (is_Don == false)
				{
					AlertDialog.Builder	NotiDel = new AlertDialog.Builder(
							About_Files.this);
					NotiDel.setTitle("خطا");
					NotiDel.setMessage("این نوا دانلود نشده است. این "
							+ "پنجره را بسته و روی گزینه دانلود کلیک فرمایید.");
					NotiDel.setPositiveButton("بستن",
							new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.cancel();
						}
					});
					NotiDel.show();
				}
				else
				{
					db=new MyDatabase(About_Files.this, "maddah");
					sqlite=db.getWritableDatabase();
					Cursor	c = sqlite.rawQuery(
							"select format from file where id="+ID, null);
					if (c.moveToFirst())
					{
						String	format=c.getString(c.getColumnIndex("format"));
						c.close();
						// The format column stores the saved file name, so this rebuilds the exact
						// path DownloadTask wrote to.
						File	f=new File(sdcard+"/Nava/"+format);
						// Database state changes only when ManageCard.Delete reports success. The
						// row's flag returns to "0" and this id is removed from the Downloded
						// table in the Settings database.
						if (ManageCard.Delete(f))
						{
							ContentValues	v = new ContentValues();
							v.put("downloded", "0");
							sqlite.update("file", v, "id="+ID, null);
							db=new MyDatabase(About_Files.this, "Settings");
							sqlite=db.getWritableDatabase();
							sqlite.delete("Downloded", "sound_id="+ID, null);
							Toast.makeText(About_Files.this, "فایل مورد نظر حذف شد.",
									Toast.LENGTH_LONG).show();
							db.close();
							sqlite.close();
							is_Don=false;
						}
					}
				}
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (is_Don == false)
				{
					AlertDialog.Builder	NotiDel = new AlertDialog.Builder(
							About_Files.this);
					NotiDel.setTitle("خطا");
					NotiDel.setMessage("این نوا دانلود نشده است. این "
							+ "پنجره را بسته و روی گزینه دانلود کلیک فرمایید.");
					NotiDel.setPositiveButton("بستن",
							new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.cancel();
						}
					});
					NotiDel.show();
				}
				else
				{
					db=new MyDatabase(About_Files.this, "maddah");
					sqlite=db.getWritableDatabase();
					Cursor	c = sqlite.rawQuery(
							"select format from file where id="+ID, null);
					if (c.moveToFirst())
					{
						String	format=c.getString(c.getColumnIndex("format"));
						c.close();
						db.close();
						File	f=new File(sdcard+"/Nava/"+format);
						// Catches a file removed outside the app. The same reset as a delete is
						// applied, so the flags stop claiming the file is downloaded.
						if (!f.exists())
						{
							AlertDialog.Builder	NotiDells = new AlertDialog.Builder(
									About_Files.this);
							NotiDells.setTitle("خطا");
							NotiDells.setMessage("فایل مورد نظر حذف شده است. "
									+ "لطفا مجددا دانلود فرمایید.");
							NotiDells.setPositiveButton("بستن",
									new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface arg0,
										int arg1)
								{
									arg0.cancel();
								}
							});
							NotiDells.show();
							db=new MyDatabase(About_Files.this, "maddah");
							sqlite=db.getWritableDatabase();
							Cursor	formatCursor = sqlite.rawQuery(
									"select format from file where id="
											+ ID, null);
							if (formatCursor.moveToFirst())
							{
								formatCursor.close();
								ContentValues v2 = new ContentValues();
								v2.put("downloded", "0");
								sqlite.update("file", v2, "id=" + ID,
										null);
								db=new MyDatabase(About_Files.this, "Settings");
								sqlite=db.getWritableDatabase();
								sqlite.delete("Downloded",
										"sound_id=" + ID, null);
								db.close();
								sqlite.close();
								is_Don=false;
							}
						}
						else
						{
							// Shares the saved file itself as a file Uri with type audio/mp3,
							// letting the user pick the receiving app.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_SEND);
							intent.setType("audio/mp3");
							intent.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(f));
							startActivity(intent);
						}
					}
				}
			}
		});

		btnPlayPause=findViewById(R.id.btnPlayPause);

		findViewById(R.id.btnPlayPause).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The button has three states. While playing it pauses, which also ends the seek
				// bar loop. When nothing is downloaded it shows an error. Otherwise it starts or
				// resumes playback.
				if (isPlay == true)
				{
					isPause=true;
					btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
					isPlay=false;
					mediaPlayer.pause();
				}
				else if (is_Don == false)
				{
					AlertDialog.Builder NotiDel = new AlertDialog.Builder(About_Files.this);
					NotiDel.setTitle("خطا");
					NotiDel.setMessage("این نوا دانلود نشده است. این "+ "پنجره را بسته و روی گزینه دانلود کلیک فرمایید.");
					NotiDel.setPositiveButton("بستن", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.cancel();
						}
					});
					NotiDel.show();
				}else
				  {
					btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
					// The first press builds the player through Play(). Later presses resume the
					// existing player and restart the once-per-second refresh that the pause
					// stopped.
					if (mediaPlayer == null)
					     Play();
					else
					  {
						 mediaPlayer.start();
						 isPause = false;
						 isPlay=true;
						 setTime();
					     SBPlay.postDelayed(onEverySecond,1000);
					 }
				  }
			}
		});

		txtCurTime=findViewById(R.id.txtCurTime);
		txtFulTime=findViewById(R.id.txtFulTime);
		
		
		Name=i.getExtras().getString("File_Name");
		Size=i.getExtras().getString("Size");
		Maddah_ID=i.getExtras().getString("Maddah-ID");

		db=new MyDatabase(getApplicationContext(), "maddah");
		sqlite=db.getWritableDatabase();

		Cursor c = sqlite.rawQuery(
				"select * from file where id="+ID, null);

		// Labels are filled only when a local row for this id exists. The singer name is looked up
		// by Maddah_ID in the maddah table. The count shown is the cached value, which FileInfo
		// may replace once its request finishes.
		if (c.moveToFirst())
		{
			c.close();
			txtFileName_About=findViewById(R.id.txtFileName_About);
			txtSizeFile_About=findViewById(R.id.txtSizeFile_About);
			txtMaddahName_About=findViewById(R.id.txtMaddahName_About);
			txtDownlodCount=findViewById(R.id.txtDownlodCount);
			
			txtFileName_About.setText(Name);
			txtSizeFile_About.setText("حجم : " + Size + " مگ");

			Cursor maddahCursor = sqlite.rawQuery(
					"select name from maddah where id=?",
					new String[]{Maddah_ID});
			if (maddahCursor.moveToFirst())
			{
				txtMaddahName_About.setText("مداح : "
						+ maddahCursor.getString(maddahCursor.getColumnIndex("name")));
			}
			maddahCursor.close();

			Cursor downloadsCursor = sqlite.rawQuery(
					"select downloads from file where id="+ID, null);
			if (downloadsCursor.moveToFirst())
			{
				txtDownlodCount.setText("تعداد دانلود : "
						+ downloadsCursor.getString(downloadsCursor.getColumnIndex("downloads")));
			}
			downloadsCursor.close();
		}
		sqlite.close();
		db.close();
	}
	
	/**
	 * Starts local playback of the downloaded file or explains why it cannot. It reads the file
	 * name from the format column. A missing file triggers a full reset of the download flags. A
	 * non-mp3 name goes to an external player. Otherwise a MediaPlayer is created and the seek bar
	 * refresh begins.
	 */
	public void Play()
	{
		if (is_Don == false)
		{
			AlertDialog.Builder NotiDel = new AlertDialog.Builder(About_Files.this);
			NotiDel.setTitle("خطا");
			NotiDel.setMessage("این نوا دانلود نشده است. این "+ "پنجره را بسته و روی گزینه دانلود کلیک فرمایید.");
			NotiDel.setPositiveButton("بستن", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					arg0.cancel();
				}
			});
			NotiDel.show();
		}
		else
		{
			db=new MyDatabase(About_Files.this, "maddah");
			sqlite=db.getWritableDatabase();
			Cursor c = sqlite.rawQuery("select format from file where id="+ID, null);
			if (c.moveToFirst())
			{
				String format=c.getString(c.getColumnIndex("format"));
				c.close();
				db.close();
				File f=new File(sdcard+"/Nava/"+format);
				// Clears the time labels and play state before resetting the database, so the UI
				// does not keep showing playback of a file that is gone.
				if (!f.exists())
				{
					SBPlay.setProgress(0);
					txtFulTime.setText("00:00");
					txtCurTime.setText("00:00");
					isPlay=false;
					isPause=true;
					btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
					
					AlertDialog.Builder NotiDel = new AlertDialog.Builder(About_Files.this);
					NotiDel.setTitle("خطا");
					NotiDel.setMessage("فایل مورد نظر حذف شده است. لطفا مجددا دانلود فرمایید.");
					NotiDel.setPositiveButton("بستن",new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0,int arg1)
						{arg0.cancel();}
                      });
					NotiDel.show();
					db=new MyDatabase(About_Files.this, "maddah");
					sqlite=db.getWritableDatabase();
					Cursor formatCursor=sqlite.rawQuery("select format from file where id="+ID, null);
					if (formatCursor.moveToFirst())
					 {
						formatCursor.close();
						ContentValues v2=new ContentValues();
						v2.put("downloded", "0");
						sqlite.update("file", v2, "id="+ID, null);
						db=new MyDatabase(About_Files.this, "Settings");
						sqlite=db.getWritableDatabase();
						sqlite.delete("Downloded", "sound_id="+ID,null);
						db.close();
						sqlite.close();
						is_Don=false;
					}
				}
				else
				{
					
					
					// Only names containing "mp3" go to MediaPlayer. Anything else, such as a .wma
					// download saved as .mp4, is handed to another app.
					if (!format.contains("mp3"))
					{
						
						SBPlay.setProgress(0);
						txtFulTime.setText("00:00");
						txtCurTime.setText("00:00");
						isPlay=false;
						isPause=true;
						btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
						
						final PackageManager packageManager = getPackageManager();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(sdcard+"/Nava/"+format), "*/*");
						// The installed ACTION_VIEW handlers are searched for one specific player
						// package. When it is found, that player's activity is started directly.
						// Otherwise a dialog offers a store link to install it, with a toast if no
						// app can open that link.
						List<ResolveInfo> playerList = packageManager.queryIntentActivities(intent,0);
						boolean exsits = false;
						for (ResolveInfo info : playerList)
						{
							if (info.toString().contains("com.mxtech.videoplayer"))
							{
								exsits = true;
								Intent intent2 = new Intent(Intent.ACTION_VIEW);
								intent2.setDataAndType(Uri.parse(sdcard+"/Nava/"+format), "*/*");
								intent2.setClassName("com.mxtech.videoplayer.ad","com.mxtech.videoplayer.ad.ActivityScreen");
								startActivity(intent2);
							}
						}
						if (!exsits)
						  {
							AlertDialog.Builder NotiPlayer = new AlertDialog.Builder(About_Files.this);
							NotiPlayer.setTitle("خطا");
							NotiPlayer.setMessage("متاسفانه برای اجرای این فایل نیاز به برنامه MX PLAYER می باشد. "+ "برای دانلود این برنامه روی کلید زیر کلیک فرمایید.");
							NotiPlayer.setPositiveButton("دانلود MX PLAYER",new DialogInterface.OnClickListener()
							{
								@Override
								
								public void onClick(DialogInterface arg0,int arg1)
								{
									final Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse("bazaar://details?id=com.mxtech.videoplayer.ad"));
									try
									{
										startActivity(i);
									}
									catch (Exception e)
									{
										Toast.makeText(About_Files.this,"برنامه کافه بازار در گوشی شما نصب نیست.", Toast.LENGTH_LONG).show();
									}
								}
							});
							
							NotiPlayer.show();
						}
						
				    }
					else
				 {
					try
					{
						// prepare() blocks until the file is ready. The seek bar maximum is then
						// set to the duration in milliseconds, so seek progress and player
						// position share one scale. Any failure leaves the play icon showing and
						// isPlay false.
						mediaPlayer=new MediaPlayer();
						mediaPlayer.setDataSource(sdcard + "/Nava/" + format);
						mediaPlayer.prepare();
						mediaPlayer.start();
						SBPlay.setMax(mediaPlayer.getDuration());
						isPause=false;
						isPlay=true;
						btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
						setTime();
						SBPlay.postDelayed(onEverySecond, 1000);
					} catch (Exception e)
					{
						btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
					}
				 }
			   }
			}
		}
		// This listener is installed on every Play() call, whichever branch ran. It records the
		// position while dragging and seeks only on release, and it does nothing before a player
		// exists.
		SBPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{ 
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{if (mediaPlayer != null) mediaPlayer.seekTo(progres);}
			@Override
			public void onStartTrackingTouch(SeekBar seekbar){}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,boolean fromUser)
			{progres=progress;}
		});
	}
	/**
	 * Posted through SBPlay, so it runs on the UI thread. It copies the player position onto the
	 * seek bar, refreshes the time labels and reposts itself one second later unless paused. Any
	 * exception is swallowed and also ends the loop.
	 */
	private Runnable onEverySecond=new Runnable()
	{
		public void run()
		{
			try
			{
				if(mediaPlayer != null)
					{SBPlay.setProgress(mediaPlayer.getCurrentPosition());
					 setTime();
					}
				if (!isPause)
				 SBPlay.postDelayed(onEverySecond,1000);
			}
			catch (Exception e) {}
		}};

	/**
	 * Needs a non-null mediaPlayer. Example: a duration of 3,725,000 ms gives 1 hour, 125,000 /
	 * 60,000 = 2 minutes and 5,000 / 1,000 = 5 seconds, shown as "01:02:05".
	 */
	public void setTime()
	{
		int Dur=mediaPlayer.getDuration();
		int Cur=mediaPlayer.getCurrentPosition();
		int D_h=Dur / (1000 * 60 * 60);
		int D_m=Dur % (1000 * 60 * 60) / (1000 * 60);
		int D_s=Dur % (1000 * 60) / 1000;

		int C_h=Cur / (1000 * 60 * 60);
		int C_m=Cur % (1000 * 60 * 60) / (1000 * 60);
		int C_s=Cur % (1000 * 60) / 1000;

		// Hours appear only when the duration is at least one hour. Both labels use the format
		// chosen by the duration, so the current time matches it.
		if (D_h > 0)
		{
			txtCurTime.setText(String.format("%02d:%02d:%02d", C_h,
					C_m, C_s));
			txtFulTime.setText(String.format("%02d:%02d:%02d", D_h,
					D_m, D_s));
		}
		else
		{
			txtCurTime.setText(String.format("%02d:%02d", C_m, C_s));
			txtFulTime.setText(String.format("%02d:%02d", D_m, D_s));
		}
	}

	/**
	 * Downloads this file in the background. doInBackground returns null on success and "error" on
	 * failure, and onPostExecute branches on that. run becomes false when the user confirms
	 * cancelling, and the copy loop checks it together with isCancelled().
	 */
	class DownloadTask extends AsyncTask<String, Integer, String>
	{
		private Context context;
		boolean run=true;

		public DownloadTask(Context context)
		{
			this.context=context;
		}

		/**
		 * Resets the shared dialog to its connecting state, because FileInfo may have left another
		 * title on it.
		 */
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				downloadDialog.setTitle("در حال برقراری ارتباط");
				txtConnection.setText("شکیبا باشید . . .");
				txtProgrssInt.setText("0%");
				downloadDialog.show();
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Called from the background thread, so the UI work is posted to the main thread. It swaps
		 * the spinner for the progress bar and makes the dialog cancellable. Cancelling now asks
		 * for confirmation instead of stopping at once.
		 */
		public void Connected()
		{
			About_Files.this.runOnUiThread(new Runnable()
			 {
				public void run()
				 {
				        PBConnection.setVisibility(View.INVISIBLE);
				        PBGetFile.setVisibility(View.VISIBLE);
						txtProgrssInt.setVisibility(View.VISIBLE);
						txtConnection.setVisibility(View.INVISIBLE);
						downloadDialog.setTitle("در حال دانلود");
						downloadDialog.setCancelable(true);
						downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							public void onCancel(DialogInterface arg0)
							{
								AlertDialog.Builder	qCancel = new AlertDialog.Builder(
										context);
								qCancel.setTitle("لغو دانلود");
								qCancel.setCancelable(false);
								qCancel.setMessage("آیا می خواهید دانلود این فایل را متوقف کنید؟");
								qCancel.setPositiveButton("بله",
										new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface arg0,
											int arg1)
									{
										arg0.cancel();
										Toast.makeText(
												context,
												"دانلود فایل متوقف شد",
												Toast.LENGTH_LONG)
												.show();
										// On "yes" the partial file is removed by the name
										// doInBackground chose, the task is cancelled and the
										// screen closes. run=false also stops a loop that has not
										// yet observed the cancel.
										File	file = new File(sdcard
												+ "/Nava/" + FileName);
										ManageCard.Delete(file);
										downloadTask.cancel(true);
										finish();
										run=false;
									}
								});
								qCancel.setNegativeButton("خیر",
										new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface arg0,
											int arg1)
									{
										arg0.cancel();
										// Cancelling already dismissed the download dialog, so
										// "no" shows it again while the download continues.
										downloadDialog.show();
									}
								});
								qCancel.show();
							}
						});
					}
			});
		}

		/**
		 * Called from the background thread for every chunk and posted to the UI thread, since
		 * publishProgress is not used.
		 */
		public void SetProgress(final int Val)
		{
			About_Files.this.runOnUiThread(new Runnable()
			{
				public void run()
				 {
					PBGetFile.setProgress(Val);
					txtProgrssInt.setText(Integer.toString(Val) + "%");
				 }});
		}

		/**
		 * Runs on the UI thread after cancel(). run is cleared, and unless the activity is already
		 * finishing, onPostExecute is called by hand. Because isCancelled() is true there, that
		 * call leads to the error toast and finish().
		 */
		protected void onCancelled()
		{
			super.onCancelled();
			cancel(true);
			run=false;
			if (!isFinishing())
				onPostExecute(null);
		}

		@Override
		protected String doInBackground(String... sUrl)
		{
			try
			{
				WebServer WS= new WebServer();
				// A null reply cancels the task, leading through onCancelled to the error toast. A
				// reply is used only when its err field is "0" and it has a link. Any other reply
				// falls through to return "error".
				JSONObject json=WS.DownlodFile(ID);
				Connected();
				if (json == null)
				{cancel(true);}
				else if ("0".equals(json.getString("err"))
						&& json.getString("link") != null)
				{
					try
					{
						URL url=new URL(json.getString("link"));
						URLConnection conection=url.openConnection();
						conection.connect();
						Connected();
						int lenghtOfFile=conection.getContentLength();
						InputStream input=new BufferedInputStream(url.openStream(),8192);
						ManageCard.CreateFolder("/Nava/");
						// The saved name is the last "/"-separated part of the connection's string
						// form. A dot and a three-letter extension are assumed. For "x.wma", Name
						// is "x" and Format is "wma", which is renamed, so the file is saved as
						// "x.mp4".
						String urlParts[] = conection.toString().split("/");
						FileName =urlParts[urlParts.length - 1];
						String Name = FileName.substring(0, FileName.length()-4);
						String Format = FileName.substring(FileName.length() - 3,FileName.length());
						if (Format.equals("wma"))
						{
							Format="mp4";
						}
						FileName = Name + "." + Format;
						
						OutputStream output=new FileOutputStream(sdcard + "/Nava/"+ FileName);
						byte data[]=new byte[1024];
						long total=0;
						int count = 0;

						while ((count = input.read(data)) != -1)
						{
							if (isCancelled() || run == false)
								break;
							total+=count;
							// The percentage is measured against the reported length. After
							// 512,000 of 2,048,000 bytes, it sends 25.
							SetProgress((int) (total * 100 / lenghtOfFile));
							output.write(data, 0, count);
						}
						output.flush();
						output.close();
						input.close();
						// A loop that broke early also reaches this return. A cancelled task still
						// gets onCancelled instead of onPostExecute.
						return null;
					}
					catch (Exception e)
					{
						// Any failure while connecting or copying closes the screen, and the
						// method then returns "error".
						finish();
					}
				}
			}
			catch (Exception e)
			{
				finish();
			}
			return "error";
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);
		}

		/**
		 * Success means not cancelled, run still true and a null result. It then sets is_Don,
		 * stores the saved name in format with downloded "1", and adds a Downloded row for this id
		 * in Settings. A non-null result only shows the connection error toast. Exceptions are
		 * swallowed.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				downloadDialog.dismiss();
				if (!isCancelled())
				{
					if (run == true)
					 {
						if (result != null)
						 {
							Toast.makeText(context,
								"خطا در برقراری ارتباط. لطفا بعدا سعی کنید.",
								Toast.LENGTH_LONG).show();
						 }
					else
						 {
							is_Don=true;

							db=new MyDatabase(About_Files.this, "maddah");
							sqlite=db.getWritableDatabase();
							ContentValues v=new ContentValues();
							v.put("format", FileName);
							v.put("downloded", "1");
							sqlite.update("file", v, "id="+ ID, null);
							Toast.makeText(context,"فایل دانلود شد.",
								Toast.LENGTH_SHORT).show();

							db=new MyDatabase(About_Files.this, "Settings");
							sqlite=db.getWritableDatabase();

						    ContentValues v2=new ContentValues();
						    v2.put("sound_id", ID);

							sqlite.insert("Downloded", null, v2);
							sqlite.close();
							db.close();
							is_Don=true;
						 }
					 }
				}else
				{
					Toast.makeText(context,"خطا در برقراری ارتباط. لطفا بعدا سعی کنید.",
						     Toast.LENGTH_LONG).show();
					finish();
				}
		   }
		catch (Exception e)
		   {}
		}
	}
	
	/**
	 * Stops both tasks, releases the player and the wake lock taken in onCreate. Exceptions are
	 * caught, so super.onDestroy always runs.
	 */
	@Override
	protected void onDestroy()
	{
		try
		{
			isPause=true;
			isPlay=false;
		    if (downloadTask != null)
		    	downloadTask.cancel(true);
		    if (fileInfo != null)
		    	fileInfo.cancel(true);
		    if (mediaPlayer != null)
		    	mediaPlayer.release();
		    wl.release();
		}catch(Exception e){}
		
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	protected void onPause()
	{
		super.onPause();
	}
	
	@SuppressWarnings("deprecation")
	protected void onResume()
	{
		super.onResume();
	}
	
	public static final int progress_bar_type = 0; 
	/**
	 * Fetches this file's current download count from the server while the shared dialog is shown.
	 * Failures are signalled by cancelling the task, which routes through onCancelled to an error
	 * toast and finish(). Success writes Downloads into the local row and the label.
	 */
	class FileInfo extends AsyncTask<String, Integer,String>
	{
		private Context context;
		String Downloads;

		public FileInfo(Context context)
		{
			this.context=context;
			// Runs on the creating thread. From here on, cancelling the shared dialog cancels this
			// task and closes the screen, until DownloadTask's Connected replaces the cancel
			// listener.
			downloadDialog.setTitle("در حال دریافت اطلاعات");
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.setCancelable(true);
			downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface arg0)
				{
					fileInfo.cancel(true);
					finish();
				}
			});
 		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			txtConnection.setText("شکیبا باشید . . .");
			downloadDialog.show();
		}

		protected void onCancelled()
		{
			super.onCancelled();
			if (!isFinishing())
				onPostExecute(null);
		}

		@Override
		protected String doInBackground(String... sUrl)
		{
			PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running during the request. It is released in
			// finally whether or not the request succeeds. This local shadows the activity's
			// screen-dim lock.
			PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getName());
			wl.acquire();
			try
			{
				WebServer WS= new WebServer();
				JSONObject json=WS.FileInfo(Integer.toString(ID));
				if (json == null)
				  {
					fileInfo.cancel(true);
				  }
				else
				  if (!"1".equals(json.getString("err")))
					{
					try
						{
						Downloads=json.getString("downloads");
						}
					catch (Exception ex)
						{
						 fileInfo.cancel(true);
					}
				}
				else
				{
					fileInfo.cancel(true);
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				wl.release();
			}
			// Always null, so onPostExecute decides success only by whether the task was
			// cancelled.
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			downloadDialog.dismiss();
			if (!isCancelled())
			{
				if (result != null)
				{
					Toast.makeText(context,"خطا در برقراری ارتباط. لطفا بعدا سعی کنید.",Toast.LENGTH_LONG).show();
				}
				else
				{
					// Caches the server count in the local row, so the next opening of this screen
					// shows it even without a connection.
					db=new MyDatabase(About_Files.this, "maddah");
					sqlite=db.getWritableDatabase();
					ContentValues v = new ContentValues();
					v.put("downloads", Downloads);
					sqlite.update("file", v, "id=" + ID, null);
					sqlite.close();
					db.close();
 					txtDownlodCount.setText("تعداد دانلود : "+ Downloads);
				}
			}
			else
			{
				Toast.makeText(context,"خطا در برقراری ارتباط. لطفا بعدا سعی کنید.",Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

}
