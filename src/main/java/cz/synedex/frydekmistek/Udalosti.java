/*
 * Shows a list of events loaded off the UI thread. onCreate adds a list header, opens a progress
 * dialog and starts WebThread. WebThread runs NactiAkce, which fills the shared akce list either
 * from an HTML event table or from an XML event search, chosen by the pozice extra. WebThread then
 * posts a bundle to handler, which on the main thread binds MyCustomAdapter to akce or shows an
 * error and closes the activity. Tapping a row opens that event's url with an ACTION_VIEW intent.
 */
package cz.synedex.frydekmistek;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.tidy.Tidy;

public class Udalosti extends ListActivity {

	ListView listView;
	ProgressDialog progressDialog;
	/**
	 * Filled only by the worker thread in NactiAkce; the UI reads it once handler has received the
	 * worker's message.
	 */
	List<Akce> akce = new ArrayList<Akce>();
	WebThread webThread;
	MyLocation myLocation = new MyLocation();

	/**
	 * Runs the network load and parse so the UI thread never blocks, then reports "ok" or the
	 * error text under the key "konec".
	 */
	public class WebThread extends Thread {
		Handler mHandler;

		WebThread(Handler h) {
			mHandler = h;
		}

		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();

			try {
				NactiAkce();
				b.putString("konec", "ok");
			} catch (Exception e) {
				// String.valueOf turns a null message into the text "null", so handler never gets
				// a null value and treats it as a failure.
				b.putString("konec", String.valueOf(e.getLocalizedMessage()));
			}
			
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so its
	 * messages are handled on that thread, where views may be touched.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.getData().getString("konec").equals("ok")) {
				listView.setAdapter(new MyCustomAdapter(getBaseContext(),
						R.layout.row3, akce));
				progressDialog.dismiss();
				// An empty result counts as success but still closes the activity after the toast.
				if (akce.isEmpty()) {
					Toast toast = Toast.makeText(getBaseContext(),
							getString(R.string.zadne_udalosti),
							Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
			} else {
				Toast toast = Toast.makeText(getBaseContext(),
						getString(R.string.udalosti_pripojeni),
						Toast.LENGTH_LONG);
				toast.show();
				progressDialog.dismiss();
				finish();
			}
		}
	};

	/**
	 * Builds akce from one of two sources. If the pozice extra maps to a category value, it
	 * scrapes an HTML table; otherwise it reads an XML event search. Any exception propagates to
	 * WebThread.run.
	 */
	public void NactiAkce() throws Exception {
		Intent myIntent = getIntent();
		int pozice = myIntent.getIntExtra("pozice", -1);

		String typ = "";
		// For example, pozice 2 sends category 10. Any unlisted value, including the default -1
		// when the extra is missing, leaves typ empty and selects the XML branch.
		switch (pozice) {
		case 0:
			typ = "2";
			break;
		case 1:
			typ = "1";
			break;
		case 2:
			typ = "10";
			break;
		case 3:
			typ = "42";
			break;
		case 4:
			typ = "7";
			break;
		case 5:
			typ = "17";
			break;
		case 6:
			typ = "9";
			break;
		case 7:
			typ = "16";
			break;
		case 8:
			typ = "8";
			break;
		case 9:
			typ = "11";
			break;
		}

		if (!typ.equals("")) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://kulturafm.cz/index.php?category="
							+ typ
							+ "&option=com_jevents&view=range&task=range.listevents&Itemid=62");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStreamReader isr = new InputStreamReader(httpResponse
					.getEntity().getContent(), "UTF-8");

			// Tidy turns the possibly malformed HTML page into a DOM so it can be walked like XML.
			Tidy tidy = new Tidy();
			tidy.setXmlOut(true);
			tidy.setShowWarnings(false);
			tidy.setQuiet(true);

			Document doc = tidy.parseDOM(isr, null);
			doc.getDocumentElement().normalize();

