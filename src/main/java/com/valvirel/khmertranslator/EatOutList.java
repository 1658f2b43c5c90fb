/*
 * Shows a list of eating-out phrases. On creation it styles the action bar with a custom title
 * view and reads four parallel string arrays from resources. A background task then turns those
 * arrays into KhmerVo items, which a ProductListAdapter displays in the list view. The activity
 * also requests a banner ad and an interstitial ad; the loaded interstitial is kept in a field and
 * shown on back navigation only when the launching intent passed 1 under the numbershowads extra.
 * The action bar menu offers sharing, opening the app's store page and up navigation.
 */
package com.valvirel.khmertranslator;

import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")
public class EatOutList extends AppCompatActivity {
	private ProgressBar progressBar;
	private ListView listViewTranslateSound;
	/**
	 * Four parallel arrays are filled in init(); the same index in each describes one list entry,
	 * and doInBackground pairs them by that index.
	 */
	private String[] txtWord;
	private String[] txtPronounciation;
	private String[] txtKhmer;
	private String[] soundsSoundIndex;
	/**
	 * Created in onPostExecute from khmerVos and attached to listViewTranslateSound.
	 */
	ProductListAdapter productListAdapter;
	/**
	 * Filled on the background thread and read in onPostExecute, which runs only after
	 * doInBackground returns; it stays null if the loop body never runs.
	 */
	List<KhmerVo> khmerVos;

