/*
 * Builds form parameter lists for one remote endpoint and hands them to a JSONParser, which
 * returns the parsed JSON reply. Every request carries the same pro_id value plus an ides value
 * naming the operation, followed by that operation's own fields. Each method catches any exception
 * and returns null in its place, so callers must cope with a null result.
 */
package Defult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WebServer {
	String URL = "http://www.appserver.example/Apps/";
	private JSONParser jsonParser = new JSONParser();

	public JSONObject DownlodFile(Integer File_ID) {
		JSONObject Json = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("pro_id", "nava"));
			values.add(new BasicNameValuePair("ides", "getfile"));
			// A null File_ID fails on unboxing here, which the catch turns into a null return.
			values.add(new BasicNameValuePair("file_id", Integer
					.toString(File_ID)));
			Json = jsonParser.getJSONFromUrl(URL, values);
		} catch (Exception ex) {
		}
		return Json;
	}

	public JSONObject GetLiked() {
		JSONObject Json = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("pro_id", "nava"));
			values.add(new BasicNameValuePair("ides", "bartarin"));
			// Each operation goes through its own JSONParser method, so the reply parsing can
			// differ per request.
			Json = jsonParser.getLikedfromUrl(URL, values);
		} catch (Exception ex) {
		}
		return Json;
	}
	/**
	 * Values are sent as given; Contact passes a Message that has already been re-encoded byte for
	 * byte into ISO-8859-1 characters.
	 */
	public JSONObject SendContact(String Mac, String Email, String Msg) {
		JSONObject Json = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("pro_id", "nava"));
			values.add(new BasicNameValuePair("ides", "sendcommand"));
			values.add(new BasicNameValuePair("macip", Mac));
			values.add(new BasicNameValuePair("email", Email));
			values.add(new BasicNameValuePair("msg", Msg));
			Json = jsonParser.SendContact(URL,values);
		} catch (Exception ex) {
		}
		return Json;
	}
	
	public JSONObject FileInfo(String ID) {
		JSONObject Json = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("pro_id", "nava"));
			values.add(new BasicNameValuePair("ides", "getfileinfo"));
			values.add(new BasicNameValuePair("id",ID));
			
			Json = jsonParser.GetFileInfo(URL,values);
		} catch (Exception ex) {
		}
		return Json;
	}
}
