/*
 * Shows a list of greeting phrases, each row pairing a word with its pronunciation, Khmer text and
 * sound entry, and adds banner and interstitial ads plus share and rate menu actions. onCreate
 * styles the action bar with a Khmer-rendered custom title and sets the layout. It then calls
 * init, which reads four parallel string arrays and the ad counter, and initData, which builds
 * KhmerVo rows on a background thread and hands them to a ProductListAdapter on the UI thread. The
 * interstitial is loaded into mInterstitialAd at startup and is shown from onBackPressed when the
 * counter equals 1.
 */
package com.valvirel.khmertranslator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valvirel.adapter.ProductListAdapter;
import com.valvirel.vo.KhmerVo;
import com.valvirel.widget.KhmerRender;
import com.valvirel.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class GreetingList extends AppCompatActivity {

	// Declare Variable
	private ListView listViewTranslateSound;
	private ProgressBar progressBar;
	private ProductListAdapter SoundAdapter;
	/**
	 * Assigned by the background task and read in onPostExecute; it stays null until the guarded
	 * block in doInBackground runs at least once.
	 */
	List<KhmerVo> khmerVos;
	/**
	 * These four arrays are parallel: entry i of each one supplies the word, pronunciation, Khmer
	 * text and sound value of the same row.
	 */
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] soundsSoundIndex;
	/*
	 * to display add,this is counter,0 by default,1=will display everytime
	 * other number=never display
	 */

	private int numberclick;
	// admob
	private AdView mAdView;
	/**
	 * Holds a loaded ad only after the load callback succeeds, and is reset to null when a load
	 * fails; displayInterstitial checks it before calling show.
	 */
	private InterstitialAd mInterstitialAd;
	// custom textview
	private MyTextView customTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// background color of actionbar
		BitmapDrawable background = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.action_bar_pink);

		// Each of these calls needs the theme to supply an action bar, because getSupportActionBar
		// returns null otherwise.
		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Change Font
		LayoutInflater inflater = LayoutInflater.from(this);
		customTitle = (MyTextView) inflater.inflate(
				R.layout.actionbar_layout_text, null);
		// The greeting title is passed through KhmerRender, and the title view displays whatever
		// renderKhmer returns.
		customTitle.setText(new KhmerRender().renderKhmer(
				getString(R.string.greeting_title)));
		getSupportActionBar().setCustomView(customTitle);
		// The layout must be set before init, because init finds the list view with findViewById,
		// which only finds views after setContentView.
		setContentView(R.layout.activity_word_list);
		// init must run before initData, since the background task reads the arrays that init
		// fills.
		init();
		initData();
		// initialize admob
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Only onAdLoaded reacts, by calling showBannerAd; the other listener callbacks are left
		// empty.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClicked() {
			}
		});
		// Interstitial add
		showInstitialAd();
	}
    //show banner add
	private void showBannerAd() {
		// Configures a new AdView instance with the standard banner size and the ad unit id from
		// string resources.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}
	private void showInstitialAd(){
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading is asynchronous and the result arrives in the callback, so a back press before
		// the load finishes finds mInterstitialAd still null and only logs a message.
		InterstitialAd.load(this,getString(R.string.interstitial_adm), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
					}
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						mInterstitialAd= null;
					}
				});
	}
	public  void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.

		switch (item.getItemId()) {

		// Routing the up button through onBackPressed gives it the same interstitial check and
		// finish as the back key.
		case android.R.id.home:
			// Code will run when app icon/"up" button in actionbar is clicked
			onBackPressed();
			return true;
		case R.id.action_share_sub:
			// Code will run when share option is clicked
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			/* Fill it with Data */
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Khmer Translator");

			String shareText = "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator";
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					shareText);

			/* Send it off to the Activity-Chooser */
			try {
				// If no activity can handle the chooser, the exception is caught and the share
				// does nothing further.
				startActivity(Intent.createChooser(emailIntent, "Share to"));
			} catch (ActivityNotFoundException e) {
			}

			return true;


		case R.id.action_rate_sub:
			// Code will run when rate this app option is clicked
			final String app_name = "com.valvirel.khmertranslator";
			// Opens the app's store page with ACTION_VIEW; if nothing can handle it, a toast
			// reports the failure instead of crashing.
			Uri market_uri = Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ app_name);
			Intent rate_app_intent = new Intent(Intent.ACTION_VIEW, market_uri);
			try {
				startActivity(rate_app_intent);
			} catch (ActivityNotFoundException anfe) {
				Toast.makeText(getApplicationContext(),
						"Couldn't launch the market", Toast.LENGTH_LONG).show();
			}

			return true;

		default:
			// Item ids not handled above fall through to the superclass, and its result is
			// returned.
			return super.onOptionsItemSelected(item);
		}
	}

	public void init() {
		txtWord = getResources().getStringArray(R.array.greeting_word);
		txtPronounciation = getResources().getStringArray(
				R.array.greeting_pronounciation);
		txtKhmer = getResources().getStringArray(R.array.greeting_khmer);
		soundsSoundIndex = getResources().getStringArray(
				R.array.greeting_sound);
		listViewTranslateSound= findViewById(R.id.action_list_situation);
		// Read from the launching intent's "numbershowads" extra and defaults to 0 when the extra
		// is absent; only the value 1 makes onBackPressed show the interstitial.
		numberclick=getIntent().getIntExtra("numbershowads",0);
	}

	private void initData() {
		// onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
		// thread, so views are touched only in the first and last of these.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				// Look up the progress bar shown while the list is built
				progressBar = findViewById(R.id.progressBar);
			}

			@Override
			protected void onPostExecute(Void result) {
				SoundAdapter = new ProductListAdapter(GreetingList.this,
						khmerVos,null);
				listViewTranslateSound
						.setAdapter(SoundAdapter);
				// The progress bar is hidden only after the adapter has been attached, so it stays
				// visible while the rows are built.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			protected Void doInBackground(Void... arg0) {

				// The nested checks hold for each i below the length of the shortest of the four
				// arrays. On every such pass the same 18 rows, built from indices 0 to 17, replace
				// the list. For example, with four arrays of 18 entries there are 18 passes and
				// khmerVos ends with 18 rows. With any empty array the body never runs and
				// khmerVos stays null. Indices up to 17 require every array to have at least 18
				// entries, or an ArrayIndexOutOfBoundsException is thrown.
				for (int i = 0; i < txtWord.length; i++) {

					if (i < txtPronounciation.length) {

						if (i < txtKhmer.length) {

							if (i < soundsSoundIndex.length) {

								// The ids run from 96 to 113 in array order, so the id equals 96
								// plus the index; for example, entry 17 gets id 113.
								KhmerVo k1 = new KhmerVo(96, txtWord[0], txtPronounciation[0],
										txtKhmer[0], soundsSoundIndex[0]);
								KhmerVo k2 = new KhmerVo(97, txtWord[1], txtPronounciation[1],
										txtKhmer[1], soundsSoundIndex[1]);
								KhmerVo k3 = new KhmerVo(98, txtWord[2], txtPronounciation[2],
										txtKhmer[2], soundsSoundIndex[2]);
								KhmerVo k4 = new KhmerVo(99, txtWord[3], txtPronounciation[3],
										txtKhmer[3], soundsSoundIndex[3]);
								KhmerVo k5 = new KhmerVo(100, txtWord[4], txtPronounciation[4],
										txtKhmer[4], soundsSoundIndex[4]);
								KhmerVo k6 = new KhmerVo(101, txtWord[5], txtPronounciation[5],
										txtKhmer[5], soundsSoundIndex[5]);
								KhmerVo k7 = new KhmerVo(102, txtWord[6], txtPronounciation[6],
										txtKhmer[6], soundsSoundIndex[6]);
								KhmerVo k8 = new KhmerVo(103, txtWord[7], txtPronounciation[7],
										txtKhmer[7], soundsSoundIndex[7]);
								KhmerVo k9 = new KhmerVo(104, txtWord[8], txtPronounciation[8],
										txtKhmer[8], soundsSoundIndex[8]);
								KhmerVo k10 = new KhmerVo(105, txtWord[9], txtPronounciation[9],
										txtKhmer[9], soundsSoundIndex[9]);

								KhmerVo k11 = new KhmerVo(106, txtWord[10], txtPronounciation[10],
										txtKhmer[10], soundsSoundIndex[10]);
								KhmerVo k12 = new KhmerVo(107, txtWord[11], txtPronounciation[11],
										txtKhmer[11], soundsSoundIndex[11]);
								KhmerVo k13 = new KhmerVo(108, txtWord[12], txtPronounciation[12],
										txtKhmer[12], soundsSoundIndex[12]);
								KhmerVo k14 = new KhmerVo(109, txtWord[13], txtPronounciation[13],
										txtKhmer[13], soundsSoundIndex[13]);
								KhmerVo k15 = new KhmerVo(110, txtWord[14], txtPronounciation[14],
										txtKhmer[14], soundsSoundIndex[14]);
								KhmerVo k16 = new KhmerVo(111, txtWord[15], txtPronounciation[15],
										txtKhmer[15], soundsSoundIndex[15]);
								KhmerVo k17 = new KhmerVo(112, txtWord[16], txtPronounciation[16],
										txtKhmer[16], soundsSoundIndex[16]);
								KhmerVo k18 = new KhmerVo(113, txtWord[17], txtPronounciation[17],
										txtKhmer[17], soundsSoundIndex[17]);

								// A fresh list is created on each pass, and onPostExecute reads
								// the one from the last pass.
								khmerVos = new ArrayList<KhmerVo>();
								khmerVos.add(k1);
								khmerVos.add(k2);
								khmerVos.add(k3);
								khmerVos.add(k4);
								khmerVos.add(k5);
								khmerVos.add(k6);
								khmerVos.add(k7);
								khmerVos.add(k8);
								khmerVos.add(k9);
								khmerVos.add(k10);
								khmerVos.add(k11);
								khmerVos.add(k12);
								khmerVos.add(k13);
								khmerVos.add(k14);
								khmerVos.add(k15);
								khmerVos.add(k16);
								khmerVos.add(k17);
								khmerVos.add(k18);

							}

						}

					}

				}

				return null;
			}

		}.execute();

	}
	// Creating the action bar menu
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.menu_sub, menu);
				// Returning true makes the inflated menu_sub items appear in the action bar.
				return true;
			}
	@Override
	public void onBackPressed() {
		// The superclass handles the back press first; the interstitial is shown only when
		// numberclick is 1, and finish then closes the activity.
		super.onBackPressed();
		// display add
		if (numberclick==1) {
		displayInterstitial();

		}
		finish();
	}
}
