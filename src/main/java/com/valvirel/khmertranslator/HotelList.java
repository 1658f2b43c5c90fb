/*
 * Shows a list of phrases, each built from a word, its pronunciation, its Khmer text and a sound
 * name, read from four parallel string-array resources, and surrounds the list with banner and
 * interstitial ads. onCreate styles the action bar with a rendered custom title and sets the
 * layout. Then init reads the arrays and views, and initData builds the entries on a background
 * task and hands them to a ProductListAdapter on the UI thread. An interstitial is loaded at start
 * and shown on leaving only when the launching intent passed 1 as the numbershowads extra. The
 * menu offers sharing a store link, opening the store page and going up.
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

public class HotelList extends AppCompatActivity {

	private MyTextView customTitle;
	/**
	 * These are parallel arrays filled by init from string-array resources, and entry i of each
	 * describes the same phrase.
	 */
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] txtWord;
	
	private String[] soundsSoundIndex;

	private ListView listViewTranslateSound;	
	private ProgressBar progressBar;
	/**
	 * Copy of the numbershowads intent extra, which is 0 when the extra is absent; onBackPressed
	 * shows the interstitial only when it is 1.
	 */
	private int numberclick;
	
	  /**
	   * Written by the background task and read by onPostExecute on the UI thread; it stays null
	   * until the first loop pass finishes.
	   */
	  List<KhmerVo> khmerVos;
	  ProductListAdapter productListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast assumes the drawable resource is a bitmap; any other drawable type would throw
		// ClassCastException.
		BitmapDrawable background = (BitmapDrawable) this.getResources().getDrawable(R.drawable.action_bar_pink);
		getSupportActionBar().setBackgroundDrawable(background);
		
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		// The built-in title is hidden so that the inflated custom view becomes the visible title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Inflated without a parent because it is handed to the action bar as its custom view
		// below; the string goes through KhmerRender before it is displayed.
		customTitle = (MyTextView) LayoutInflater.from(this).inflate(R.layout.actionbar_layout_text, null);
		customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.hotel_title)));

		getSupportActionBar().setCustomView(customTitle);
		
		// The layout must be set before init, which looks up the list view by id, and before
		// initData, which reads the arrays and that view.
		setContentView(R.layout.activity_word_list);
		
		init();
		initData();

		// Initialize AdMob.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// Banner.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//Show Ads
		mAdView.setAdListener(new AdListener() {

			// Only onAdLoaded acts; the other callbacks are left empty.
			@Override
	           public void onAdLoaded() {
	               showBannerAd();
	           }

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdClicked() {

			}

		});
		
		// Loading starts at creation, and displayInterstitial can show the ad only after the load
		// callback has stored it.
		showInstitialAd();
	}
	 
	/**
	 * Builds an AdView configured with banner size and the unit id from the adUnitid string
	 * resource.
	 */
	private void showBannerAd() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}

	/**
	 * Set by the load callback on success and reset to null on failure; it is also null before any
	 * callback arrives.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Initializes the Mobile Ads SDK again, then requests an interstitial for the unit id in the
	 * interstitial_adm string; the result arrives later through the callback.
	 */
	private void showInstitialAd() {

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this, getString(R.string.interstitial_adm), adRequest,
				new InterstitialAdLoadCallback() {

					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {

						// Handle the error
						mInterstitialAd = null;
					}

				});
	}

	/**
	 * Shows the interstitial over this activity when it has loaded; otherwise it only logs, so
	 * leaving never waits on an ad.
	 */
	public void displayInterstitial() {
		// Show the interstitial ad if it has been loaded.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.

		int id = item.getItemId();

		// Each handled case returns true to consume the click, and unknown ids go to the
		// superclass.
		switch (id) {
		case R.id.action_share_sub:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "" });
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Khmer Translator");
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
			// If no app can take the share intent, the exception is swallowed and nothing is
			// shown.
			try {
				startActivity(Intent.createChooser(sharingIntent, "Share to"));
			} catch (android.content.ActivityNotFoundException ex) {
			}
			return true;
		case R.id.action_rate_sub:
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ "com.valvirel.khmertranslator");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Opens the store page through any app that handles the https URI, and a toast reports
			// when none exists.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e1) {
				Toast.makeText(getApplicationContext(),
						"Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			return true;
		// The Up button behaves like Back, so the interstitial rule in onBackPressed applies here
		// too.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Reads the four parallel arrays and the list view and records the ad flag; it must run after
	 * setContentView and before initData.
	 */
	public void init(){
		
		txtWord = getResources().getStringArray(R.array.hotel_word);
		txtPronounciation = getResources().getStringArray(R.array.hotel_pronunciation);
		txtKhmer = getResources().getStringArray(R.array.hotel_khmer);
		
		soundsSoundIndex = getResources().getStringArray(R.array.hotel_sound_name);
		listViewTranslateSound = findViewById(R.id.action_list_situation);
		
		numberclick = getIntent().getIntExtra("numbershowads", 0);
	}	
	
	/**
	 * Builds the list off the UI thread with AsyncTask: onPreExecute finds the progress bar,
	 * doInBackground fills khmerVos, and onPostExecute, back on the UI thread, attaches the
	 * adapter and hides the bar.
	 */
	private void initData() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				progressBar = findViewById(R.id.progressBar);
				
			}
			
			@Override
			protected void onPostExecute(Void result) {
				productListAdapter = new ProductListAdapter(getApplicationContext(), khmerVos, null);
				listViewTranslateSound.setAdapter(productListAdapter);
				progressBar.setVisibility(View.GONE);
			}

		    @Override
			protected Void doInBackground(Void... voids) {

		    	// The bound is the shortest of the four arrays, but each pass reads fixed indexes
		    	// 0 to 16, so every array needs at least 17 entries or an
		    	// ArrayIndexOutOfBoundsException is thrown. With exactly 17 entries the body runs
		    	// 17 times, and if any array is empty the body never runs and khmerVos stays null.
		    	for (int i = 0; i < txtWord.length && i < txtPronounciation.length && i < txtKhmer.length &&  i < soundsSoundIndex.length ; i++) {
		    		// The first constructor arguments run from 142 to 158, one per entry, in the
		    		// same order as array indexes 0 to 16.
		    		KhmerVo khmerVos1 = new KhmerVo(142, txtWord[0], txtPronounciation[0], txtKhmer[0], soundsSoundIndex[0]);
		    		KhmerVo khmerVos2 = new KhmerVo(143, txtWord[1], txtPronounciation[1], txtKhmer[1], soundsSoundIndex[1]);
		    		KhmerVo khmerVos3 = new KhmerVo(144, txtWord[2], txtPronounciation[2], txtKhmer[2], soundsSoundIndex[2]);
		    		KhmerVo khmerVos4 = new KhmerVo(145, txtWord[3], txtPronounciation[3], txtKhmer[3], soundsSoundIndex[3]);
		    		KhmerVo khmerVos5 = new KhmerVo(146, txtWord[4], txtPronounciation[4], txtKhmer[4], soundsSoundIndex[4]);
		    		KhmerVo khmerVos6 = new KhmerVo(147, txtWord[5], txtPronounciation[5], txtKhmer[5], soundsSoundIndex[5]);
		    		KhmerVo khmerVos7 = new KhmerVo(148, txtWord[6], txtPronounciation[6], txtKhmer[6], soundsSoundIndex[6]);
		    		KhmerVo khmerVos8 = new KhmerVo(149, txtWord[7], txtPronounciation[7], txtKhmer[7], soundsSoundIndex[7]);
		    		KhmerVo khmerVos9 = new KhmerVo(150, txtWord[8], txtPronounciation[8], txtKhmer[8], soundsSoundIndex[8]);
		    		KhmerVo khmerVosa = new KhmerVo(151, txtWord[9], txtPronounciation[9], txtKhmer[9], soundsSoundIndex[9]);
		    		KhmerVo khmerVosb = new KhmerVo(152, txtWord[10], txtPronounciation[10], txtKhmer[10], soundsSoundIndex[10]);
		    		KhmerVo khmerVosc = new KhmerVo(153, txtWord[11], txtPronounciation[11], txtKhmer[11], soundsSoundIndex[11]);
		    		KhmerVo khmerVosd = new KhmerVo(154, txtWord[12], txtPronounciation[12], txtKhmer[12], soundsSoundIndex[12]);
		    		KhmerVo khmerVose = new KhmerVo(155, txtWord[13], txtPronounciation[13], txtKhmer[13], soundsSoundIndex[13]);
		    		KhmerVo khmerVosf = new KhmerVo(156, txtWord[14], txtPronounciation[14], txtKhmer[14], soundsSoundIndex[14]);
		    		KhmerVo khmerVosg = new KhmerVo(157, txtWord[15], txtPronounciation[15], txtKhmer[15], soundsSoundIndex[15]);
					KhmerVo khmerVosh = new KhmerVo(158, txtWord[16], txtPronounciation[16], txtKhmer[16], soundsSoundIndex[16]);

		    		
		    		// A fresh list is made on each pass, so the list left after the loop comes
		    		// from the last pass and holds 17 entries in index order.
		    		khmerVos = new ArrayList<KhmerVo>();
		    		khmerVos.add(khmerVos1);
		    		khmerVos.add(khmerVos2);
		    		khmerVos.add(khmerVos3);
		    		khmerVos.add(khmerVos4);
		    		khmerVos.add(khmerVos5);
		    		khmerVos.add(khmerVos6);
		    		khmerVos.add(khmerVos7);
		    		khmerVos.add(khmerVos8);
		    		khmerVos.add(khmerVos9);
		    		khmerVos.add(khmerVosa);
		    		khmerVos.add(khmerVosb);
		    		khmerVos.add(khmerVosc);
		    		khmerVos.add(khmerVosd);
		    		khmerVos.add(khmerVose);
		    		khmerVos.add(khmerVosf);
		    		khmerVos.add(khmerVosg);
					khmerVos.add(khmerVosh);

		    		
		    	}

		    	return null;
			}
		    
		}.execute();
	}

	/**
	 * The menu_sub resource supplies the share and rate items handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sub, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The interstitial is requested after super.onBackPressed and only when the caller passed
		// numbershowads as 1; finish then closes the activity.
		if(numberclick == 1){
			displayInterstitial();
		}
		finish();
	}
	/**
	 * Banner view from the layout, assigned in onCreate after setContentView.
	 */
	private AdView mAdView;
}
