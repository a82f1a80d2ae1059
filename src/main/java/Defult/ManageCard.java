/*
 * Static helpers for checking, deleting and creating files and folders on external storage, where
 * failures come back as false or are ignored rather than thrown.
 */
package Defult;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ManageCard
{
	public static boolean Delete(File Path)
	{
		try
		{
			if (Path.exists())
			{
				return Path.delete();
			}
			return false;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	public static boolean Exists(File Path)
	{
		return Path.exists();
	}
	/**
	 * Path is appended to the storage root as is, so "/Nava" gives root/Nava, but "Nava" would
	 * fuse onto the root's last name.
	 */
	public static void CreateFolder(String Path)
	{
		File SDCardRoot = new File(Environment.getExternalStorageDirectory() + Path);
		if (!SDCardRoot.exists())
		{
			boolean result = SDCardRoot.mkdirs();
			if (result)
				Log.d("MyTag", "Successfully created folders");
		}
	}
}
