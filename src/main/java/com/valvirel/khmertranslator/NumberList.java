/*
 * Shows a screen listing 28 number entries, each built from four parallel string-array resources:
 * word, pronunciation, Khmer text and sound name. onCreate sets up the action bar with a
 * Khmer-rendered title and loads the layout. It then calls init, which reads the arrays, the list
 * view and an ad flag from the launching intent. initData then builds the entries on a background
 * task and hands them to ProductListAdapter on the UI thread. A banner loads into the layout, and
 * an interstitial loads in the background; it is shown on leaving only when the intent flag is 1.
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

public class NumberList extends AppCompatActivity {

	private ListView listViewTranslateSound;
	/**
	 * Filled by init; position n of each of the four arrays describes the same number, so the
	 * resource arrays must stay in the same order.
	 */
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] soundsSoundIndex;
	private MyTextView customTitle;
	ProductListAdapter productListAdapter;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread; it
	 * stays null until the task has assigned it.
	 */
	List<KhmerVo> khmerVos;
	private ProgressBar progressBar;
	/**
	 * Copied from the intent extra in init; only the value 1 makes onBackPressed try to show the
	 * interstitial.
	 */
	private int numberclick;

	private AdView mAdView;

	/**
	 * Set by the load callback and reset to null when loading fails; displayInterstitial checks it
	 * for null before showing.
	 */
	private InterstitialAd mInterstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

