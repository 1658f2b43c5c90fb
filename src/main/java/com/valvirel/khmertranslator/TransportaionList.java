/*
 * Shows a list of transportation phrases with banner and interstitial ads. Each phrase has a word,
 * a pronunciation, Khmer text and a sound name, read from four parallel string-array resources.
 * onCreate styles the action bar with a Khmer-rendered title, then init loads the arrays and
 * views. initData then builds KhmerVo entries on a background thread and hands them to a
 * ProductListAdapter on the UI thread. An interstitial is loaded at startup into mInterstitialAd
 * and is shown on leaving by Back or Up, but only when the launching intent asked for it.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valvirel.adapter.ProductListAdapter;
import com.valvirel.vo.KhmerVo;
import com.valvirel.widget.KhmerRender;
import com.valvirel.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TransportaionList extends AppCompatActivity {
	/**
	 * Gets its adapter only after the background build in initData finishes; until then the
	 * progress bar is showing.
	 */
	private ListView listViewTranslateSound;
	private MyTextView customTitle;
	
	/**
	 * Parallel arrays: index i in each of the four describes the same phrase. They are filled by
	 * init before initData reads them.
	 */
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] soundsSoundIndex;
	
	private ProductListAdapter SoundAdapter;
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute. It stays null until the first loop pass runs.
	 */
	List<KhmerVo> khmerVos;
	private ProgressBar progressBar;

	/**
	 * Null until the load callback delivers an ad, and set back to null when a load fails.
	 * displayInterstitial checks it before showing.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Taken from the launching intent; only the value 1 makes the back path show an interstitial.
	 */
	private int numberclick;
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_pink);
		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		// The title text goes through KhmerRender before display. The default title is hidden
		// above, so only this custom view shows.
		customTitle = (MyTextView) LayoutInflater.from(this).inflate(R.layout.actionbar_layout_text, null);
		customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.transportation_title)));
		getSupportActionBar().setCustomView(customTitle);
		// Must come before init, because init looks up the list and progress bar with findViewById
		// and would get null without a content view.
		setContentView(R.layout.activity_word_list);


		// init must run first: initData's background task reads the arrays, and its post step uses
		// the list view and progress bar that init sets.
		init();
		initData();

		MobileAds.initialize(this, initializationStatus -> {

		});
		// The banner comes from the layout and is loaded with a plain request that has no extra
		// targeting.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				showBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Code to be executed when an ad request fails to load.
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			@Override
			public void onAdClicked() {
				// Code to be executed when the user clicks on an ad.
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
		});
		// load interstitial ad
		showInstitialAd();
	}
	private void showBannerAd() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}
	/**
	 * Starts one asynchronous interstitial load. The result arrives in the callback, so
	 * mInterstitialAd can still be null if the user leaves quickly.
	 */
	private void showInstitialAd() {
		MobileAds.initialize(this, initializationStatus -> {

		});
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(TransportaionList.this, getString(R.string.interstitial_adm), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd = null;
			}
		});
	}
	/**
	 * Shows the loaded interstitial if there is one; otherwise it only writes a debug log line, so
	 * leaving never waits on an ad.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Up is handled the same as Back, so it also passes through the interstitial check in
		// onBackPressed.
		case android.R.id.home: // Respond to the action bar's Up/Home button
		    TransportaionList.this.onBackPressed();
			return true;
		case R.id.action_share_sub:
			// Shares the app's store page as plain text through a chooser. If no activity can take
			// it, the exception is caught and nothing is shown.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			intent.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
			try {
				startActivity(Intent.createChooser(intent, "Share to"));
			} catch (ActivityNotFoundException e) {
			}
			return true;
		case R.id.action_rate_sub:
			// Opens the store page with a VIEW intent; if nothing can handle it, a toast is shown
			// instead of a crash.
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.valvirel.khmertranslator");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			return true;

		default:
			// Items not listed above go to the superclass, which returns false for items it does
			// not handle.
			return super.onOptionsItemSelected(item);
		}
	}



	public void init(){
		txtWord = getResources().getStringArray(R.array.transportation_word);
		txtPronounciation = getResources().getStringArray(R.array.transportation_pronounciation);
		txtKhmer = getResources().getStringArray(R.array.transportation_khmer);
		soundsSoundIndex = getResources().getStringArray(R.array.transportation_sound_name);
		
		listViewTranslateSound = findViewById(R.id.action_list_situation);
		progressBar = findViewById(R.id.progressBar);

		// Defaults to 0 when the extra is absent, which leaves the interstitial off.
		numberclick = (int) getIntent().getIntExtra("numbershowads",0);
	}

	
	private void initData() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the UI thread after doInBackground returns. If txtWord was empty,
				// khmerVos is still null here and the adapter receives null.
				SoundAdapter = new ProductListAdapter(TransportaionList.this, khmerVos, null);
				listViewTranslateSound.setAdapter(SoundAdapter);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// FOR FILL VALUE DATA
				for (int i = 0; i < txtWord.length; i ++) {
					// The guard checks index i against every array, but the body reads fixed
					// indices 0 to 23. So each array needs at least 24 entries, or an index
					// exception is thrown on the first pass.
					if (i < txtPronounciation.length && i < txtKhmer.length && i < soundsSoundIndex.length) {
						// Ids run from 248 for index 0 up to 271 for index 23, one above the
						// previous entry each time.
						KhmerVo dataSound1 = new KhmerVo(248,txtWord[0], txtPronounciation[0], txtKhmer[0], soundsSoundIndex[0]);
						KhmerVo dataSound2 = new KhmerVo(249,txtWord[1], txtPronounciation[1], txtKhmer[1], soundsSoundIndex[1]);
						KhmerVo dataSound3 = new KhmerVo(250,txtWord[2], txtPronounciation[2], txtKhmer[2], soundsSoundIndex[2]);
						KhmerVo dataSound4 = new KhmerVo(251,txtWord[3], txtPronounciation[3], txtKhmer[3], soundsSoundIndex[3]);
						KhmerVo dataSound5 = new KhmerVo(252,txtWord[4], txtPronounciation[4], txtKhmer[4], soundsSoundIndex[4]);
						KhmerVo dataSound6 = new KhmerVo(253,txtWord[5], txtPronounciation[5], txtKhmer[5], soundsSoundIndex[5]);
						KhmerVo dataSound7 = new KhmerVo(254,txtWord[6], txtPronounciation[6], txtKhmer[6], soundsSoundIndex[6]);
						KhmerVo dataSound8 = new KhmerVo(255,txtWord[7], txtPronounciation[7], txtKhmer[7], soundsSoundIndex[7]);
						KhmerVo dataSound9 = new KhmerVo(256,txtWord[8], txtPronounciation[8], txtKhmer[8], soundsSoundIndex[8]);
						KhmerVo dataSound10 = new KhmerVo(257,txtWord[9], txtPronounciation[9], txtKhmer[9], soundsSoundIndex[9]);
						KhmerVo dataSound11 = new KhmerVo(258,txtWord[10], txtPronounciation[10], txtKhmer[10], soundsSoundIndex[10]);
						KhmerVo dataSound12 = new KhmerVo(259,txtWord[11], txtPronounciation[11], txtKhmer[11], soundsSoundIndex[11]);
						KhmerVo dataSound13 = new KhmerVo(260,txtWord[12], txtPronounciation[12], txtKhmer[12], soundsSoundIndex[12]);
						KhmerVo dataSound14 = new KhmerVo(261,txtWord[13], txtPronounciation[13], txtKhmer[13], soundsSoundIndex[13]);
						KhmerVo dataSound15 = new KhmerVo(262,txtWord[14], txtPronounciation[14], txtKhmer[14], soundsSoundIndex[14]);
						KhmerVo dataSound16 = new KhmerVo(263,txtWord[15], txtPronounciation[15], txtKhmer[15], soundsSoundIndex[15]);
						KhmerVo dataSound17 = new KhmerVo(264,txtWord[16], txtPronounciation[16], txtKhmer[16], soundsSoundIndex[16]);
						KhmerVo dataSound18 = new KhmerVo(265,txtWord[17], txtPronounciation[17], txtKhmer[17], soundsSoundIndex[17]);
						KhmerVo dataSound19 = new KhmerVo(266,txtWord[18], txtPronounciation[18], txtKhmer[18], soundsSoundIndex[18]);
						KhmerVo dataSound20 = new KhmerVo(267,txtWord[19], txtPronounciation[19], txtKhmer[19], soundsSoundIndex[19]);
						KhmerVo dataSound21 = new KhmerVo(268,txtWord[20], txtPronounciation[20], txtKhmer[20], soundsSoundIndex[20]);
						KhmerVo dataSound22 = new KhmerVo(269,txtWord[21], txtPronounciation[21], txtKhmer[21], soundsSoundIndex[21]);
						KhmerVo dataSound23 = new KhmerVo(270,txtWord[22], txtPronounciation[22], txtKhmer[22], soundsSoundIndex[22]);
						KhmerVo dataSound24 = new KhmerVo(271,txtWord[23], txtPronounciation[23], txtKhmer[23], soundsSoundIndex[23]);

						
						// A fresh list is made on each pass, replacing the last one, so after the
						// loop khmerVos holds exactly the 24 entries in array order.
						khmerVos = new ArrayList<>();
												
						khmerVos.add(dataSound1);
						khmerVos.add(dataSound2);
						khmerVos.add(dataSound3);
						khmerVos.add(dataSound4);
						khmerVos.add(dataSound5);
						khmerVos.add(dataSound6);
						khmerVos.add(dataSound7);
						khmerVos.add(dataSound8);
						khmerVos.add(dataSound9);

						khmerVos.add(dataSound10);
						khmerVos.add(dataSound11);
						khmerVos.add(dataSound12);
						khmerVos.add(dataSound13);

						khmerVos.add(dataSound14);
						khmerVos.add(dataSound15);
						khmerVos.add(dataSound16);
						khmerVos.add(dataSound17);
						khmerVos.add(dataSound18);
						khmerVos.add(dataSound19);
						khmerVos.add(dataSound20);
						khmerVos.add(dataSound21);
						khmerVos.add(dataSound22);
						khmerVos.add(dataSound23);
						khmerVos.add(dataSound24);

					}

				}
				
				return null;
			}
		}.execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sub, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back is first handled by the superclass. The interstitial is attempted only when
		// numberclick equals 1, and finish then ends the activity in either case.
		if (numberclick == 1){
			displayInterstitial();
		}
		finish();
	}
}
