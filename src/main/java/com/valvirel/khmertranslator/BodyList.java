/*
 * Shows a scrollable list of word entries built from four parallel string-array resources, each
 * entry holding a word, its pronunciation, its Khmer text and a sound name. onCreate styles the
 * action bar with a custom title view and sets the layout. It then calls init to read the arrays,
 * views and launch extra, before initData builds the KhmerVo list on a background task and hands
 * it to ProductListAdapter on the main thread. Banner and interstitial ads are requested in
 * onCreate, and the interstitial is kept in a field and shown on back navigation only when the
 * launching intent asked for it.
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

public class BodyList extends AppCompatActivity {
	private MyTextView customTitle;
	/**
	 * Sound names read from resources, indexed in step with txtWord, txtPronounciation and
	 * txtKhmer so that one index describes one entry.
	 */
	private String[] soundsSoundIndex;
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;

	private ListView listViewTranslateSound;
	private ProductListAdapter SoundAdapter;
	/**
	 * Assigned only inside the background loop and read in onPostExecute, so it stays null when
	 * that loop body never runs.
	 */
	List<KhmerVo> khmerVos;

	/**
	 * Null until the load callback delivers an ad, and set back to null when loading fails;
	 * displayInterstitial checks it before showing.
	 */
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	/**
	 * Copied from the launch intent in init; only the value 1 makes onBackPressed show the
	 * interstitial.
	 */
	private int numberclick;

	/**
	 * Found in init and hidden in onPostExecute once the adapter has been set.
	 */
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Change toolbar theme
		BitmapDrawable bg =  (BitmapDrawable)this.getResources().getDrawable(R.drawable.action_bar_pink);
		// getSupportActionBar is used without a null check here and below, so the activity depends
		// on its theme supplying an action bar.
		getSupportActionBar().setBackgroundDrawable(bg);

		//Set about Toolbar with Image and Text
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		// The built-in title is hidden, so the custom view set below is the only title shown.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		LayoutInflater mInflater = LayoutInflater.from(this);
		customTitle = (MyTextView) mInflater.inflate(R.layout.actionbar_layout_text, null);
		// The resource title is passed through KhmerRender.renderKhmer, and the returned text is
		// set on the inflated MyTextView.
		customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.body_title)));
		getSupportActionBar().setCustomView(customTitle);

		// setContentView must come before init, because init looks up the list and progress bar
		// views by id.
		setContentView(R.layout.activity_word_list);

		// init must run before initData, because the background task reads the arrays and the list
		// and progress views that init assigns.
		init();
		initData();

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
			public void onAdLoaded() {
				BodyList.this.showBannerAd();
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

			@Override
			public void onAdClosed() {

			}
		});

		// Starts the interstitial load here, so an ad may be ready by the time the user presses
		// back; until the callback fires the field stays null.
		showInstitialAd();
	}

	private void showBannerAd(){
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
		// Loading is asynchronous: the callback writes the result into mInterstitialAd, which
		// displayInterstitial reads later.
		InterstitialAd.load(this,getString(R.string.interstitial_adm), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						mInterstitialAd = null;
					}
				});

	}

	/**
	 * Called from onBackPressed, so it depends on the load started in showInstitialAd having
	 * already succeeded; a failed or still pending load leaves the field null.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	/*Action bar properties */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The up arrow enabled in onCreate reports this id and is routed through
			// onBackPressed, so it follows the same interstitial and finish steps as the back key.
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_share_sub:
				// Sends the store page address as plain text through a chooser, with a fixed
				// subject.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
				share.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
				share.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
				// If no activity can take the chooser intent, the exception is ignored and the
				// item still counts as handled.
				try {
					startActivity(Intent.createChooser(share, "Share to"));
				} catch (ActivityNotFoundException ex) {
				}
				return true;
			case R.id.action_rate_sub:
				// this is the market url, if they have it installed it opens the market app, with the correct market url with the correct page to rate the app
				Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ "com.valvirel.khmertranslator");
				Intent rateapp = new Intent(Intent.ACTION_VIEW, marketUri);
				try {
					startActivity(rateapp);
				} catch (ActivityNotFoundException ex) {
					// this happens if they don't have the market app installed
					// so we toast a message, letting them know where to go to rate the app
					Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
				}

				return true;

			// Any other id is passed to the superclass for its default handling.
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Reads the four parallel arrays, the two views the background task needs and the ad flag; it
	 * must be called after setContentView.
	 */
	public void init() {
		//load body item
		txtWord = this.getResources().getStringArray(R.array.body_word);
		txtPronounciation = this.getResources().getStringArray(R.array.body_pronounciation);
		txtKhmer = this.getResources().getStringArray(R.array.body_khmer);
		soundsSoundIndex = this.getResources().getStringArray(R.array.body_sound_name);
		listViewTranslateSound = findViewById(R.id.action_list_situation);
		progressBar = findViewById(R.id.progressBar);
		// A missing extra gives 0, which never triggers the interstitial on back.
		numberclick = getIntent().getIntExtra("numbershowads", 0);
	}


	/**
	 * Builds the entry list off the main thread, then binds it in onPostExecute, which runs on the
	 * main thread where changing views is allowed.
	 */
	private void initData() {
		AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// The loop runs only while i is below the length of every array. If any array is
				// empty, the body never runs and khmerVos is still null when onPostExecute passes
				// it to the adapter. Each pass builds the same 48 entries from indexes 0 to 47, so
				// every array needs at least 48 items.
				for (int i = 0; i<txtWord.length&&
						i<txtPronounciation.length&&
						i<txtKhmer.length&&
						i<soundsSoundIndex.length; i++) {

					//khmer voice
					KhmerVo k1 = new KhmerVo(346,
							txtWord[0],
							txtPronounciation[0],
							txtKhmer[0],
							soundsSoundIndex[0]
					);

					KhmerVo k2 = new KhmerVo(347,
							txtWord[1],
							txtPronounciation[1],
							txtKhmer[1],
							soundsSoundIndex[1]
					);

					KhmerVo k3 = new KhmerVo(348,
							txtWord[2],
							txtPronounciation[2],
							txtKhmer[2],
							soundsSoundIndex[2]
					);

					KhmerVo k4 = new KhmerVo(349,
							txtWord[3],
							txtPronounciation[3],
							txtKhmer[3],
							soundsSoundIndex[3]
					);

					KhmerVo k5 = new KhmerVo(350,
							txtWord[4],
							txtPronounciation[4],
							txtKhmer[4],
							soundsSoundIndex[4]
					);

					KhmerVo k6 = new KhmerVo(351,
							txtWord[5],
							txtPronounciation[5],
							txtKhmer[5],
							soundsSoundIndex[5]
					);

					KhmerVo k7 = new KhmerVo(352,
							txtWord[6],
							txtPronounciation[6],
							txtKhmer[6],
							soundsSoundIndex[6]
					);

					KhmerVo k8 = new KhmerVo(353,
							txtWord[7],
							txtPronounciation[7],
							txtKhmer[7],
							soundsSoundIndex[7]
					);

					KhmerVo k9 = new KhmerVo(354,
							txtWord[8],
							txtPronounciation[8],
							txtKhmer[8],
							soundsSoundIndex[8]
					);

					KhmerVo k10 = new KhmerVo(355,
							txtWord[9],
							txtPronounciation[9],
							txtKhmer[9],
							soundsSoundIndex[9]
					);
					KhmerVo k11 = new KhmerVo(356,
							txtWord[10],
							txtPronounciation[10],
							txtKhmer[10],
							soundsSoundIndex[10]
					);
					KhmerVo k12 = new KhmerVo(357,
							txtWord[11],
							txtPronounciation[11],
							txtKhmer[11],
							soundsSoundIndex[11]
					);
					KhmerVo k13 = new KhmerVo(358,
							txtWord[12],
							txtPronounciation[12],
							txtKhmer[12],
							soundsSoundIndex[12]
					);
					KhmerVo k14 = new KhmerVo(359,
							txtWord[13],
							txtPronounciation[13],
							txtKhmer[13],
							soundsSoundIndex[13]
					);
					KhmerVo k15 = new KhmerVo(360,
							txtWord[14],
							txtPronounciation[14],
							txtKhmer[14],
							soundsSoundIndex[14]
					);
					KhmerVo k16 = new KhmerVo(361,
							txtWord[15],
							txtPronounciation[15],
							txtKhmer[15],
							soundsSoundIndex[15]
					);
					KhmerVo k17 = new KhmerVo(362,
							txtWord[16],
							txtPronounciation[16],
							txtKhmer[16],
							soundsSoundIndex[16]
					);
					KhmerVo k18 = new KhmerVo(363,
							txtWord[17],
							txtPronounciation[17],
							txtKhmer[17],
							soundsSoundIndex[17]
					);
					KhmerVo k19 = new KhmerVo(364,
							txtWord[18],
							txtPronounciation[18],
							txtKhmer[18],
							soundsSoundIndex[18]
					);
					KhmerVo k20 = new KhmerVo(365,
							txtWord[19],
							txtPronounciation[19],
							txtKhmer[19],
							soundsSoundIndex[19]
					);
					KhmerVo k21 = new KhmerVo(366,
							txtWord[20],
							txtPronounciation[20],
							txtKhmer[20],
							soundsSoundIndex[20]
					);
					KhmerVo k22 = new KhmerVo(367,
							txtWord[21],
							txtPronounciation[21],
							txtKhmer[21],
							soundsSoundIndex[21]
					);
					KhmerVo k23 = new KhmerVo(368,
							txtWord[22],
							txtPronounciation[22],
							txtKhmer[22],
							soundsSoundIndex[22]
					);
					KhmerVo k24 = new KhmerVo(369,
							txtWord[23],
							txtPronounciation[23],
							txtKhmer[23],
							soundsSoundIndex[23]
					);
					KhmerVo k25 = new KhmerVo(370,
							txtWord[24],
							txtPronounciation[24],
							txtKhmer[24],
							soundsSoundIndex[24]
					);
					KhmerVo k26 = new KhmerVo(371,
							txtWord[25],
							txtPronounciation[25],
							txtKhmer[25],
							soundsSoundIndex[25]
					);
					KhmerVo k27 = new KhmerVo(372,
							txtWord[26],
							txtPronounciation[26],
							txtKhmer[26],
							soundsSoundIndex[26]
					);
					KhmerVo k28 = new KhmerVo(373,
							txtWord[27],
							txtPronounciation[27],
							txtKhmer[27],
							soundsSoundIndex[27]
					);
					KhmerVo k29 = new KhmerVo(374,
							txtWord[28],
							txtPronounciation[28],
							txtKhmer[28],
							soundsSoundIndex[28]
					);
					KhmerVo k30 = new KhmerVo(375,
							txtWord[29],
							txtPronounciation[29],
							txtKhmer[29],
							soundsSoundIndex[29]
					);
					KhmerVo k31 = new KhmerVo(376,
							txtWord[30],
							txtPronounciation[30],
							txtKhmer[30],
							soundsSoundIndex[30]
					);
					KhmerVo k32 = new KhmerVo(377,
							txtWord[31],
							txtPronounciation[31],
							txtKhmer[31],
							soundsSoundIndex[31]
					);
					KhmerVo k33 = new KhmerVo(378,
							txtWord[32],
							txtPronounciation[32],
							txtKhmer[32],
							soundsSoundIndex[32]
					);
					KhmerVo k34 = new KhmerVo(379,
							txtWord[33],
							txtPronounciation[33],
							txtKhmer[33],
							soundsSoundIndex[33]
					);
					KhmerVo k35 = new KhmerVo(380,
							txtWord[34],
							txtPronounciation[34],
							txtKhmer[34],
							soundsSoundIndex[34]
					);
					KhmerVo k36 = new KhmerVo(381,
							txtWord[35],
							txtPronounciation[35],
							txtKhmer[35],
							soundsSoundIndex[35]
					);
					KhmerVo k37 = new KhmerVo(382,
							txtWord[36],
							txtPronounciation[36],
							txtKhmer[36],
							soundsSoundIndex[36]
					);
					KhmerVo k38 = new KhmerVo(383,
							txtWord[37],
							txtPronounciation[37],
							txtKhmer[37],
							soundsSoundIndex[37]
					);
					KhmerVo k39 = new KhmerVo(384,
							txtWord[38],
							txtPronounciation[38],
							txtKhmer[38],
							soundsSoundIndex[38]
					);
					KhmerVo k40 = new KhmerVo(385,
							txtWord[39],
							txtPronounciation[39],
							txtKhmer[39],
							soundsSoundIndex[39]
					);
					KhmerVo k41 = new KhmerVo(386,
							txtWord[40],
							txtPronounciation[40],
							txtKhmer[40],
							soundsSoundIndex[40]
					);
					KhmerVo k42 = new KhmerVo(387,
							txtWord[41],
							txtPronounciation[41],
							txtKhmer[41],
							soundsSoundIndex[41]
					);
					KhmerVo k43 = new KhmerVo(388,
							txtWord[42],
							txtPronounciation[42],
							txtKhmer[42],
							soundsSoundIndex[42]
					);
					KhmerVo k44 = new KhmerVo(389,
							txtWord[43],
							txtPronounciation[43],
							txtKhmer[43],
							soundsSoundIndex[43]
					);
					KhmerVo k45 = new KhmerVo(390,
							txtWord[44],
							txtPronounciation[44],
							txtKhmer[44],
							soundsSoundIndex[44]
					);
					KhmerVo k46 = new KhmerVo(391,
							txtWord[45],
							txtPronounciation[45],
							txtKhmer[45],
							soundsSoundIndex[45]
					);
					KhmerVo k47 = new KhmerVo(392,
							txtWord[46],
							txtPronounciation[46],
							txtKhmer[46],
							soundsSoundIndex[46]
					);
					KhmerVo k48 = new KhmerVo(393,
							txtWord[47],
							txtPronounciation[47],
							txtKhmer[47],
							soundsSoundIndex[47]
					);
					// A fresh list is assigned on each pass and filled in index order, so the list
					// view shows entries in the same order as the resource arrays.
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
					khmerVos.add(k29);
					khmerVos.add(k30);
					khmerVos.add(k31);
					khmerVos.add(k32);
					khmerVos.add(k33);
					khmerVos.add(k34);
					khmerVos.add(k35);
					khmerVos.add(k36);
					khmerVos.add(k37);
					khmerVos.add(k38);
					khmerVos.add(k39);
					khmerVos.add(k40);
					khmerVos.add(k41);
					khmerVos.add(k42);
					khmerVos.add(k43);
					khmerVos.add(k44);
					khmerVos.add(k45);
					khmerVos.add(k46);
					khmerVos.add(k47);
					khmerVos.add(k48);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The adapter receives this activity, the built list and null as its third
				// argument.
				SoundAdapter = new ProductListAdapter(BodyList.this,khmerVos,null);
				listViewTranslateSound.setAdapter(SoundAdapter);
				// The progress bar is hidden only after the adapter is set, so it stays up for the
				// whole time the list is being built.
				progressBar.setVisibility(View.GONE);
			}
		};
		// execute starts the task; onPreExecute does nothing, so nothing changes on screen until
		// onPostExecute.
		mAsyncTask.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sub, menu);
		// Returning true lets the inflated share and rate items be shown.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// With the default of 0 or any value other than 1, back simply leaves the screen without
		// an interstitial.
		if (numberclick == 1){
			displayInterstitial();
		}
		// finish is called after the interstitial step, so the activity closes whether or not an
		// ad was shown.
		finish();
	}
}
