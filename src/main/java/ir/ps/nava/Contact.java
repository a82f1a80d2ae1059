/*
 * Contact form screen that shows a random header image and checks the email and message fields.
 * When a network is available, it sends both to the server on a background task and then closes
 * itself. The task looks up a device MAC address and calls WebServer.SendContact. It shows the
 * outcome as a toast after the activity has already finished.
 */
package ir.ps.nava;

import Defult.Some;
import Defult.Utils;
import Defult.WebServer;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import java.util.Random;

import org.json.JSONObject;

public class Contact extends Activity {
	EditText txtEmail;
	MultiAutoCompleteTextView txtMessage;
	String Message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		txtEmail = findViewById(R.id.txtEmail);
		txtMessage = findViewById(R.id.txtMessage);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// If picking or setting the header fails, the header keeps whatever image the layout gives
		// it.
		try {
			Random r = new Random();
			// header is always 1 to 10, so only headers h1 to h10 are picked.
			int header = r.nextInt(10) + 1;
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
		} catch (Exception ex) {
		}
		Button btnSendContact = findViewById(R.id.btnSendContact);
		btnSendContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!txtEmail.getText().toString().equals("")
						&& !txtMessage.getText().toString().equals("")) {
					if (txtEmail.getText().toString().contains("@")
							&& txtEmail.getText().toString().contains(".")) {
						// With no active network, the form closes without sending and the typed
						// text is lost.
						if (!Some.hasConnection(Contact.this)) {
							Toast.makeText(Contact.this,
									"به اینترنت متصل نیستید", Toast.LENGTH_LONG)
									.show();
							finish();
						} else {
							try{
								String text = txtMessage.getText().toString();
								// Each UTF-8 byte becomes one ISO-8859-1 character, so a letter
								// encoded in two bytes turns into two characters. If the encoding
								// call fails, the raw text is sent instead.
								Message=new String (text.getBytes("UTF-8"),"ISO-8859-1");
							}
							catch(Exception ex){Message=txtMessage.getText().toString();}
							// Message must be set before execute because doInBackground reads it. The
							// activity finishes right after, yet the task still reads txtEmail and
							// shows its toast on Contact.this.
							SendCamment s = new SendCamment(Contact.this);
							s.execute("");
							finish();
						}
					} else {
						Toast.makeText(Contact.this,
								"ایمیل به درستی وارد نشده است.",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(Contact.this, "هر دو قسمت را پر کنید",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Rus carries the result text from doInBackground to onPostExecute; the String result itself
	 * is always null and unused.
	 */
	class SendCamment extends AsyncTask<String, Integer, String> {
		private Context context;
		String Rus,Mac;

		public SendCamment(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				// wlan0 is tried first, then eth0, and if both give an empty string the literal
				// "NULL" is sent as the address.
				Mac = Utils.getMACAddress("wlan0"); // WLAN MAC address
				if(Mac.equals("")){
					Mac = Utils.getMACAddress("eth0"); // LAN MAC address
					if(Mac.equals("")){Mac="NULL";}
				}
				WebServer WS = new WebServer();
				JSONObject Json = WS.SendContact(Mac, txtEmail.getText()
						.toString(),Message);
				// A null reply from SendContact makes getString throw, which lands in the catch
				// and gives the same error text as a non-zero err.
				if (!Json.getString("err").equals("0")) {
					Rus = "خطا در برقراری ارتباط";
				} else {
					Rus = "پیام با موفقیت ارسال شد.";
				}
			} catch (Exception ex) {
				Rus = "خطا در برقراری ارتباط";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The toast uses the outer activity rather than the stored context field.
			Toast.makeText(Contact.this, Rus, Toast.LENGTH_LONG).show();
		}
	}
}
