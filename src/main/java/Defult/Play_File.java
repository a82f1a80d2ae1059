/*
 * Plays one fixed mp3 from the Nava folder on external storage, releasing any earlier player first
 * so repeated calls replace it; every failure is swallowed.
 */
package Defult;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

public class Play_File {
	Context c;
	MediaPlayer m;
	String sdcard = Environment.getExternalStorageDirectory().toString();

	public Play_File(Context c) {
		this.c = c;
	}
	public void Play()
	{
		try{
			if (m != null)
				m.release();
			m=new MediaPlayer();
			m.setDataSource(sdcard + "/Nava/a.mp3");
			m.prepare();
			m.start();
		}catch(Exception ex){}
	}
	protected void setProgressText() {
		
	}
}
