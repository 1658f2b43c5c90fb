/*
 * Loads four parallel string-array resources, turns them into KhmerVo entries on a background
 * thread, and binds them to a ListView through ProductListAdapter. onCreate styles the action bar
 * with a custom title, sets the layout, and then calls init before initData, because initData
 * reads the arrays and list view that init stores. It also requests a banner ad and loads an
 * interstitial into mInterstitialAd. Leaving the screen shows that interstitial only when the
 * launching intent passed 1. The options menu opens the app's store page or a text share chooser.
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

public class DatingList extends AppCompatActivity
{
    private MyTextView customTitle;

    /**
     * Parallel arrays: the same index in each describes one entry (word, pronunciation, Khmer
     * text, sound name).
     */
    private String[] txtWord ,txtPronounciation,txtKhmer,soundsSoundIndex;
    /**
     * Written by the background task in initData and read in onPostExecute on the UI thread; stays
     * null if the build loop never runs.
     */
    List<KhmerVo> khmerVos;
    private ProgressBar progressBar;
    private ListView listViewTranslateSound;
    ProductListAdapter productListAdapter;
    private AdView mAdView;
    /**
     * Null until the interstitial load callback delivers an ad, and set back to null if loading
     * fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Copied from the intent extra "numbershowads"; only the value 1 makes onBackPressed show the
     * interstitial.
     */
    private int numberclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires action_bar_pink to resolve to a bitmap drawable, otherwise it throws
        // ClassCastException; every getSupportActionBar call here also assumes the theme supplies
        // an action bar, since it returns null without one.
        BitmapDrawable bg=(BitmapDrawable)getResources().getDrawable(R.drawable.action_bar_pink);
        getSupportActionBar().setBackgroundDrawable(bg);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(this);
        customTitle = (MyTextView) mInflater.inflate(R.layout.actionbar_layout_text, null);
        // The title string passes through KhmerRender.renderKhmer before it is shown in the custom
        // action bar view.
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.date_title)));
        getSupportActionBar().setCustomView(customTitle);
        // setContentView must come before init, whose findViewById calls need this layout, and
        // init must come before initData, which reads the arrays init fills.
        setContentView(R.layout.activity_word_list);
        init();
        initData();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner view comes from the layout; its listener reacts only to a successful load and
        // leaves the other callbacks empty.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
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
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        showInstitialAd();
    }
    /**
     * Configures a local AdView with banner size and the unit id from resources.
     */
    private void showBannerAd(){
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.adUnitid));
    }
    /**
     * Interstitial loading is asynchronous: this method returns at once, and mInterstitialAd is
     * filled later by the callback.
     */
    private void showInstitialAd(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this,getString(R.string.interstitial_adm), adRequest,
                new InterstitialAdLoadCallback() {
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
     * Called from onBackPressed; if no ad has arrived yet, it only writes a debug log entry.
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
        switch (item.getItemId())
        {
            // The up arrow goes through onBackPressed, so it gets the same interstitial check and
            // finish as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens the store listing with ACTION_VIEW; if no installed app can handle the URI,
            // startActivity throws ActivityNotFoundException and a toast reports it instead.
            case R.id.action_rate_sub:
                String str="https://play.google.com/store/apps/details?id="+"com.valvirel.khmertranslator";
                Uri uri = Uri.parse(str);
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,uri);

                try
                {
                    startActivity(rateIntent);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    Toast.makeText(getApplicationContext(),"Couldn't launch the market",Toast.LENGTH_LONG).show();
                }
                return true;
            // Sends the store link as plain text with a subject through a system chooser; a
            // missing handler is caught and ignored without any message.
            case R.id.action_share_sub:

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra( Intent.EXTRA_EMAIL,new String[]{""});
                share.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.valvirel.khmertranslator");

                try {
                    startActivity(Intent.createChooser(share, "Share to"));
                } catch (ActivityNotFoundException e) {

                }

                return true;
            // Any other item is left to the default handling of the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Must run after setContentView so the ListView lookup finds the view; numberclick is 0 when
     * the intent carries no "numbershowads" extra.
     */
    public void init()
    {
        txtWord = getResources().getStringArray(R.array.date_word);
        txtPronounciation= getResources().getStringArray(R.array.date_pronounciation);
        txtKhmer= getResources().getStringArray(R.array.date_khmer);
        soundsSoundIndex = getResources().getStringArray(R.array.date_sound_name);
        listViewTranslateSound = findViewById(R.id.action_list_situation);
        numberclick=getIntent().getIntExtra("numbershowads",0);
    }
    private void initData()
    {
        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
        // thread, so the views are touched only in the first and last steps.
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                // The progress bar is looked up here so onPostExecute can hide it once the list is
                // bound.
                progressBar= findViewById(R.id.progressBar);
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // The adapter receives the application context, the finished list and null as its
                // third argument.
                productListAdapter = new ProductListAdapter(getApplicationContext(), khmerVos,null);
                listViewTranslateSound.setAdapter(productListAdapter);
                progressBar.setVisibility(View.GONE);
            }

            @Override

            protected Void doInBackground(Void... params) {

                        int i = 0;

                        // The condition stops at the shortest of the four arrays, so empty arrays
                        // skip the body and leave khmerVos null; whenever the body runs, each
                        // array needs at least 21 items, or reading index 20 throws
                        // ArrayIndexOutOfBoundsException.
                        while(i < txtWord.length && i < txtPronounciation.length && i < txtKhmer.length &&
                                i < soundsSoundIndex.length) {

                            // The first argument counts up with the array index: index 0 gets 173,
                            // index 1 gets 174, and index 20 gets 193.
                            KhmerVo word1 = new KhmerVo(173,
                                    txtWord[0], txtPronounciation[0],
                                    txtKhmer[0], soundsSoundIndex[0]);
                            KhmerVo word2 = new KhmerVo(174,
                                    txtWord[1], txtPronounciation[1],
                                    txtKhmer[1], soundsSoundIndex[1]);
                            KhmerVo word3 = new KhmerVo(175,
                                    txtWord[2], txtPronounciation[2],
                                    txtKhmer[2], soundsSoundIndex[2]);
                            KhmerVo word4 = new KhmerVo(176,
                                    txtWord[3], txtPronounciation[3],
                                    txtKhmer[3], soundsSoundIndex[3]);
                            KhmerVo word5 = new KhmerVo(177,
                                    txtWord[4], txtPronounciation[4],
                                    txtKhmer[4], soundsSoundIndex[4]);
                            KhmerVo word6 = new KhmerVo(178,
                                    txtWord[5], txtPronounciation[5],
                                    txtKhmer[5], soundsSoundIndex[5]);
                            KhmerVo word7 = new KhmerVo(179,
                                    txtWord[6], txtPronounciation[6],
                                    txtKhmer[6], soundsSoundIndex[6]);
                            KhmerVo word8 = new KhmerVo(180,
                                    txtWord[7], txtPronounciation[7],
                                    txtKhmer[7], soundsSoundIndex[7]);
                            KhmerVo word9 = new KhmerVo(181,
                                    txtWord[8], txtPronounciation[8],
                                    txtKhmer[8], soundsSoundIndex[8]);
                            KhmerVo word10 = new KhmerVo(182,
                                    txtWord[9], txtPronounciation[9],
                                    txtKhmer[9], soundsSoundIndex[9]);
                            KhmerVo word11 = new KhmerVo(183,
                                    txtWord[10], txtPronounciation[10],
                                    txtKhmer[10], soundsSoundIndex[10]);
                            KhmerVo word12 = new KhmerVo(184,
                                    txtWord[11], txtPronounciation[11],
                                    txtKhmer[11], soundsSoundIndex[11]);
                            KhmerVo word13 = new KhmerVo(185,
                                    txtWord[12], txtPronounciation[12],
                                    txtKhmer[12], soundsSoundIndex[12]);
                            KhmerVo word14 = new KhmerVo(186,
                                    txtWord[13], txtPronounciation[13],
                                    txtKhmer[13], soundsSoundIndex[13]);
                            KhmerVo word15 = new KhmerVo(187,
                                    txtWord[14], txtPronounciation[14],
                                    txtKhmer[14], soundsSoundIndex[14]);
                            KhmerVo word16 = new KhmerVo(188,
                                    txtWord[15], txtPronounciation[15],
                                    txtKhmer[15], soundsSoundIndex[15]);
                            KhmerVo word17 = new KhmerVo(189,
                                    txtWord[16], txtPronounciation[16],
                                    txtKhmer[16], soundsSoundIndex[16]);
                            KhmerVo word18 = new KhmerVo(190,
                                    txtWord[17], txtPronounciation[17],
                                    txtKhmer[17], soundsSoundIndex[17]);
                            KhmerVo word19 = new KhmerVo(191,
                                    txtWord[18], txtPronounciation[18],
                                    txtKhmer[18], soundsSoundIndex[18]);
                            KhmerVo word20 = new KhmerVo(192,
                                    txtWord[19], txtPronounciation[19],
                                    txtKhmer[19], soundsSoundIndex[19]);
                            KhmerVo word21 = new KhmerVo(193,
                                    txtWord[20], txtPronounciation[20],
                                    txtKhmer[20], soundsSoundIndex[20]);
                            // Each pass assigns a fresh list holding the same 21 entries from
                            // indices 0 to 20, so after the loop khmerVos holds exactly those 21
                            // in index order.
                            khmerVos = new ArrayList<>();
                            khmerVos.add(word1);khmerVos.add(word2);khmerVos.add(word3);khmerVos.add(word4);khmerVos.add(word5);khmerVos.add(word6);
                            khmerVos.add(word7);khmerVos.add(word8);khmerVos.add(word9);khmerVos.add(word10);khmerVos.add(word11);khmerVos.add(word12);
                            khmerVos.add(word13);khmerVos.add(word14);khmerVos.add(word15);khmerVos.add(word16);khmerVos.add(word17);khmerVos.add(word18);
                            khmerVos.add(word19);khmerVos.add(word20);khmerVos.add(word21);


                            i++;
                        }

                return null;
            }
        }.execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be displayed.
        getMenuInflater().inflate(R.menu.menu_sub,menu);
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // The superclass handles the back action first; the interstitial check and finish follow
        // in this order.
        super.onBackPressed();
        // The interstitial is shown only when the launching intent passed 1 and an ad has already
        // loaded.
        if (numberclick == 1) {
            displayInterstitial();
        }
        finish();


    }


}
