/*
 * Sends one form-encoded POST per call and returns the reply body parsed as a JSONObject.
 * getLikedfromUrl, SendContact and GetFileInfo only forward to getJSONFromUrl, so all of them
 * share one request, read and parse path, and every I/O or parse failure goes to the caller.
 */
package Defult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONObject;

/**
 * Posts the values form-encoded (at UrlEncodedFormEntity's default charset) to the server and
 * parses its answer as a JSONObject. Any failure is thrown on to WebServer's catch.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url, List<NameValuePair> values) throws Exception {
		UrlEncodedFormEntity form = new UrlEncodedFormEntity(values);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", form.getContentType().getValue());
		OutputStream output = connection.getOutputStream();
		form.writeTo(output);
		output.close();
		// For an error status such as 404, getInputStream throws an IOException, so only a
		// successful answer reaches the parser.
		InputStream input = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte data[] = new byte[1024];
		int count;
		// read may fill less than the 1024-byte buffer, so only count bytes are copied each round;
		// -1 marks the end of the body.
		while ((count = input.read(data)) != -1)
			answer.write(data, 0, count);
		input.close();
		// The bytes are decoded as UTF-8 whatever charset the reply declares, and a body that is
		// not one JSON object makes the constructor throw a JSONException.
		return new JSONObject(answer.toString("UTF-8"));
	}

	public JSONObject getLikedfromUrl(String url, List<NameValuePair> values) throws Exception {
		return getJSONFromUrl(url, values);
	}

	public JSONObject SendContact(String url, List<NameValuePair> values) throws Exception {
		return getJSONFromUrl(url, values);
	}

	public JSONObject GetFileInfo(String url, List<NameValuePair> values) throws Exception {
		return getJSONFromUrl(url, values);
	}
}