	/**
	 * Null until an interstitial load succeeds, and set back to null when a load fails;
	 * displayInterstitial checks it before showing.
	 */
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	/**
	 * Copied from the launching intent's numbershowads extra, defaulting to 0; onBackPressed shows
	 * the interstitial only when it equals 1.
	 */
	private int numberclick;
	//custom action bar
	private MyTextView customTitle;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //***************************set customcompat actionbar*****************************************start*
		final BitmapDrawable ab = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_pink);
		getSupportActionBar().setBackgroundDrawable(ab);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Hiding the built-in title and enabling custom display lets the inflated customTitle take
        // the title's place in the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
        // Inflated with a null parent so it can be passed to setCustomView; the root of
        // actionbar_layout_text must be a MyTextView for this cast to succeed.
        customTitle = (MyTextView) (LayoutInflater.from(this).inflate(R.layout.actionbar_layout_text, null));
        // The title string passes through KhmerRender.renderKhmer before it is set on the view.
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.eat_out_title)));
        getSupportActionBar().setCustomView(customTitle);
        //***************************set custom compat actionbar *****************************************end*
		setContentView(R.layout.activity_word_list);
		
		// init() must run after setContentView so that its findViewById finds the list view. It
		// must also run before initData(), because the task reads the arrays and the list view
		// that init() sets.
		init();
        initData();
		
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Load an ad into the Banner Ad.
		mAdView = findViewById(R.id.adView);
		// A default request with no extra targeting is used for the banner in the layout's adView.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		// The listener reacts only to onAdLoaded; the failure, open, click and close callbacks are
		// left empty.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				showBannerAd();
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Code to be executed when an ad request fails.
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
		// Interstitial loading starts here; the ad can be shown on back navigation only if this
		// load has finished by then.
		showInstitialAd();
	}

	/**
	 * Requests an interstitial with the unit id in R.string.interstitial_adm. The result arrives
	 * asynchronously through the callback, so mInterstitialAd may still be null when this method
	 * returns.
	 */
	private void showInstitialAd(){
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Load an ad into intitial Ad.
		final AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.interstitial_adm), adRequest, new
				InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until an ad is loaded.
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
	 * Shows the stored interstitial over this activity if one has loaded; otherwise it only writes
	 * a debug log entry.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	private void showBannerAd(){
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adUnitid));
	}
	
	
	
	@Override
	/**
	 * Handles the action bar menu items
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		// The cases cover the two ids from menu_sub plus android.R.id.home, the up arrow enabled
		// in onCreate.
		int id = item.getItemId();
		switch (id) {
		case R.id.action_share_sub:
			// Builds a plain-text send intent wrapped in a chooser, with the store link as the
			// body; if no app can handle it, the exception is caught and nothing is shown.
			Intent email = new Intent(Intent.ACTION_SEND);

			email.setType("text/plain");
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
			email.putExtra(
					Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
			try {
				startActivity(Intent.createChooser(email, "Share to"));
			} catch (ActivityNotFoundException ex) {
			}
			return true;
		
		// Opens the store page in whichever app handles the view intent; if none does, a toast is
		// shown instead of letting the exception escape.
		case R.id.action_rate_sub:
			
			final String appPackageName = "com.valvirel.khmertranslator";
			final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ appPackageName);

			final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(rateAppIntent);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"Couldn't launch the market", Toast.LENGTH_LONG).show();
			}

			return true;
		// The up arrow behaves like the back button, so it also goes through the interstitial
		// check in onBackPressed.
		case android.R.id.home:
			onBackPressed(); 
			return true;
		default:
			// Items not handled above go to the superclass.
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Init variables
	 */
	public void init() {

		// All four arrays come from eat_out_* resources. The list-building code expects them in
		// matching order and at least 51 entries long.
		txtWord = getResources().getStringArray(R.array.eat_out_word);
		txtPronounciation = getResources().getStringArray(R.array.eat_out_pronounciation);
		txtKhmer = getResources().getStringArray(R.array.eat_out_khmer);
		soundsSoundIndex = getResources().getStringArray(
				R.array.eat_out_sound_name);
		listViewTranslateSound = findViewById(R.id.action_list_situation);
		// Only the value 1 has an effect, in onBackPressed; a missing extra gives 0.
		numberclick=getIntent().getIntExtra("numbershowads",0);
		
		
	}
	
	
	/**
	 * Builds the item list on a background thread. onPreExecute and onPostExecute run on the main
	 * thread, so only they touch views, while doInBackground only reads the arrays and writes
	 * khmerVos.
	 */
	private void initData() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				// Looked up here because onPostExecute hides it once the adapter is attached.
				progressBar = findViewById(R.id.progressBar);
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				// set data here
				productListAdapter = new ProductListAdapter(getApplicationContext(), khmerVos, null);
				listViewTranslateSound.setAdapter(productListAdapter);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				// The condition stops at the shortest of the four arrays, but the body ignores i
				// and always reads indices 0 to 50. Each array therefore needs at least 51
				// entries, or an ArrayIndexOutOfBoundsException is thrown. If any array is empty,
				// the body never runs and khmerVos stays null. With exactly 51 entries in each,
				// the body runs 51 times.
				for (int i = 0; i < txtWord.length && i < txtPronounciation.length  && i < txtKhmer.length && i < soundsSoundIndex.length; i++) {

					// The first constructor argument is the zero-based position and matches the
					// array index read on the same line, e.g. k1 gets 0 and k51 gets 50.
					KhmerVo k1 = new KhmerVo(0, txtWord[0], txtPronounciation[0], txtKhmer[0], soundsSoundIndex[0]);
					KhmerVo k2 = new KhmerVo(1, txtWord[1], txtPronounciation[1], txtKhmer[1], soundsSoundIndex[1]);
					KhmerVo k3 = new KhmerVo(2, txtWord[2], txtPronounciation[2], txtKhmer[2], soundsSoundIndex[2]);
					KhmerVo k4 = new KhmerVo(3, txtWord[3], txtPronounciation[3], txtKhmer[3], soundsSoundIndex[3]);
					KhmerVo k5 = new KhmerVo(4, txtWord[4], txtPronounciation[4], txtKhmer[4], soundsSoundIndex[4]);
					KhmerVo k6 = new KhmerVo(5, txtWord[5], txtPronounciation[5], txtKhmer[5], soundsSoundIndex[5]);
					KhmerVo k7 = new KhmerVo(6, txtWord[6], txtPronounciation[6], txtKhmer[6], soundsSoundIndex[6]);
					KhmerVo k8 = new KhmerVo(7, txtWord[7], txtPronounciation[7], txtKhmer[7], soundsSoundIndex[7]);
					KhmerVo k9 = new KhmerVo(8, txtWord[8], txtPronounciation[8], txtKhmer[8], soundsSoundIndex[8]);
					KhmerVo k10 = new KhmerVo(9, txtWord[9], txtPronounciation[9], txtKhmer[9], soundsSoundIndex[9]);
					KhmerVo k11 = new KhmerVo(10, txtWord[10], txtPronounciation[10], txtKhmer[10], soundsSoundIndex[10]);
					KhmerVo k12 = new KhmerVo(11, txtWord[11], txtPronounciation[11], txtKhmer[11], soundsSoundIndex[11]);
					KhmerVo k13 = new KhmerVo(12, txtWord[12], txtPronounciation[12], txtKhmer[12], soundsSoundIndex[12]);
					KhmerVo k14 = new KhmerVo(13, txtWord[13], txtPronounciation[13], txtKhmer[13], soundsSoundIndex[13]);
					KhmerVo k15 = new KhmerVo(14, txtWord[14], txtPronounciation[14], txtKhmer[14], soundsSoundIndex[14]);
					KhmerVo k16 = new KhmerVo(15, txtWord[15], txtPronounciation[15], txtKhmer[15], soundsSoundIndex[15]);
					KhmerVo k17 = new KhmerVo(16, txtWord[16], txtPronounciation[16], txtKhmer[16], soundsSoundIndex[16]);
					KhmerVo k18 = new KhmerVo(17, txtWord[17], txtPronounciation[17], txtKhmer[17], soundsSoundIndex[17]);
					KhmerVo k19 = new KhmerVo(18, txtWord[18], txtPronounciation[18], txtKhmer[18], soundsSoundIndex[18]);
					KhmerVo k20 = new KhmerVo(19, txtWord[19], txtPronounciation[19], txtKhmer[19], soundsSoundIndex[19]);
					KhmerVo k21 = new KhmerVo(20, txtWord[20], txtPronounciation[20], txtKhmer[20], soundsSoundIndex[20]);
					KhmerVo k22 = new KhmerVo(21, txtWord[21], txtPronounciation[21], txtKhmer[21], soundsSoundIndex[21]);
					KhmerVo k23 = new KhmerVo(22, txtWord[22], txtPronounciation[22], txtKhmer[22], soundsSoundIndex[22]);
					KhmerVo k24 = new KhmerVo(23, txtWord[23], txtPronounciation[23], txtKhmer[23], soundsSoundIndex[23]);
					KhmerVo k25 = new KhmerVo(24, txtWord[24], txtPronounciation[24], txtKhmer[24], soundsSoundIndex[24]);
					KhmerVo k26 = new KhmerVo(25, txtWord[25], txtPronounciation[25], txtKhmer[25], soundsSoundIndex[25]);
					KhmerVo k27 = new KhmerVo(26, txtWord[26], txtPronounciation[26], txtKhmer[26], soundsSoundIndex[26]);
					KhmerVo k28 = new KhmerVo(27, txtWord[27], txtPronounciation[27], txtKhmer[27], soundsSoundIndex[27]);
					KhmerVo k29 = new KhmerVo(28, txtWord[28], txtPronounciation[28], txtKhmer[28], soundsSoundIndex[28]);
					KhmerVo k30 = new KhmerVo(29, txtWord[29], txtPronounciation[29], txtKhmer[29], soundsSoundIndex[29]);
					KhmerVo k31 = new KhmerVo(30, txtWord[30], txtPronounciation[30], txtKhmer[30], soundsSoundIndex[30]);
					KhmerVo k32 = new KhmerVo(31, txtWord[31], txtPronounciation[31], txtKhmer[31], soundsSoundIndex[31]);
					KhmerVo k33 = new KhmerVo(32, txtWord[32], txtPronounciation[32], txtKhmer[32], soundsSoundIndex[32]);
					KhmerVo k34 = new KhmerVo(33, txtWord[33], txtPronounciation[33], txtKhmer[33], soundsSoundIndex[33]);
					KhmerVo k35 = new KhmerVo(34, txtWord[34], txtPronounciation[34], txtKhmer[34], soundsSoundIndex[34]);
					KhmerVo k36 = new KhmerVo(35, txtWord[35], txtPronounciation[35], txtKhmer[35], soundsSoundIndex[35]);
					KhmerVo k37 = new KhmerVo(36, txtWord[36], txtPronounciation[36], txtKhmer[36], soundsSoundIndex[36]);
					KhmerVo k38 = new KhmerVo(37, txtWord[37], txtPronounciation[37], txtKhmer[37], soundsSoundIndex[37]);
					KhmerVo k39 = new KhmerVo(38, txtWord[38], txtPronounciation[38], txtKhmer[38], soundsSoundIndex[38]);
					KhmerVo k40 = new KhmerVo(39, txtWord[39], txtPronounciation[39], txtKhmer[39], soundsSoundIndex[39]);
					KhmerVo k41 = new KhmerVo(40, txtWord[40], txtPronounciation[40], txtKhmer[40], soundsSoundIndex[40]);
					KhmerVo k42 = new KhmerVo(41, txtWord[41], txtPronounciation[41], txtKhmer[41], soundsSoundIndex[41]);
					KhmerVo k43 = new KhmerVo(42, txtWord[42], txtPronounciation[42], txtKhmer[42], soundsSoundIndex[42]);
					KhmerVo k44 = new KhmerVo(43, txtWord[43], txtPronounciation[43], txtKhmer[43], soundsSoundIndex[43]);
					KhmerVo k45 = new KhmerVo(44, txtWord[44], txtPronounciation[44], txtKhmer[44], soundsSoundIndex[44]);
					KhmerVo k46 = new KhmerVo(45, txtWord[45], txtPronounciation[45], txtKhmer[45], soundsSoundIndex[45]);
					KhmerVo k47 = new KhmerVo(46, txtWord[46], txtPronounciation[46], txtKhmer[46], soundsSoundIndex[46]);
					KhmerVo k48 = new KhmerVo(47, txtWord[47], txtPronounciation[47], txtKhmer[47], soundsSoundIndex[47]);
					KhmerVo k49 = new KhmerVo(48, txtWord[48], txtPronounciation[48], txtKhmer[48], soundsSoundIndex[48]);
					KhmerVo k50 = new KhmerVo(49, txtWord[49], txtPronounciation[49], txtKhmer[49], soundsSoundIndex[49]);
					KhmerVo k51 = new KhmerVo(50, txtWord[50], txtPronounciation[50], txtKhmer[50], soundsSoundIndex[50]);

					// Each pass assigns a fresh list, replacing the previous one, so after the
					// loop khmerVos holds exactly 51 items in index order.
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
					khmerVos.add(k49);
					khmerVos.add(k50);
					khmerVos.add(k51);
				}
				return null;
			}
		};
		// execute() returns at once; the list stays empty and the progress bar stays visible until
		// onPostExecute runs.
		task.execute();
	}

	/**
	 * Inflates menu_sub, whose share and rate items are handled in onOptionsItemSelected;
	 * returning true lets the menu appear.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_sub, menu);
		return true;

	}

	/**
	 * super.onBackPressed() runs first, then the interstitial check, then finish(); with
	 * numberclick at 0 or any value other than 1, no ad is shown.
	 */
	public void onBackPressed() {
		super.onBackPressed();        
		if(numberclick==1){
			displayInterstitial();
		}
		finish();
	}
	
}
