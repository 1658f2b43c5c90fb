/*
 * Shows the family vocabulary list, with banner and interstitial ads. onCreate styles the action
 * bar with a Khmer-rendered custom title and sets the layout. It then calls init, which reads four
 * parallel string arrays and the ad-count extra, and initData, which builds KhmerVo entries on a
 * background thread and hands them to ProductListAdapter on the UI thread. The interstitial loads
 * asynchronously into mInterstitialAd. It is shown only on back navigation, and only when the
 * launching intent passed numbershowads equal to 1. init must run before initData, because the
 * background task indexes the arrays directly.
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

public class FamilyList extends AppCompatActivity {

    private ListView listViewTranslateSound;
    private  ProductListAdapter SoundAdapter;
    /**
     * The four arrays are parallel: entry i of each one describes the same word, and init fills
     * all of them from resources.
     */
    private String[] txtWord;
    private String[] txtPronounciation;
    private String[] soundsSoundIndex;
    private String[] txtKhmer;
    private ProgressBar progressBar;
    /**
     * Written by the background task and read by onPostExecute; it stays null until doInBackground
     * completes at least one loop pass.
     */
    List<KhmerVo> khmerVos;
    /**
     * Copied from the launching intent, defaulting to 0; onBackPressed shows the interstitial only
     * when it equals 1.
     */
    private int numberclick;
    private MyTextView customTitle;
    private AdView mAdView;
    /**
     * Null until the interstitial load callback succeeds, and reset to null if loading fails, so
     * every use must check it first.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires action_bar_pink to resolve to a bitmap drawable; any other drawable
        // type throws ClassCastException here.
        BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_pink);
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated with no parent because it is attached through setCustomView; the earlier
        // setDisplayShowCustomEnabled(true) is what lets the action bar display it.
        customTitle = (MyTextView) LayoutInflater.from(this)
                .inflate(R.layout.actionbar_layout_text, null);
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.family_title)));
        getSupportActionBar().setCustomView(customTitle);
        // setContentView must come before init, since init's findViewById calls look up views in
        // this layout and would get null otherwise.
        setContentView(R.layout.activity_word_list);
        init();
        initData();
        // The initialization callback is empty, so the banner request below goes out without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            //A callback when the ad is loaded.
            @Override
            public void onAdLoaded() {
                // Runs only after the banner in the layout has loaded a request.
                showBannerAd();
            }
            //A callback when the ad failed to load.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
            //A callback when the ad is clicked.
            @Override
            public void onAdClicked() {
            }
            //A callback when the ad is opened.
            @Override
            public void onAdOpened() {
            }
            //A callback when the ad is closed.
            @Override
            public void onAdClosed() {
            }
        });
        // Starts the interstitial load during creation, so an ad may already be stored by the time
        // the user navigates back.
        showInstitialAd();
    }
    private void showBannerAd() {
        // create an instance of adview
        AdView adView = new AdView(this);
        // set the ad size associate with the ad view.
        adView.setAdSize(AdSize.BANNER);
        // theadunitId is used toidentify the ad in backend.
        adView.setAdUnitId(getString(R.string.adUnitid));
    }
    /**
     * Initializes the ads SDK, builds a request and loads an interstitial with the unit id from
     * R.string.interstitial_adm; the outcome arrives later through the callback, which stores or
     * clears mInterstitialAd.
     */
    private void showInstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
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
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Shows the ad only if one has loaded; otherwise it logs and returns at once, so back
     * navigation never waits for an ad.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow goes through onBackPressed, so it gets the same interstitial check as
            // the hardware back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens the app's store page with ACTION_VIEW; if no installed activity can handle the
            // intent, ActivityNotFoundException is caught and a long toast is shown instead.
            case R.id.action_rate_sub:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.valvirel.khmertranslator");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ex) {

                    String msg = "Couldn't launch the market";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }

                return true;
            // Sends a plain-text ACTION_SEND with a subject and the store link, wrapped in a
            // chooser; if no activity can handle it, the exception is caught and nothing is shown.
            case R.id.action_share_sub:
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Khmer Translator");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                } catch (android.content.ActivityNotFoundException ex) {

                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    };
    public void init(){
        txtWord = getResources().getStringArray(R.array.family_word);
        txtPronounciation = getResources().getStringArray(R.array.family_pronounciation);
        txtKhmer = getResources().getStringArray(R.array.family_khmer);
        soundsSoundIndex = getResources().getStringArray(R.array.family_sound_name);
        listViewTranslateSound = findViewById(R.id.action_list_situation);
        progressBar = findViewById(R.id.progressBar);
        // When the extra is absent the default of 0 applies, so no interstitial is shown on back.
        numberclick = getIntent().getIntExtra("numbershowads", 0);
    }
    private void initData() {
        // doInBackground runs off the main thread and only builds the list; onPostExecute runs on
        // the UI thread, which is why the adapter and the progress bar are touched only there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected void onPostExecute(Void result) {
                SoundAdapter = new ProductListAdapter(FamilyList.this,khmerVos,null);
                listViewTranslateSound.setAdapter(SoundAdapter);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            protected Void doInBackground(Void... params) {
                // The loop runs while i is below the shortest array's length, but each pass reads
                // fixed indices 0 through 27. Every array therefore needs at least 28 entries or
                // an ArrayIndexOutOfBoundsException is thrown. If any array is empty the body
                // never runs, and khmerVos stays null when it reaches the adapter.
                for (int i=0;i<txtWord.length&&i<txtPronounciation.length&&i<txtKhmer.length&&i<soundsSoundIndex.length;i++){
                    // Ids run from 304 to 331 in index order, so entry n gets 304 + n; for
                    // example, index 5 gets 309.
                    KhmerVo products1 = new KhmerVo(304,txtWord[0],txtPronounciation[0],txtKhmer[0],soundsSoundIndex[0]);
                    KhmerVo products2 = new KhmerVo(305,txtWord[1],txtPronounciation[1],txtKhmer[1],soundsSoundIndex[1]);
                    KhmerVo products3 =  new KhmerVo(306,txtWord[2],txtPronounciation[2],txtKhmer[2],soundsSoundIndex[2]);
                    KhmerVo products4 =  new KhmerVo(307,txtWord[3],txtPronounciation[3],txtKhmer[3],soundsSoundIndex[3]);
                    KhmerVo products5 = new KhmerVo(308,txtWord[4],txtPronounciation[4],txtKhmer[4],soundsSoundIndex[4]);
                    KhmerVo products6 =  new KhmerVo(309,txtWord[5],txtPronounciation[5],txtKhmer[5],soundsSoundIndex[5]);
                    KhmerVo products7 =  new KhmerVo(310,txtWord[6],txtPronounciation[6],txtKhmer[6],soundsSoundIndex[6]);
                    KhmerVo products8 = new KhmerVo(311,txtWord[7],txtPronounciation[7],txtKhmer[7],soundsSoundIndex[7]);
                    KhmerVo products9 =  new KhmerVo(312,txtWord[8],txtPronounciation[8],txtKhmer[8],soundsSoundIndex[8]);
                    KhmerVo products10 =  new KhmerVo(313,txtWord[9],txtPronounciation[9],txtKhmer[9],soundsSoundIndex[9]);
                    KhmerVo products11 = new KhmerVo(314,txtWord[10],txtPronounciation[10],txtKhmer[10],soundsSoundIndex[10]);
                    KhmerVo products12 =  new KhmerVo(315,txtWord[11],txtPronounciation[11],txtKhmer[11],soundsSoundIndex[11]);
                    KhmerVo products13 =  new KhmerVo(316,txtWord[12],txtPronounciation[12],txtKhmer[12],soundsSoundIndex[12]);
                    KhmerVo products14 = new KhmerVo(317,txtWord[13],txtPronounciation[13],txtKhmer[13],soundsSoundIndex[13]);
                    KhmerVo products15 =  new KhmerVo(318,txtWord[14],txtPronounciation[14],txtKhmer[14],soundsSoundIndex[14]);
                    KhmerVo products16 =  new KhmerVo(319,txtWord[15],txtPronounciation[15],txtKhmer[15],soundsSoundIndex[15]);
                    KhmerVo products17 = new KhmerVo(320,txtWord[16],txtPronounciation[16],txtKhmer[16],soundsSoundIndex[16]);
                    KhmerVo products18 =  new KhmerVo(321,txtWord[17],txtPronounciation[17],txtKhmer[17],soundsSoundIndex[17]);
                    KhmerVo products19 =  new KhmerVo(322,txtWord[18],txtPronounciation[18],txtKhmer[18],soundsSoundIndex[18]);
                    KhmerVo products20 = new KhmerVo(323,txtWord[19],txtPronounciation[19],txtKhmer[19],soundsSoundIndex[19]);
                    KhmerVo products21 =  new KhmerVo(324,txtWord[20],txtPronounciation[20],txtKhmer[20],soundsSoundIndex[20]);
                    KhmerVo products22 =  new KhmerVo(325,txtWord[21],txtPronounciation[21],txtKhmer[21],soundsSoundIndex[21]);
                    KhmerVo products23 = new KhmerVo(326,txtWord[22],txtPronounciation[22],txtKhmer[22],soundsSoundIndex[22]);
                    KhmerVo products24 =  new KhmerVo(327,txtWord[23],txtPronounciation[23],txtKhmer[23],soundsSoundIndex[23]);
                    KhmerVo products25 =  new KhmerVo(328,txtWord[24],txtPronounciation[24],txtKhmer[24],soundsSoundIndex[24]);
                    KhmerVo products26 = new KhmerVo(329,txtWord[25],txtPronounciation[25],txtKhmer[25],soundsSoundIndex[25]);
                    KhmerVo products27 =  new KhmerVo(330,txtWord[26],txtPronounciation[26],txtKhmer[26],soundsSoundIndex[26]);
                    KhmerVo products28 = new KhmerVo(331,txtWord[27],txtPronounciation[27],txtKhmer[27],soundsSoundIndex[27]);

                    // A fresh list replaces the previous one on each pass, so entries never
                    // accumulate: after any number of passes khmerVos holds exactly these 28
                    // entries in order.
                    khmerVos = new ArrayList<KhmerVo>();
                    khmerVos.add(products1);
                    khmerVos.add(products2);
                    khmerVos.add(products3);
                    khmerVos.add(products4);
                    khmerVos.add(products5);
                    khmerVos.add(products6);
                    khmerVos.add(products7);
                    khmerVos.add(products8);
                    khmerVos.add(products9);
                    khmerVos.add(products10);
                    khmerVos.add(products11);
                    khmerVos.add(products12);
                    khmerVos.add(products13);
                    khmerVos.add(products14);
                    khmerVos.add(products15);
                    khmerVos.add(products16);
                    khmerVos.add(products17);
                    khmerVos.add(products18);
                    khmerVos.add(products19);
                    khmerVos.add(products20);
                    khmerVos.add(products21);
                    khmerVos.add(products22);
                    khmerVos.add(products23);
                    khmerVos.add(products24);
                    khmerVos.add(products25);
                    khmerVos.add(products26);
                    khmerVos.add(products27);
                    khmerVos.add(products28);
                }
                return null;
            }
        }.execute();
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Returning true makes the inflated menu_sub items visible; their selections are handled
        // in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        // The superclass call runs first, then the interstitial is attempted only when numberclick
        // is 1 and an ad has loaded, and finish closes the activity.
        super.onBackPressed();
        if (numberclick == 1) {
            displayInterstitial();
        }
        finish();
    }
}
