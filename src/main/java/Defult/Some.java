package Defult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;

public class Some
{
	/**
	 * Returns true only on the first call. The flag is set to false and committed before
	 * returning, so every later call sees false.
	 */
	public static boolean is_first_run(Context context){
        // First run Manager
    	boolean Return=false;
		SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(context); 
		boolean is = SP.getBoolean("First_Run", true);
		if(is){
			SharedPreferences.Editor E = SP.edit(); 
			E.putBoolean("First_Run", false);
			E.commit();
			Return=true;
		}
    	return Return;
    }
	public static boolean hasConnection(Context context) {
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts, without checking whether it is actually connected.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			return true;
		} else
			return false;
	}
	/**
	 * Starts Second after "times" milliseconds on the calling thread's looper. When finish is true,
	 * First must be an Activity because it is cast and finished. The Thread is only used as a
	 * Runnable and is never started.
	 */
	public static void move(final Context First,final Class<?> Second,int times,final boolean finish){
		   Handler  handler = new Handler();
		   handler.postDelayed(new Thread(){
		   @Override
		   public void run() {
		     // call another activity
		     Intent main=new Intent(First,Second);
		     First.startActivity(main);
		     if(finish){((Activity) First).finish();}
		   }
		  }, times);
	}
}
