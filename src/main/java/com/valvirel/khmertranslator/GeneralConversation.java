/*
 * Shows a list of phrase entries, each with a word, pronunciation, Khmer text and sound key, along
 * with banner and interstitial ads and rate and share menu actions. onCreate sets up the action
 * bar with a Khmer-rendered custom title and inflates the layout. init() then loads four parallel
 * string arrays and the view references, and initData() builds KhmerVo items off the main thread
 * and hands them to a ProductListAdapter on the list view. A banner loads into the layout's adView
 * and an interstitial is requested and kept in mInterstitialAd. On back or home, that interstitial
 * is shown only when the launching intent passed numbershowads equal to 1, and then the activity
 * finishes.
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

public class GeneralConversation extends AppCompatActivity {
    /**
     * Parallel to txtWord, txtPronounciation and txtKhmer: index i in all four arrays describes
     * the same list entry.
     */
    private String[] soundsSoundIndex;
    private MyTextView customTitle;
    private String[] txtWord;
    private String[] txtPronounciation;
    private String[] txtKhmer;
    private ListView listViewTranslateSound;
    private ProgressBar progressBar;
    /**
     * Assigned in doInBackground on a worker thread and read in onPostExecute on the main thread;
     * it stays null until the background pass has run at least once.
     */
    List<KhmerVo> khmerVos;
    private ProductListAdapter SoundAdapter;

    /**
     * Copy of the numbershowads intent extra; only the value 1 makes onBackPressed try the
     * interstitial.
     */
    private int numberclick;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Set only by the load callback and cleared on load failure, so a non-null value means an ad
     * is ready to show.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar background comes from a drawable resource, which the cast expects to be a
        // bitmap.
        BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_pink);
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because it is attached to the action bar as its custom view
        // rather than to the content layout.
        customTitle = (MyTextView) inflater.inflate(R.layout.actionbar_layout_text, null);
        // The title string passes through KhmerRender before display, so MyTextView receives the
        // rendered form rather than the raw resource text.
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.general_title)));
        getSupportActionBar().setCustomView(customTitle);
        setContentView(R.layout.activity_word_list);
        // init() must follow setContentView because it calls findViewById, and it must precede
        // initData(), whose task reads the arrays and views that init() fills.
        init();
        initData();

        // Ads from admob banner
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // Ads banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded into the AdView declared in activity_word_list, so that layout must
        // contain an adView id.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            // Each time the layout banner reports a load, showBannerAd() runs.
            @Override
            public void onAdLoaded() {
                showBannerAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        // The interstitial is requested at creation so it has time to load before the user presses
        // back.
        showInstitialAd();
    }
    // Creates a new banner ad view (admob)
    private void showBannerAd() {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.adUnitid));
    }

    // Ads institial
    private void showInstitialAd() {
        // The completion listener is empty, and the load below is started at once without waiting
        // for it.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the result reaches this activity only through the two callbacks
        // below, using the unit id from the interstitial_adm string resource.
        InterstitialAd.load(this, getString(R.string.interstitial_adm), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the reference on failure makes displayInterstitial log instead of
                // showing a stale or missing ad.
                mInterstitialAd = null;
            }
        });

    }
    /**
     * Shows the stored interstitial if its load has finished; otherwise it only writes a debug
     * log, so calling it early does no harm to the back flow.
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

        // Rate, share and home are handled here and return true; any other id falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_rate_sub:
                // Opens the app's store listing through an ACTION_VIEW intent, so any app that
                // handles this https link can answer it.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.valvirel.khmertranslator");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed activity handles the view intent; the user gets a
                    // long toast and the menu event still counts as handled.
                    Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_share_sub:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The email extra holds one empty address, so share targets that read it get no
                // real recipient.
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Khmer Translator");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator");
                try {
                    // The chooser lets the user pick any app that accepts text/plain; if none can
                    // be launched the exception is swallowed silently.
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                } catch (android.content.ActivityNotFoundException ex) {
                }
                return true;

            case android.R.id.home: {
                // Routes the up button through onBackPressed so the same interstitial check and
                // finish() apply as for the hardware back key.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void init() {
        // The four arrays are read from resources here and used by index together, so their order
        // in the resource files must line up entry by entry.
        txtWord = getResources().getStringArray(R.array.general_conversation_word);
        txtPronounciation = getResources().getStringArray(R.array.general_conversation_pronounciation);
        txtKhmer = getResources().getStringArray(R.array.general_conversation_khmer);
        soundsSoundIndex = getResources().getStringArray(R.array.general_conversation_sound);
        listViewTranslateSound = findViewById(R.id.action_list_situation);
        progressBar = findViewById(R.id.progressBar);

        // Defaults to 0 when the caller sent no extra, which means no interstitial on leaving.
        numberclick = getIntent().getIntExtra("numbershowads",0);


    }

    private void initData() {
        // The list is built in doInBackground on a worker thread and attached in onPostExecute on
        // the main thread, since views may only be touched on the main thread.
        AsyncTask<Void, Void, Void> task =new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... params) {

                // The bound is the shortest of the four arrays; if any array is empty the body
                // never runs and khmerVos stays null when onPostExecute passes it to the adapter.
                for(int i=0; i<txtWord.length && i<txtPronounciation.length && i<txtKhmer.length && i<soundsSoundIndex.length; i++) {
                    // Each entry id is its array index plus 51, for example index 0 gets 51 and
                    // index 44 gets 95; indices 0 to 44 are read directly, so every array needs at
                    // least 45 items or this throws.
                    KhmerVo  khmerVo = new KhmerVo(51,txtWord[0],txtPronounciation[0],txtKhmer[0],soundsSoundIndex[0]);
                    KhmerVo  khmerVo1 = new KhmerVo(52,txtWord[1],txtPronounciation[1],txtKhmer[1],soundsSoundIndex[1]);
                    KhmerVo  khmerVo2 = new KhmerVo(53,txtWord[2],txtPronounciation[2],txtKhmer[2],soundsSoundIndex[2]);
                    KhmerVo  khmerVo3 = new KhmerVo(54,txtWord[3],txtPronounciation[3],txtKhmer[3],soundsSoundIndex[3]);
                    KhmerVo  khmerVo4 = new KhmerVo(55,txtWord[4],txtPronounciation[4],txtKhmer[4],soundsSoundIndex[4]);
                    KhmerVo  khmerVo5 = new KhmerVo(56,txtWord[5],txtPronounciation[5],txtKhmer[5],soundsSoundIndex[5]);
                    KhmerVo  khmerVo6 = new KhmerVo(57,txtWord[6],txtPronounciation[6],txtKhmer[6],soundsSoundIndex[6]);
                    KhmerVo  khmerVo7 = new KhmerVo(58,txtWord[7],txtPronounciation[7],txtKhmer[7],soundsSoundIndex[7]);
                    KhmerVo  khmerVo8 = new KhmerVo(59,txtWord[8],txtPronounciation[8],txtKhmer[8],soundsSoundIndex[8]);
                    KhmerVo  khmerVo9 = new KhmerVo(60,txtWord[9],txtPronounciation[9],txtKhmer[9],soundsSoundIndex[9]);
                    KhmerVo  khmerVo10 = new KhmerVo(61,txtWord[10],txtPronounciation[10],txtKhmer[10],soundsSoundIndex[10]);
                    KhmerVo  khmerVo11 = new KhmerVo(62,txtWord[11],txtPronounciation[11],txtKhmer[11],soundsSoundIndex[11]);
                    KhmerVo  khmerVo12 = new KhmerVo(63,txtWord[12],txtPronounciation[12],txtKhmer[12],soundsSoundIndex[12]);
                    KhmerVo  khmerVo13 = new KhmerVo(64,txtWord[13],txtPronounciation[13],txtKhmer[13],soundsSoundIndex[13]);
                    KhmerVo  khmerVo14 = new KhmerVo(65,txtWord[14],txtPronounciation[14],txtKhmer[14],soundsSoundIndex[14]);
                    KhmerVo  khmerVo15 = new KhmerVo(66,txtWord[15],txtPronounciation[15],txtKhmer[15],soundsSoundIndex[15]);
                    KhmerVo  khmerVo16 = new KhmerVo(67,txtWord[16],txtPronounciation[16],txtKhmer[16],soundsSoundIndex[16]);
                    KhmerVo  khmerVo17 = new KhmerVo(68,txtWord[17],txtPronounciation[17],txtKhmer[17],soundsSoundIndex[17]);
                    KhmerVo  khmerVo18 = new KhmerVo(69,txtWord[18],txtPronounciation[18],txtKhmer[18],soundsSoundIndex[18]);
                    KhmerVo  khmerVo19 = new KhmerVo(70,txtWord[19],txtPronounciation[19],txtKhmer[19],soundsSoundIndex[19]);
                    KhmerVo  khmerVo20 = new KhmerVo(71,txtWord[20],txtPronounciation[20],txtKhmer[20],soundsSoundIndex[20]);
                    KhmerVo  khmerVo21 = new KhmerVo(72,txtWord[21],txtPronounciation[21],txtKhmer[21],soundsSoundIndex[21]);
                    KhmerVo  khmerVo22 = new KhmerVo(73,txtWord[22],txtPronounciation[22],txtKhmer[22],soundsSoundIndex[22]);
                    KhmerVo  khmerVo23 = new KhmerVo(74,txtWord[23],txtPronounciation[23],txtKhmer[23],soundsSoundIndex[23]);
                    KhmerVo  khmerVo24 = new KhmerVo(75,txtWord[24],txtPronounciation[24],txtKhmer[24],soundsSoundIndex[24]);
                    KhmerVo  khmerVo25 = new KhmerVo(76,txtWord[25],txtPronounciation[25],txtKhmer[25],soundsSoundIndex[25]);
                    KhmerVo  khmerVo26 = new KhmerVo(77,txtWord[26],txtPronounciation[26],txtKhmer[26],soundsSoundIndex[26]);
                    KhmerVo  khmerVo27 = new KhmerVo(78,txtWord[27],txtPronounciation[27],txtKhmer[27],soundsSoundIndex[27]);
                    KhmerVo  khmerVo28 = new KhmerVo(79,txtWord[28],txtPronounciation[28],txtKhmer[28],soundsSoundIndex[28]);
                    KhmerVo  khmerVo29 = new KhmerVo(80,txtWord[29],txtPronounciation[29],txtKhmer[29],soundsSoundIndex[29]);
                    KhmerVo  khmerVo30 = new KhmerVo(81,txtWord[30],txtPronounciation[30],txtKhmer[30],soundsSoundIndex[30]);

                    KhmerVo  khmerVo31 = new KhmerVo(82,txtWord[31],txtPronounciation[31],txtKhmer[31],soundsSoundIndex[31]);
                    KhmerVo  khmerVo32 = new KhmerVo(83,txtWord[32],txtPronounciation[32],txtKhmer[32],soundsSoundIndex[32]);
                    KhmerVo  khmerVo33 = new KhmerVo(84,txtWord[33],txtPronounciation[33],txtKhmer[33],soundsSoundIndex[33]);
                    KhmerVo  khmerVo34 = new KhmerVo(85,txtWord[34],txtPronounciation[34],txtKhmer[34],soundsSoundIndex[34]);
                    KhmerVo  khmerVo35 = new KhmerVo(86,txtWord[35],txtPronounciation[35],txtKhmer[35],soundsSoundIndex[35]);
                    KhmerVo  khmerVo36 = new KhmerVo(87,txtWord[36],txtPronounciation[36],txtKhmer[36],soundsSoundIndex[36]);
                    KhmerVo  khmerVo37 = new KhmerVo(88,txtWord[37],txtPronounciation[37],txtKhmer[37],soundsSoundIndex[37]);
                    KhmerVo  khmerVo38 = new KhmerVo(89,txtWord[38],txtPronounciation[38],txtKhmer[38],soundsSoundIndex[38]);
                    KhmerVo  khmerVo39 = new KhmerVo(90,txtWord[39],txtPronounciation[39],txtKhmer[39],soundsSoundIndex[39]);
                    KhmerVo  khmerVo40 = new KhmerVo(91,txtWord[40],txtPronounciation[40],txtKhmer[40],soundsSoundIndex[40]);
                    KhmerVo  khmerVo41 = new KhmerVo(92,txtWord[41],txtPronounciation[41],txtKhmer[41],soundsSoundIndex[41]);
                    KhmerVo  khmerVo42 = new KhmerVo(93,txtWord[42],txtPronounciation[42],txtKhmer[42],soundsSoundIndex[42]);
                    KhmerVo  khmerVo43 = new KhmerVo(94,txtWord[43],txtPronounciation[43],txtKhmer[43],soundsSoundIndex[43]);
                    KhmerVo  khmerVo44 = new KhmerVo(95,txtWord[44],txtPronounciation[44],txtKhmer[44],soundsSoundIndex[44]);

                    // A fresh list replaces the previous one on every pass of the loop, so the
                    // list left after the last pass holds exactly the 45 entries in index order.
                    khmerVos = new ArrayList<>();
                    khmerVos.add(khmerVo);
                    khmerVos.add(khmerVo1);
                    khmerVos.add(khmerVo2);
                    khmerVos.add(khmerVo3);
                    khmerVos.add(khmerVo4);
                    khmerVos.add(khmerVo5);
                    khmerVos.add(khmerVo6);
                    khmerVos.add(khmerVo7);
                    khmerVos.add(khmerVo8);
                    khmerVos.add(khmerVo9);
                    khmerVos.add(khmerVo10);
                    khmerVos.add(khmerVo11);
                    khmerVos.add(khmerVo12);
                    khmerVos.add(khmerVo13);
                    khmerVos.add(khmerVo14);
                    khmerVos.add(khmerVo15);
                    khmerVos.add(khmerVo16);
                    khmerVos.add(khmerVo17);
                    khmerVos.add(khmerVo18);
                    khmerVos.add(khmerVo19);
                    khmerVos.add(khmerVo20);
                    khmerVos.add(khmerVo21);
                    khmerVos.add(khmerVo22);
                    khmerVos.add(khmerVo23);
                    khmerVos.add(khmerVo24);
                    khmerVos.add(khmerVo25);
                    khmerVos.add(khmerVo26);
                    khmerVos.add(khmerVo27);
                    khmerVos.add(khmerVo28);
                    khmerVos.add(khmerVo29);
                    khmerVos.add(khmerVo30);

                    khmerVos.add(khmerVo31);
                    khmerVos.add(khmerVo32);
                    khmerVos.add(khmerVo33);
                    khmerVos.add(khmerVo34);
                    khmerVos.add(khmerVo35);
                    khmerVos.add(khmerVo36);
                    khmerVos.add(khmerVo37);
                    khmerVos.add(khmerVo38);
                    khmerVos.add(khmerVo39);
                    khmerVos.add(khmerVo40);
                    khmerVos.add(khmerVo41);
                    khmerVos.add(khmerVo42);
                    khmerVos.add(khmerVo43);
                    khmerVos.add(khmerVo44);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after the background work, so creating the adapter and
                // binding it to the list view here is allowed.
                SoundAdapter = new ProductListAdapter(GeneralConversation.this, khmerVos, null);
                listViewTranslateSound.setAdapter(SoundAdapter);
                // The progress bar is hidden only once the adapter is in place, so it stays
                // visible for the whole time the data is being built.
                progressBar.setVisibility(View.GONE);
            }

        };
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu inflated from menu_sub visible in the action bar.
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is attempted after super.onBackPressed, and only when the launching
        // intent sent numbershowads as exactly 1.
        if(numberclick==1)
        {
            displayInterstitial();
        }
        // finish() runs in every case, whether or not an ad was shown, so the activity always
        // closes after a back press.
        finish();
    }
}