			NodeList tablesList = doc.getElementsByTagName("table");
			for (int i = 0; i < tablesList.getLength(); i++) {
				NamedNodeMap attr = tablesList.item(i).getAttributes();
				String classValue = "";
				if (attr != null) {
					Node node = attr.getNamedItem("class");
					if (node != null)
						classValue = node.getNodeValue();
				}
				// Only tables with class ev_table2 hold events; each child of such a table is
				// treated as one event row.
				if (classValue.equals("ev_table2")) {
					NodeList actionsList = tablesList.item(i).getChildNodes();

					for (int j = 0; j < actionsList.getLength(); j++) {
						NodeList actionList = actionsList.item(j)
								.getChildNodes();

						// A row with a single child ends the whole method, and the events already
						// added stay in akce.
						if (actionList.getLength() == 1)
							return;

						String datumACas = "";
						String nazev = "";
						String typAkce = "";
						String url = "";

						// Cells are read by position: 0 is date and time, 1 is type, 2 is the
						// title link, 3 is the place. The value is the first text node inside each
						// cell's first child.
						for (int k = 0; k < actionList.getLength(); k++) {
							NodeList sloupecList = actionList.item(k)
									.getChildNodes();
							if (sloupecList != null && sloupecList.getLength() > 0) {
								NodeList hodnotyList = sloupecList.item(0)
										.getChildNodes();
								
								if (hodnotyList != null && hodnotyList.getLength() > 0) {
										switch (k) {
									case 0:
										datumACas = hodnotyList.item(0)
												.getNodeValue();
										break;
									case 1:
										typAkce = hodnotyList.item(0)
												.getNodeValue();
										break;
									case 2: {
										nazev = hodnotyList.item(0)
												.getNodeValue();
										url = "http://kulturafm.cz";
										// The link's href is relative, so the site root is
										// prepended to form an absolute address for the click
										// handler.
										url += sloupecList.item(0)
												.getAttributes()
												.getNamedItem("href")
												.getNodeValue();
										break;
									}
									case 3: {
										String misto = hodnotyList.item(0)
												.getNodeValue();
										// An event is added only when its fourth cell is reached,
										// using values gathered from earlier cells of the same
										// row. A row without a readable place cell is dropped.
										akce.add(new Akce(nazev, datumACas,
												typAkce, misto, url));
										break;
									}
									}
								}
							}
						}
					}
				}
			}
		} else {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://api.eventsaround.me/search?datatype=xml&time=d&limit=100&lat=49.6793275&lng=18.3468869");
			HttpResponse httpResponse = httpClient.execute(httpPost);

			DocumentBuilder db = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			db.isValidating();
			Document doc = db.parse(httpResponse.getEntity().getContent());
			doc.getDocumentElement().normalize();

			NodeList eventsList = doc.getElementsByTagName("event");

			for (int i = 0; i < eventsList.getLength(); i++) {

				NodeList eventChildNodes = eventsList.item(i).getChildNodes();

				String datumACas = "";
				String nazev = "";
				String misto = "";
				String latitude = "";
				String longitude = "";
				NodeList childList;

				// Children of each event element are matched by tag name, so their order and any
				// unknown elements do not matter; missing fields stay empty strings.
				for (int j = 0; j < eventChildNodes.getLength(); j++) {
					Node eventChild = eventChildNodes.item(j);
					if (eventChild.getNodeName().equals("name"))
						nazev = eventChild.getTextContent();
					else if (eventChild.getNodeName().equals("when")) {
						childList = eventChild.getChildNodes();
						for (int k = 0; k < childList.getLength(); k++) {
							Node child = childList.item(k);
							if (child.getNodeName().equals("start"))
								datumACas = child.getTextContent();
						}
					} else if (eventChild.getNodeName().equals("location")) {
						childList = eventChild.getChildNodes();
						for (int k = 0; k < childList.getLength(); k++) {
							Node child = childList.item(k);
							if (child.getNodeName().equals("address"))
								misto = child.getTextContent();
							else if (child.getNodeName().equals("latitude"))
								latitude = child.getTextContent();
							else if (child.getNodeName()
									.equals("longtitude")
									|| child.getNodeName().equals(
											"longitude"))
								longitude = child.getTextContent();
						}
					}
				}

				// The address is passed in the type position, so the row shows it in row3Typ and
				// the date line gets no place suffix. The url is a geo URI. For example, latitude
				// 49.1, longitude 18.2 and address "Main St" give geo:49.1,18.2?z=17&q=Main+St.
				akce.add(new Akce(nazev, datumACas, misto, "", "geo:"
						+ latitude + "," + longitude + "?z=17&q="
						+ URLEncoder.encode(misto, "UTF-8")));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuKonec:
			// Sends the whole task to the background instead of finishing this activity.
			moveTaskToBack(true);
			return true;
		case R.id.menuOAplikaci: {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.app_name);
			adb.setMessage(Html.fromHtml(getString(R.string.oaplikaci)));
			adb.setNeutralButton("Ok", null);
			AlertDialog dialog = adb.create();
			dialog.show();
			// The message view exists only after show(), so links in the HTML text can be made
			// clickable only at this point.
			TextView tv = (TextView) dialog.findViewById(android.R.id.message);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public class MyCustomAdapter extends ArrayAdapter<Akce> {

		public MyCustomAdapter(Context context, int textViewResourceId,
				List<Akce> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call, without reusing convertView. It reads from akce by
			// position, which is the same list the adapter was built on.
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.row3, parent, false);

			TextView nadpis = (TextView) row.findViewById(R.id.row3Nadpis);
			nadpis.setText(akce.get(position).nazev);

			TextView datum = (TextView) row.findViewById(R.id.row3Datum);
			String s = akce.get(position).datumACas;
			// The place is appended only when it is non-empty, giving for example "date, place".
			if (!akce.get(position).misto.equals(""))
				s += (", " + akce.get(position).misto);
			datum.setText(s);

			TextView typ = (TextView) row.findViewById(R.id.row3Typ);
			typ.setText(akce.get(position).typ);

			return row;
		}
	}

	/**
	 * One event as displayed. Instances are ordered by comparing nazev.
	 */
	public class Akce implements Comparable<Akce> {
		public String nazev;
		public String datumACas;
		public String typ;
		public String misto;
		public String url;

		public Akce() {
		}

		public Akce(String n, String d, String t, String m, String u) {
			nazev = n;
			datumACas = d;
			typ = t;
			misto = m;
			url = u;
		}

		@Override
		public int compareTo(Akce a) {
			return nazev.compareTo(a.nazev);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String nazev = getIntent().getStringExtra("nazev");

		// start the location lookup
		myLocation.getLocation(this, locationResult);

		listView = getListView();

		LayoutInflater inflater = getLayoutInflater();
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header,
				listView, false);
		// The header is added here, before handler later sets the adapter, as ListView requires on
		// older platform versions. It is not selectable and takes list position 0.
		listView.addHeaderView(header, null, false);

		if (nazev != null) {
			TextView tv = (TextView) findViewById(R.id.headerPodnadpis);
			tv.setText(nazev);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent newIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(akce.get(position - 1).url));
				startActivity(newIntent);
			}
		});

		// nacti program
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.nacita_se_program), true);
		// The handler is passed in so the worker can report back to the main thread once akce is
		// filled.
		webThread = new WebThread(handler);
		webThread.start();
	}

	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
		}
	};

}