//		set image background action bar
		BitmapDrawable bg = (BitmapDrawable) this.getResources().getDrawable(
				R.drawable.action_bar_pink);
		// The cast above requires action_bar_pink to resolve to a bitmap drawable, otherwise
		// onCreate throws ClassCastException.
		getSupportActionBar().setBackgroundDrawable(bg);
		getSupportActionBar().setDisplayUseLogoEnabled(true);

		//set up logo and enable main logo title home
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final LayoutInflater mInflater = LayoutInflater.from(this);
		customTitle = (MyTextView) mInflater.inflate(
				R.layout.actionbar_layout_text, null);
		// The title string passes through KhmerRender before it is set on the custom view.
		customTitle.setText(new KhmerRender().renderKhmer(
				getString(R.string.number_title)));

		getSupportActionBar().setCustomView(customTitle);
		// The layout must be set before init, because init and the ad setup look up views with
		// findViewById.
		setContentView(R.layout.activity_word_list);

		// init must run before initData, because the background task reads the arrays and
		// onPostExecute uses listViewTranslateSound.
		init();
		initData();


		// show ad
		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				// Code to be executed when the user clicks on an ad.
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Code to be executed when an ad request fails.
			}

			@Override
			public void onAdLoaded() {
				// Each successful banner load calls showBannerAd.
				showBannerAd();
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}
		});


		showInstitialAd();

	}
	/**
	 * Creates a new banner-sized AdView with the unit id from resources; no reference to it is
	 * kept after this method returns.
	 */
	private void showBannerAd() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}

	private void showInstitialAd() {
		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		// The load returns at once and the callback fills or clears mInterstitialAd later, so a
		// back press before the callback arrives finds null.
		InterstitialAd.load(this,
				getString(R.string.interstitial_adm),
				adRequest,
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

	public void displayInterstitial() {

		// Shows the ad only if a load has succeeded; otherwise it only writes a debug log line.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow is routed through onBackPressed, so the same interstitial rule
				// applies as for the system back key.
				onBackPressed();
				return true;
			case R.id.action_share_sub:
				// Shares the store link as plain text through a chooser; if no activity can take
				// it, the exception is caught and nothing is shown.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent
						.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { "" });
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
				try {
					this.startActivity(Intent.createChooser(sendIntent,
							"Share to"));
				} catch (ActivityNotFoundException ex) {

				}
				return true;
			case R.id.action_rate_sub:

				// Opens the store page by URL; if no activity can handle the view intent, a toast
				// is shown instead.
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ "com.valvirel.khmertranslator");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(),
							"Couldn't launch the market",
							Toast.LENGTH_LONG).show();
				}
				return true;
			default:
				// Items not handled here, such as any added by a superclass, fall through to the
				// default handling.
				return super.onOptionsItemSelected(item);
		}
	}

	// initialise
	public void init() {

		txtWord = getResources().getStringArray(R.array.number_word);
		txtPronounciation = getResources().getStringArray(
				R.array.number_pronounciation);
		txtKhmer = getResources().getStringArray(R.array.number_khmer);
		soundsSoundIndex = getResources().getStringArray(
				R.array.number_sound_name);
		listViewTranslateSound = findViewById(R.id.action_list_situation);
		// Defaults to 0 when the launching intent has no such extra, which leaves the interstitial
		// disabled.
		numberclick = getIntent().getIntExtra("numbershowads", 0);

	}

	// builds the number list in the background and shows it in the list view
	private void initData() {

		// onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
		// thread, so only the post step touches the list view.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// The progress bar is looked up here so onPostExecute can hide it once the list is
				// set.
				progressBar = findViewById(R.id.progressBar);

			}

			@Override
			protected void onPostExecute(Void result) {
				// The third argument is null; the adapter receives the list built in the
				// background.
				productListAdapter = new ProductListAdapter(
						getApplicationContext(), khmerVos, null);
				listViewTranslateSound.setAdapter(productListAdapter);

				// disappeared progressbar
				progressBar.setVisibility(View.GONE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The loop keeps going while i is below the shortest of the four array lengths.
				// Each pass reads the fixed indices 0 to 27 rather than i, so every array needs at
				// least 28 entries or an ArrayIndexOutOfBoundsException ends the task. With four
				// arrays of 28, the body runs 28 times and builds the same list each time. If any
				// array is empty, the body never runs and khmerVos stays null.
				for (int i = 0; i < txtWord.length && i < txtPronounciation.length
						&& i < txtKhmer.length
						&& i < soundsSoundIndex.length; i++) {

					// Each id is the array index plus 113; index 0 gets 114 and index 27 gets 141.
					KhmerVo k1 = new KhmerVo(114, txtWord[0],
							txtPronounciation[0], txtKhmer[0],
							soundsSoundIndex[0]);
					KhmerVo k2 = new KhmerVo(115, txtWord[1],
							txtPronounciation[1], txtKhmer[1],
							soundsSoundIndex[1]);
					KhmerVo k3 = new KhmerVo(116, txtWord[2],
							txtPronounciation[2], txtKhmer[2],
							soundsSoundIndex[2]);
					KhmerVo k4 = new KhmerVo(117, txtWord[3],
							txtPronounciation[3], txtKhmer[3],
							soundsSoundIndex[3]);

					KhmerVo k5 = new KhmerVo(118, txtWord[4],
							txtPronounciation[4], txtKhmer[4],
							soundsSoundIndex[4]);
					KhmerVo k6 = new KhmerVo(119, txtWord[5],
							txtPronounciation[5], txtKhmer[5],
							soundsSoundIndex[5]);
					KhmerVo k7 = new KhmerVo(120, txtWord[6],
							txtPronounciation[6], txtKhmer[6],
							soundsSoundIndex[6]);
					KhmerVo k8 = new KhmerVo(121, txtWord[7],
							txtPronounciation[7], txtKhmer[7],
							soundsSoundIndex[7]);
					KhmerVo k9 = new KhmerVo(122, txtWord[8],
							txtPronounciation[8], txtKhmer[8],
							soundsSoundIndex[8]);
					KhmerVo k10 = new KhmerVo(123, txtWord[9],
							txtPronounciation[9], txtKhmer[9],
							soundsSoundIndex[9]);
					KhmerVo k11 = new KhmerVo(124, txtWord[10],
							txtPronounciation[10], txtKhmer[10],
							soundsSoundIndex[10]);
					KhmerVo k12 = new KhmerVo(125, txtWord[11],
							txtPronounciation[11], txtKhmer[11],
							soundsSoundIndex[11]);

					KhmerVo k13 = new KhmerVo(126, txtWord[12],
							txtPronounciation[12], txtKhmer[12],
							soundsSoundIndex[12]);
					KhmerVo k14 = new KhmerVo(127, txtWord[13],
							txtPronounciation[13], txtKhmer[13],
							soundsSoundIndex[13]);
					KhmerVo k15 = new KhmerVo(128, txtWord[14],
							txtPronounciation[14], txtKhmer[14],
							soundsSoundIndex[14]);
					KhmerVo k16 = new KhmerVo(129, txtWord[15],
							txtPronounciation[15], txtKhmer[15],
							soundsSoundIndex[15]);
					KhmerVo k17 = new KhmerVo(130, txtWord[16],
							txtPronounciation[16], txtKhmer[16],
							soundsSoundIndex[16]);
					KhmerVo k18 = new KhmerVo(131, txtWord[17],
							txtPronounciation[17], txtKhmer[17],
							soundsSoundIndex[17]);

					KhmerVo k19 = new KhmerVo(132, txtWord[18],
							txtPronounciation[18], txtKhmer[18],
							soundsSoundIndex[18]);
					KhmerVo k20 = new KhmerVo(133, txtWord[19],
							txtPronounciation[19], txtKhmer[19],
							soundsSoundIndex[19]);
					KhmerVo k21 = new KhmerVo(134, txtWord[20],
							txtPronounciation[20], txtKhmer[20],
							soundsSoundIndex[20]);

					KhmerVo k22 = new KhmerVo(135, txtWord[21],
							txtPronounciation[21], txtKhmer[21],
							soundsSoundIndex[21]);
					KhmerVo k23 = new KhmerVo(136, txtWord[22],
							txtPronounciation[22], txtKhmer[22],
							soundsSoundIndex[22]);
					KhmerVo k24 = new KhmerVo(137, txtWord[23],
							txtPronounciation[23], txtKhmer[23],
							soundsSoundIndex[23]);
					KhmerVo k25 = new KhmerVo(138, txtWord[24],
							txtPronounciation[24], txtKhmer[24],
							soundsSoundIndex[24]);
					KhmerVo k26 = new KhmerVo(139, txtWord[25],
							txtPronounciation[25], txtKhmer[25],
							soundsSoundIndex[25]);
					KhmerVo k27 = new KhmerVo(140, txtWord[26],
							txtPronounciation[26], txtKhmer[26],
							soundsSoundIndex[26]);
					KhmerVo k28 = new KhmerVo(141, txtWord[27],
							txtPronounciation[27], txtKhmer[27],
							soundsSoundIndex[27]);

					// add to the list
					khmerVos = new ArrayList<KhmerVo>();

					// A new list is assigned on every pass, so only the last pass's list survives;
					// the order of these adds is the order shown in the list view.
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
					khmerVos.add(k19);
					khmerVos.add(k20);
					khmerVos.add(k21);
					khmerVos.add(k22);
					khmerVos.add(k23);
					khmerVos.add(k24);
					khmerVos.add(k25);
					khmerVos.add(k26);
					khmerVos.add(k27);
					khmerVos.add(k28);

				}
				// The task produces no value; its result is left in khmerVos for onPostExecute.
				return null;
			}
		}.execute();
		// end execute

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menu_sub supplies the share and rate items handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_sub, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, so the interstitial is requested as the screen is
		// already closing.
		super.onBackPressed();

		if(numberclick==1){
			displayInterstitial();
		}

		// finish is called after the ad request whether or not an ad was shown.
		finish();
	}

}
