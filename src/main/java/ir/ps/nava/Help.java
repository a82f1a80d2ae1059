/*
 * Shows the help screen and, each time it is created, replaces the header picture with one chosen
 * at random; nothing is read from the intent or stored.
 */
package ir.ps.nava;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Random;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, otherwise ImageHeader is null and the resulting exception
		// is swallowed, leaving the header unchanged.
		setContentView(R.layout.ac_help);
		try {
			Random generator = new Random();
			// header is always 1..10, so one of h1..h10 is shown. Any failure loading it is ignored
			// and the layout's header is kept.
			int header = generator.nextInt(10) + 1;
			ImageView ImageHeader = findViewById(R.id.ImageHeader);
			switch (header) {
			// The drawn number n selects drawable hn, so a draw of 7 shows h7.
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
	}
}
