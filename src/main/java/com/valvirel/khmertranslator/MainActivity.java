/*
 * Shows the app's home screen: a list of sixteen phrase categories whose rows each open a matching
 * activity, plus an action bar with a rendered Khmer title, a banner ad and menu actions. onCreate
 * styles the action bar, sets the layout, reads a preference, calls init to fill and wire the
 * list, then starts ad loading. One click counter is shared by all rows. It cycles through 0 to 4
 * and is sent to every screen it opens as the "numbershowads" extra. The back key needs two
 * presses to exit, and the second press ends the whole process.
 */
package com.valvirel.khmertranslator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valvirel.adapter.MainListAdapter;
import com.valvirel.objects.SharedPreferenceSave;
import com.valvirel.vo.ObjectVo;
import com.valvirel.widget.KhmerRender;
import com.valvirel.widget.MyTextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity{
	/**
	 * Set by the first back press. onKeyDown checks it to choose between showing the toast and
	 * exiting.
	 */
	boolean exitToastShown = false;
	/**
	 * Row clicks since the last reset, kept in the range 0 to 4 and shared by every row of the
	 * list.
	 */
	private int numberclick = 0;
	/**
	 * Inflated without a parent and installed as the action bar's custom view, so it takes the
	 * place of the hidden default title.
	 */
	private MyTextView 		customTitle;
	private AdView mAdView;
	/**
	 * Read from the "ShowAd" key of "MyPrefsFile", defaulting to true when the key has never been
	 * written.
	 */
	private boolean showAd;
	private SharedPreferences prefs;
	private SharedPreferenceSave sharedPreferenceSave;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means the action_bar_pink resource must decode to a BitmapDrawable, or a
		// ClassCastException is thrown here.
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_pink);

		getSupportActionBar().setBackgroundDrawable(bg);

		// Hiding the default title and enabling the custom view lets customTitle be shown in its
		// place.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		LayoutInflater inflator = LayoutInflater.from(this);
		
		customTitle = (MyTextView) inflator.inflate(
				R.layout.actionbar_layout_text, null);
		// The Khmer app name passes through KhmerRender before display instead of being set as the
		// raw resource string.
		customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.app_khmer_name)));
		getSupportActionBar().setCustomView(customTitle);

		// Must come before init and findViewById(R.id.adView), since both look up views in this
		// layout and would get null without it.
		setContentView(R.layout.activity_main_list);
		sharedPreferenceSave = new SharedPreferenceSave();
		// Private mode keeps this preferences file readable only by this app.
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		showAd = prefs.getBoolean("ShowAd", true);
		init();

		// Starts the Mobile Ads SDK. The completion callback does nothing, so the ad load below
		// does not wait for it.
		MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// Gets the ad view defined in the layout.
		mAdView = findViewById(R.id.adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		// Only onAdLoaded reacts. The other callbacks are empty, so failures, opens, clicks and
		// closes leave the screen unchanged.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdClosed() {
			}
		});
	}

	/**
	 * Runs from onAdLoaded. It sets the banner size and the unit id from R.string.adUnitid on an
	 * AdView created in this method, separate from mAdView.
	 */
	private void showBannerAd() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}

	/**
	 * Builds the list from getCategories and maps each row position to a screen. Positions 0–15
	 * must stay in the same order as the items built there.
	 */
	public void init() {
		// The order of rows in this list fixes which position the click listener below maps to
		// each screen.
		ArrayList<ObjectVo> categories = getCategories();
		ListView lvSituation = findViewById(R.id.lv_situation);
		lvSituation.setAdapter(new MainListAdapter(MainActivity.this, categories));
		lvSituation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Count clicks in a cycle of five; the count is passed on for ad display
				numberclick = numberclick+1;
				// With numberclick starting at 0, clicks one to four pass 1 to 4, the fifth passes
				// 0, and the sixth starts again at 1.
				if(numberclick==5){
					numberclick=0;
				}
				// The checks are separate ifs, but each tests a different position, so at most one
				// activity starts per click. A position above 15 starts nothing but still advances
				// the counter.
				if (position == 0) {
					Intent myIntent = new Intent(getApplicationContext(), GreetingList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 1) {
					Intent myIntent = new Intent(getApplicationContext(), GeneralConversation.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 2) {
					Intent myIntent = new Intent(getApplicationContext(), EatOutList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 3) {
					Intent myIntent = new Intent(getApplicationContext(), NumberList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 4) {
					Intent myIntent = new Intent(getApplicationContext(), HotelList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 5) {
					Intent myIntent = new Intent(getApplicationContext(), SickList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 6) {
					Intent myIntent = new Intent(getApplicationContext(), DatingList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 7) {
					Intent myIntent = new Intent(getApplicationContext(), ClothesList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 8) {
					Intent myIntent = new Intent(getApplicationContext(), ShoppingList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 9) {
					Intent myIntent = new Intent(getApplicationContext(), TroubleList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 10) {
					Intent myIntent = new Intent(getApplicationContext(), MoneyList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 11) {
					Intent myIntent = new Intent(getApplicationContext(), TransportaionList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 12) {
					Intent myIntent = new Intent(getApplicationContext(), DirectionAndPlace.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 13) {
					Intent myIntent = new Intent(getApplicationContext(), FamilyList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 14) {
					Intent myIntent = new Intent(getApplicationContext(), ColorList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}
				if (position == 15) {
					Intent myIntent = new Intent(getApplicationContext(), BodyList.class);
					myIntent.putExtra("numbershowads", numberclick);
					startActivity(myIntent);
				}

			}
		});
	}

	/**
	 * Builds sixteen entries in display order, each with a title from string resources and an
	 * image number equal to its list position plus one. Position 0 carries image 1 and position 15
	 * carries image 16.
	 */
	private ArrayList<ObjectVo> getCategories() {
		ArrayList<ObjectVo> results = new ArrayList<ObjectVo>();

		ObjectVo objectVo1 = new ObjectVo();
		objectVo1.setName(getString(R.string.greeting_title));
		objectVo1.setImageNumber(1);
		results.add(objectVo1);

		ObjectVo objectVo2 = new ObjectVo();
		objectVo2.setName(getString(R.string.general_title));
		objectVo2.setImageNumber(2);
		results.add(objectVo2);

		ObjectVo objectVo3 = new ObjectVo();
		objectVo3.setName(getString(R.string.eat_out_title));
		objectVo3.setImageNumber(3);
		results.add(objectVo3);

		ObjectVo objectVo4 = new ObjectVo();
		objectVo4.setName(getString(R.string.number_title));
		objectVo4.setImageNumber(4);
		results.add(objectVo4);

		ObjectVo objectVo5 = new ObjectVo();
		objectVo5.setName(getString(R.string.hotel_title));
		objectVo5.setImageNumber(5);
		results.add(objectVo5);

		ObjectVo objectVo6 = new ObjectVo();
		objectVo6.setName(getString(R.string.sick_title));
		objectVo6.setImageNumber(6);
		results.add(objectVo6);

		ObjectVo objectVo7 = new ObjectVo();
		objectVo7.setName(getString(R.string.date_title));
		objectVo7.setImageNumber(7);
		results.add(objectVo7);

		ObjectVo objectVo8 = new ObjectVo();
		objectVo8.setName(getString(R.string.clothes_title));
		objectVo8.setImageNumber(8);
		results.add(objectVo8);

		ObjectVo objectVo9 = new ObjectVo();
		objectVo9.setName(getString(R.string.shopping_title));
		objectVo9.setImageNumber(9);
		results.add(objectVo9);

		ObjectVo objectVo10 = new ObjectVo();
		objectVo10.setName(getString(R.string.trouble_title));
		objectVo10.setImageNumber(10);
		results.add(objectVo10);

		ObjectVo objectVo11 = new ObjectVo();
		objectVo11.setName(getString(R.string.money_title));
		objectVo11.setImageNumber(11);
		results.add(objectVo11);

		ObjectVo objectVo12 = new ObjectVo();
		objectVo12.setName(getString(R.string.transportation_title));
		objectVo12.setImageNumber(12);
		results.add(objectVo12);

		ObjectVo objectVo13 = new ObjectVo();
		objectVo13.setName(getString(R.string.directionandplace_title));
		objectVo13.setImageNumber(13);
		results.add(objectVo13);

		ObjectVo objectVo14 = new ObjectVo();
		objectVo14.setName(getString(R.string.family_title));
		objectVo14.setImageNumber(14);
		results.add(objectVo14);

		ObjectVo objectVo15 = new ObjectVo();
		objectVo15.setName(getString(R.string.color_title));
		objectVo15.setImageNumber(15);
		results.add(objectVo15);

		ObjectVo objectVo16 = new ObjectVo();
		objectVo16.setName(getString(R.string.body_title));
		objectVo16.setImageNumber(16);
		results.add(objectVo16);
		return results;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the items inflated from menu_main show in the action bar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Opens the store page for this package with ACTION_VIEW. If no installed app can handle
		// the link, a long toast is shown instead of the app crashing.
		if (id == R.id.action_rate) {
			final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ "com.valvirel.khmertranslator");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			return true;
		}
		// Shares the store link as plain text through a chooser. EXTRA_EMAIL holds one empty
		// address, and a missing handler is caught with no message shown.
		if (id == R.id.action_share) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
			try {
				startActivity(Intent.createChooser(sendIntent, "Share to"));
			} catch (android.content.ActivityNotFoundException ex) {
			}
			return true;
		}
		// Opens the favourites screen. Unlike the category screens, it gets no numbershowads
		// extra.
		if (id == R.id.action_favorite) {
			Intent i = new Intent(getApplicationContext(), FavoriteList.class);
			startActivity(i);
			return true;
		}
		// Any other item is passed to the base class, which returns its own result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key in both branches, so the default back handling
		// never runs for it. Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Once set, exitToastShown is never cleared. Every back press after the first one exits
			// at once, however much later it comes.
			if (exitToastShown) {
				exitApp();
				return true;
			} else {
				Toast.makeText(this, "press again to exit App.", Toast.LENGTH_LONG).show();
				exitToastShown = true;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * finish closes this activity, then killProcess ends the app's whole process, including any
	 * other activities and any state held in it.
	 */
	private void exitApp(){
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
