/*
 * Shows the color phrases as a list. init reads four parallel string arrays, a background task
 * turns them into KhmerVo entries numbered from FIRST_ID, and the finished list goes to a
 * ProductListAdapter on the UI thread. The action bar gets the action_bar_pink background, an up
 * arrow and a custom title passed through KhmerRender. A banner is requested and an interstitial
 * preloaded, and back or up shows that interstitial only when the launching intent passed
 * numbershowads as 1.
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

public class ColorList extends AppCompatActivity {

	// Ids run FIRST_ID + index; the other screens keep the ids before and after this range.
	private static final int FIRST_ID = 332;

	// Declare Variable
	private ListView listViewTranslateSound;
	/**
	 * Looked up in onPreExecute and hidden in onPostExecute, so it stays visible only while the
	 * entries are being built.
	 */
	private ProgressBar progressBar;
	private ProductListAdapter SoundAdapter;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread. It
	 * is null until the task has run.
	 */
	List<KhmerVo> khmerVos;
	/**
	 * Its length sets how many entries are built. The pronunciation, Khmer and sound arrays are
	 * read at the same indexes, so each must be at least this long.
	 */
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] soundsSoundIndex;
	// 1 = display the interstitial on back, any other number = never display
	private int numberclick;
	// admob
	private AdView mAdView;
	/**
	 * Null until the load callback delivers an ad, and set back to null when loading fails.
	 * displayInterstitial checks it before showing.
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
		customTitle.setText(new KhmerRender().renderKhmer(
				getString(R.string.color_title)));
		getSupportActionBar().setCustomView(customTitle);
		// The content view must exist before init, which looks up the list view in it; before this
		// call findViewById would return null.
		setContentView(R.layout.activity_word_list);
		init();
		// Runs after init because its background step reads the arrays init loaded, and its final
		// step sets the adapter on the list view init found.
		initData();
		// initialize admob
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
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
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}
	/**
	 * Preloads an interstitial at creation so one may already be ready when the user leaves; the
	 * result arrives only through the callback.
	 */
	private void showInstitialAd(){
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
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
	/**
	 * Shows the preloaded ad if one arrived. Otherwise it only logs a debug line, and nothing is
	 * shown or queued for later.
	 */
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
		switch (item.getItemId()) {

		// Up is routed through onBackPressed so it follows the same interstitial rule and finish
		// as the back key.
		case android.R.id.home:
			// Code will run when app icon/"up" button in actionbar is clicked
			onBackPressed();
			return true;
		// Sends the app's store link as plain text through a chooser. If no app can take it, the
		// exception is dropped and the item still counts as handled.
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
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");

			/* Send it off to the Activity-Chooser */
			try {
				startActivity(Intent.createChooser(emailIntent, "Share to"));
			} catch (ActivityNotFoundException e) {
			}
			return true;

		// Opens the store page with a view intent; when nothing can handle it, a long toast
		// reports the failure instead.
		case R.id.action_rate_sub:
			// Code will run when rate this app option is clicked
			Uri market_uri = Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ "com.valvirel.khmertranslator");
			Intent rate_app_intent = new Intent(Intent.ACTION_VIEW, market_uri);
			try {
				startActivity(rate_app_intent);
			} catch (ActivityNotFoundException anfe) {
				Toast.makeText(getApplicationContext(),
						"Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Loads the four color arrays and the list view, and reads numbershowads from the intent; a
	 * missing extra gives 0, so no interstitial is shown.
	 */
	public void init() {
		txtWord = getResources().getStringArray(R.array.color_word);
		txtPronounciation = getResources().getStringArray(
				R.array.color_pronounciation);
		txtKhmer = getResources().getStringArray(R.array.color_khmer);
		soundsSoundIndex = getResources().getStringArray(
				R.array.color_sound_name);
		listViewTranslateSound= findViewById(R.id.action_list_situation);
		numberclick=getIntent().getIntExtra("numbershowads",0);
	}

	private void initData() {
		// onPreExecute and onPostExecute run on the UI thread around doInBackground, so the list
		// is built off the UI thread and bound only when complete.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				progressBar = findViewById(R.id.progressBar);
			}

			@Override
			protected void onPostExecute(Void result) {
				SoundAdapter = new ProductListAdapter(ColorList.this,
						khmerVos,null);
				listViewTranslateSound
						.setAdapter(SoundAdapter);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// one entry per index of the four arrays
				khmerVos = new ArrayList<KhmerVo>();
				// Entry i gets id FIRST_ID + i: the first gets 332 and the third (i = 2) gets 334.
				// An empty word array gives an empty list.
				for (int i = 0; i < txtWord.length; i++) {
					khmerVos.add(new KhmerVo(FIRST_ID + i, txtWord[i], txtPronounciation[i],
							txtKhmer[i], soundsSoundIndex[i]));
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
		return true;
	}
	/**
	 * Lets the superclass handle back first, shows the interstitial only when numberclick is 1,
	 * then calls finish.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// display add
		if (numberclick==1) {
		displayInterstitial();

		}
		finish();
	}
}
