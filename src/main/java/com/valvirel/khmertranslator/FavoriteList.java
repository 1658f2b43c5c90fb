/*
 * Lists the user's saved favorite words with a banner ad. init reads the favorites once through
 * SharedPreference.getFavorites. initData then builds a FavoriteListAdapter on a background thread
 * and attaches it on the UI thread, hiding the progress bar. A null or empty favorites list
 * triggers a "No Favorite Data" toast; for null, no adapter is built. The home button and back
 * both just close the activity.
 */
package com.valvirel.khmertranslator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valvirel.adapter.FavoriteListAdapter;
import com.valvirel.objects.SharedPreference;
import com.valvirel.vo.KhmerVo;
import com.valvirel.widget.KhmerRender;
import com.valvirel.widget.MyTextView;

import java.util.List;

public class FavoriteList extends AppCompatActivity {
    public static final String ARG_ITEM_ID = "favorite_list";
    ListView listviewData,favoriteList;
    Activity activity;
    List<KhmerVo> favorites;
    SharedPreference sharedPreference;
    /**
     * Stays null unless favorites was non-null when the background task ran.
     */
    FavoriteListAdapter favoriteListAdapter;
    private MyTextView customTitle;
    private Intent intent;
    private ProgressBar progressBar;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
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
        customTitle = (MyTextView) LayoutInflater.from(this)
                .inflate(R.layout.actionbar_layout_text, null);
        customTitle.setText(new KhmerRender().renderKhmer(getString(R.string.favorite_title)));
        getSupportActionBar().setCustomView(customTitle);
        // setContentView must precede init, whose findViewById call needs this layout, and init
        // must precede initData because the background task reads favorites.
        setContentView(R.layout.activity_word_list);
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
        // The listener calls showBannerAd once the layout's banner has loaded.
        mAdView.setAdListener(new AdListener() {
            //A callback when the ad is loaded.
            @Override
            public void onAdLoaded() {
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
    }
    private void showBannerAd() {
        // create an instance of adview
        AdView adView = new AdView(this);
        // set the ad size associate with the ad view.
        adView.setAdSize(AdSize.BANNER);
        // theadunitId is used toidentify the ad in backend.
        adView.setAdUnitId(getString(R.string.adUnitid));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow goes through onBackPressed, which finishes the activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    };

    public void init(){
        listviewData = findViewById(R.id.action_list_situation);
        sharedPreference = new SharedPreference();
        // The null check in initData's background task covers a null result here.
        favorites = sharedPreference.getFavorites(this);
    }
    private void initData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the UI thread before doInBackground, so progressBar is set
                // before onPostExecute hides it.
                progressBar= findViewById(R.id.progressBar);
            }
            @Override
            protected void onPostExecute(Void result) {
                // favoriteListAdapter is still null here when favorites was null or when building
                // the adapter threw.
                listviewData.setAdapter(favoriteListAdapter);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            protected Void doInBackground(Void... params) {

                    try{
                        // Both a null list and an empty list produce the same toast; only the
                        // empty list still gets an adapter, which then shows no rows.
                        if(favorites==null){
                            // Toasts must be shown from the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FavoriteList.this, "No Favorite Data", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            if (favorites.size()==0) {
                                // The toast has to be posted to the UI thread because
                                // doInBackground runs on a worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FavoriteList.this, "No Favorite Data", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            if (favorites != null) {

                                favoriteListAdapter = new FavoriteListAdapter(FavoriteList.this, favorites);
                            }
                        }
                    }
                    catch (Exception ex){
                        // Any exception while building the adapter is only printed, leaving
                        // favoriteListAdapter unset and the list without rows.
                        ex.printStackTrace();
                    }

                return null;
            }
        }.execute();
    }
    @Override
    public void onBackPressed() {
        // The superclass call runs first, then finish; unlike FamilyList, no interstitial is shown
        // here.
        super.onBackPressed();
        finish();
    }
}
