/*
 * Shows a list of direction-and-place phrases: four parallel string-array resources are read in
 * init(), turned into 32 KhmerVo items on a background AsyncTask in initData(), and handed to a
 * ProductListAdapter on the list view once the task finishes, when the progress bar is hidden.
 * onCreate styles the action bar with a rendered Khmer title, then loads a banner ad into the
 * layout's AdView and starts loading an interstitial ad. The interstitial is held in
 * mInterstitialAd once its load callback fires, and back navigation shows it only when the
 * launching intent passed numbershowads equal to 1. The options menu offers Up, a store-rating
 * link and a plain-text share.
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

public class DirectionAndPlace extends AppCompatActivity {

    /**
     * Parallel arrays filled by init(): position p in each of the four describes the same phrase,
     * and initData reads positions 0 to 31 from all four together.
     */
    private String[] txtKhmer;
    private String[] txtWord;
    private String[] txtPronounciation;
    private String[] soundsSoundIndex;
    /**
     * Written on the background thread by initData and read in onPostExecute; it stays null if any
     * of the four arrays is empty, because the loop body then never runs.
     */
    List<KhmerVo> khmerVos;


    /**
     * Created in onPostExecute, so it is null until the background task has completed.
     */
    private ProductListAdapter SoundAdapter;
    private ListView listViewTranslateSound;
    private ProgressBar progressBar;
    private AdView mAdView;
    private MyTextView customTitle;
    /**
     * Copied from the numbershowads intent extra, which defaults to 0 when absent; onBackPressed
     * shows the interstitial only when this is exactly 1.
     */
    private int numberclick;
    /**
     * Set asynchronously by the load callback in showInstitialAd and set back to null when loading
     * fails, so every reader must handle null.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  ActionBar
        // This cast requires action_bar_pink to resolve to a bitmap drawable. A shape or other XML
        // drawable throws ClassCastException here.
        BitmapDrawable background = (BitmapDrawable) getResources()
                .getDrawable(R.drawable.action_bar_pink);

        // getSupportActionBar() returns null when the theme supplies no action bar, so each of
        // these calls depends on the activity theme providing one.
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflator = LayoutInflater.from(this);

        // The cast requires the root view of actionbar_layout_text to be a MyTextView; the title
        // string passes through KhmerRender before it is displayed.
        customTitle = (MyTextView) inflator.inflate(R.layout.actionbar_layout_text, null);
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.directionandplace_title)));

        getSupportActionBar().setCustomView(customTitle);

        // init() must run after setContentView because it looks up the list view and progress bar
        // by id, and initData() must run after init() because the background loop reads the four
        // arrays init() fills; a null array would throw in the loop condition.
        setContentView(R.layout.activity_word_list);

        //call method init();
        init();
        //call method initData();
        initData();


        //  Call Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //bannerAds
        mAdView = findViewById(R.id.adView);
        // Only onAdLoaded reacts on this listener, by calling showBannerAd; the failure, open,
        // click and close callbacks are empty, so a failed banner load leaves the view blank with
        // no retry.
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

        // Interstitial Ads
        showInstitialAd();
    }

    /**
     * Builds an AdView in code with the standard BANNER size and the unit id from
     * R.string.adUnitid; this instance is distinct from mAdView, which comes from the layout.
     */
    private void showBannerAd() {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.adUnitid));
    }

    /**
     * Starts an asynchronous interstitial load with the unit id from R.string.interstitial_adm;
     * the method returns at once and the outcome arrives later in one of the two callbacks below.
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
     * Shows the interstitial if a load has completed; before that, or after a failed load, it only
     * writes a debug log entry and the caller carries on normally.
     */
    public  void displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Home routes through onBackPressed so Up gets the same interstitial check and finish as
        // the system back button; the two menu actions return true to mark the item handled.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_rate_sub:
                // Opens the store listing with ACTION_VIEW; if no installed app handles the https
                // URI, startActivity throws ActivityNotFoundException and a long toast is shown
                // instead.
                Uri uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + "com.valvirel.khmertranslator");

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Couldn't launch the market",
                            Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.action_share_sub:
                // Plain-text ACTION_SEND wrapped in a chooser; a missing handler is caught and
                // ignored, so the tap then has no visible effect.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
                share.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
                share.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");

                try {
                    startActivity(Intent.createChooser(share, "Share to"));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the four phrase arrays, looks up the list view and progress bar, and reads the ad flag
     * from the launching intent; it must run after setContentView and before initData.
     */
    public void init() {
        txtWord = getResources().getStringArray(R.array.directionandplace_word);
        txtPronounciation = getResources().getStringArray(R.array.directionandplace_pronounciation);
        txtKhmer = getResources().getStringArray(R.array.directionandplace_khmer);
        soundsSoundIndex = getResources().getStringArray(R.array.directionandplace_sound_name);


        listViewTranslateSound = findViewById(R.id.action_list_situation);
        progressBar = findViewById(R.id.progressBar);

        numberclick = getIntent().getIntExtra("numbershowads",0);

    }
    /**
     * Builds the item list off the main thread and binds it on the main thread; AsyncTask makes
     * the background writes to khmerVos visible in onPostExecute.
     */
    private void initData() {
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // The list passed here is whatever doInBackground left in khmerVos, which is null
                // when any array was empty; the third constructor argument is passed as null.
                SoundAdapter = new ProductListAdapter(DirectionAndPlace.this, khmerVos,null);
                listViewTranslateSound.setAdapter(SoundAdapter);
                // The progress bar is hidden only here, so it stays visible until the adapter has
                // been set.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The loop runs only when all four arrays hold at least one entry, and its body
                // ignores i and always reads positions 0 to 31, so every array needs at least 32
                // entries or an ArrayIndexOutOfBoundsException ends the task.
                for (int i = 0; i < txtWord.length && i < txtPronounciation.length  && i< txtKhmer.length && i< soundsSoundIndex.length; i++)
                {
                    // Ids rise from 272 in step with the array position: position p gets id 272 +
                    // p, so position 5 gets 277 and position 31 gets 303.
                    KhmerVo productItemVo=new KhmerVo(272, txtWord[0], txtPronounciation[0], txtKhmer[0]
                            , soundsSoundIndex[0]);
                    KhmerVo productItemVo274=new KhmerVo(273, txtWord[1], txtPronounciation[1], txtKhmer[1]
                            , soundsSoundIndex[1]);
                    KhmerVo productItemVo275=new KhmerVo(274, txtWord[2], txtPronounciation[2], txtKhmer[2]
                            , soundsSoundIndex[2]);
                    KhmerVo productItemVo276=new KhmerVo(275, txtWord[3], txtPronounciation[3], txtKhmer[3]
                            , soundsSoundIndex[3]);
                    KhmerVo productItemVo277=new KhmerVo(276, txtWord[4], txtPronounciation[4], txtKhmer[4]
                            , soundsSoundIndex[4]);
                    KhmerVo productItemVo278=new KhmerVo(277, txtWord[5], txtPronounciation[5], txtKhmer[5]
                            , soundsSoundIndex[5]);
                    KhmerVo productItemVo279=new KhmerVo(278, txtWord[6], txtPronounciation[6], txtKhmer[6]
                            , soundsSoundIndex[6]);
                    KhmerVo productItemVo280=new KhmerVo(279, txtWord[7], txtPronounciation[7], txtKhmer[7]
                            , soundsSoundIndex[7]);
                    KhmerVo productItemVo281=new KhmerVo(280, txtWord[8], txtPronounciation[8], txtKhmer[8]
                            , soundsSoundIndex[8]);
                    KhmerVo productItemVo282=new KhmerVo(281, txtWord[9], txtPronounciation[9], txtKhmer[9]
                            , soundsSoundIndex[9]);
                    KhmerVo productItemVo283=new KhmerVo(282, txtWord[10], txtPronounciation[10], txtKhmer[10]
                            , soundsSoundIndex[10]);
                    KhmerVo productItemVo284=new KhmerVo(283, txtWord[11], txtPronounciation[11], txtKhmer[11]
                            , soundsSoundIndex[11]);
                    KhmerVo productItemVo285=new KhmerVo(284, txtWord[12], txtPronounciation[12], txtKhmer[12]
                            , soundsSoundIndex[12]);
                    KhmerVo productItemVo286=new KhmerVo(285, txtWord[13], txtPronounciation[13], txtKhmer[13]
                            , soundsSoundIndex[13]);
                    KhmerVo productItemVo287=new KhmerVo(286, txtWord[14], txtPronounciation[14], txtKhmer[14]
                            , soundsSoundIndex[14]);
                    KhmerVo productItemVo288=new KhmerVo(287, txtWord[15], txtPronounciation[15], txtKhmer[15]
                            , soundsSoundIndex[15]);
                    KhmerVo productItemVo289=new KhmerVo(288, txtWord[16], txtPronounciation[16], txtKhmer[16]
                            , soundsSoundIndex[16]);
                    KhmerVo productItemVo290=new KhmerVo(289, txtWord[17], txtPronounciation[17], txtKhmer[17]
                            , soundsSoundIndex[17]);
                    KhmerVo productItemVo291=new KhmerVo(290, txtWord[18], txtPronounciation[18], txtKhmer[18]
                            , soundsSoundIndex[18]);
                    KhmerVo productItemVo292= new KhmerVo(291, txtWord[19], txtPronounciation[19], txtKhmer[19]
                            , soundsSoundIndex[19]);
                    KhmerVo productItemVo293=new KhmerVo(292, txtWord[20], txtPronounciation[20], txtKhmer[20]
                            , soundsSoundIndex[20]);
                    KhmerVo productItemVo294=new KhmerVo(293, txtWord[21], txtPronounciation[21], txtKhmer[21]
                            , soundsSoundIndex[21]);
                    KhmerVo productItemVo295=new KhmerVo(294, txtWord[22], txtPronounciation[22], txtKhmer[22]
                            , soundsSoundIndex[22]);
                    KhmerVo productItemVo296=new KhmerVo(295, txtWord[23], txtPronounciation[23], txtKhmer[23]
                            , soundsSoundIndex[23]);
                    KhmerVo productItemVo297=new KhmerVo(296, txtWord[24], txtPronounciation[24], txtKhmer[24]
                            , soundsSoundIndex[24]);
                    KhmerVo productItemVo298=new KhmerVo(297, txtWord[25], txtPronounciation[25], txtKhmer[25]
                            , soundsSoundIndex[25]);
                    KhmerVo productItemVo299=new KhmerVo(298, txtWord[26], txtPronounciation[26], txtKhmer[26]
                            , soundsSoundIndex[26]);
                    KhmerVo productItemVo300=new KhmerVo(299, txtWord[27], txtPronounciation[27], txtKhmer[27]
                            , soundsSoundIndex[27]);
                    KhmerVo productItemVo301=new KhmerVo(300, txtWord[28], txtPronounciation[28], txtKhmer[28]
                            , soundsSoundIndex[28]);
                    KhmerVo productItemVo302=new KhmerVo(301, txtWord[29], txtPronounciation[29], txtKhmer[29]
                            , soundsSoundIndex[29]);
                    KhmerVo productItemVo303=new KhmerVo(302, txtWord[30], txtPronounciation[30], txtKhmer[30]
                            , soundsSoundIndex[30]);
                    KhmerVo productItemVo304=new KhmerVo(303, txtWord[31], txtPronounciation[31], txtKhmer[31]
                            , soundsSoundIndex[31]);

                    // A new list is created on each pass and replaces the field, so after the loop
                    // khmerVos holds the 32 items in position order from the final pass.
                    khmerVos = new ArrayList<>();
                    khmerVos.add(productItemVo);
                    khmerVos.add(productItemVo274);
                    khmerVos.add(productItemVo275);
                    khmerVos.add(productItemVo276);
                    khmerVos.add(productItemVo277);
                    khmerVos.add(productItemVo278);
                    khmerVos.add(productItemVo279);
                    khmerVos.add(productItemVo280);
                    khmerVos.add(productItemVo281);
                    khmerVos.add(productItemVo282);
                    khmerVos.add(productItemVo283);
                    khmerVos.add(productItemVo284);
                    khmerVos.add(productItemVo285);
                    khmerVos.add(productItemVo286);
                    khmerVos.add(productItemVo287);
                    khmerVos.add(productItemVo288);
                    khmerVos.add(productItemVo289);
                    khmerVos.add(productItemVo290);
                    khmerVos.add(productItemVo291);
                    khmerVos.add(productItemVo292);
                    khmerVos.add(productItemVo293);
                    khmerVos.add(productItemVo294);
                    khmerVos.add(productItemVo295);
                    khmerVos.add(productItemVo296);
                    khmerVos.add(productItemVo297);
                    khmerVos.add(productItemVo298);
                    khmerVos.add(productItemVo299);
                    khmerVos.add(productItemVo300);
                    khmerVos.add(productItemVo301);
                    khmerVos.add(productItemVo302);
                    khmerVos.add(productItemVo303);
                    khmerVos.add(productItemVo304);

                }
                return null;
            }
        }.execute();
    }

    /**
     * Returning true makes the menu_sub items appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        return true;
    }
    /**
     * super.onBackPressed() runs first, then the interstitial is shown only when numberclick is 1,
     * and finish() is called on every path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (numberclick == 1)
            displayInterstitial();
        finish();
    }
}
