/*
 * Home screen with a fullscreen layout, a banner button, two section entries and a search action,
 * each of which opens a list screen. While the activity is resumed, ConnectivityReceiver listens
 * for network changes and calls loadHomeBanner until downloaded becomes true. loadHomeBanner tries
 * BitmapCache first, and on a miss it asks the URLImageButton to download the image, which reports
 * back through onResult. Every method that leaves the screen unregisters the receiver, and
 * onResume registers it again.
 */
package melvevo.com.guiadeskate;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import melvevo.com.guiadeskate.activities.countryListActivity;
import melvevo.com.guiadeskate.activities.listActivity;
import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.components.URLImageButton;

/**
 * The activity is its own search listener, and it is the LoadCallback passed to
 * URLImageButton.loadIfConnected.
 */
public class MainActivity extends ActionBarActivity implements SearchView.OnQueryTextListener,LoadCallback {

    /**
     * Set by onResult, or when the banner comes from the cache. While false, ConnectivityReceiver
     * retries the banner on every connectivity broadcast.
     */
    boolean downloaded = false;

    /**
     * One instance is created with the activity and reused for every register and unregister pair.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Set in onCreateOptionsMenu, and used by onQueryTextSubmit to clear and collapse the search.
     */
    private SearchView searchView;

    private MenuItem searchMenuItem;

    private void registerConnectivityReceiver()
    {
        // Filters on CONNECTIVITY_ACTION, so onReceive runs only for network connectivity changes.
        registerReceiver(connectivityReceiver,new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The search screen is a listActivity with view type viewSearch, and it receives the query
     * under searchString.
     */
    private void startSearch(String queryString)
    {
        unregisterConnectivityReceiver();
        Intent intent = new Intent(this,listActivity.class);
        intent.putExtra("messageViewTypeKey","viewSearch");
        intent.putExtra("searchString",queryString);
        startActivity(intent);
        overridePendingTransition(R.anim.open_anim,R.anim.close_anim_2);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. It is
     * logged, so onPause may follow a call made before leaving.
     */
    private void unregisterConnectivityReceiver()
    {
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("GDSkate", e.getMessage());
        }
    }

    private void setupViews()
    {
        setupHomeButton();
    }

    /**
     * Assigned in setupHomeButton during onCreate. loadHomeBanner writes to it, so it can only run
     * after onCreate.
     */
    private ImageButton homeButton;

    private void setupHomeButton()
    {
        homeButton = (ImageButton) findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new HomeButtonClickListener(this));
    }

    /**
     * On a cache hit the image is set directly and downloaded becomes true, which stops the
     * receiver from retrying. On a miss the same button downloads the image, and this activity is
     * the callback.
     */
    final void loadHomeBanner()
    {
        // The URL is both the cache key and the download source.
        String url = "http://www.bannerhost.example/admin/portada/HomeBannerRetina.png";

        Bitmap cached = new BitmapCache(this).loadBitmap(url);
        if(cached!=null)
        {
            homeButton.setImageBitmap(cached);
            downloaded = true;
        }
        else{
            ((URLImageButton) findViewById(R.id.homeBtn)).loadIfConnected(url,this,this);
        }
    }

    private void setupSectionClicks()
    {
        // Section 1 opens the nearby list and section 2 opens the country list. Both listeners
        // only call back into this activity.
        findViewById(R.id.section1_id).setOnClickListener(new NearbyClickListener(this));
        findViewById(R.id.section2_id).setOnClickListener(new CountryClickListener(this));
    }

    final void openNearbyList()
    {
        unregisterConnectivityReceiver();
        Intent intent = new Intent(this,listActivity.class);
        intent.putExtra("messageViewTypeKey","viewNearby");
        startActivity(intent);
        overridePendingTransition(R.anim.open_anim,R.anim.close_anim_2);
    }

    final void openCountryList()
    {
        unregisterConnectivityReceiver();
        Intent intent = new Intent(this,countryListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.open_anim,R.anim.close_anim_2);
    }


    @Override
    public void onResult(boolean success, String message)
    {
        // A failed download leaves downloaded false, so the next connectivity broadcast tries
        // again.
        this.downloaded = success;
        Log.d("GDSkate",message + (success? " downloaded!" : " not downloaded!"));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        unregisterConnectivityReceiver();
        // Called after super.onBackPressed, so this replaces the exit animation with open_anim_2
        // and close_anim.
        overridePendingTransition(R.anim.open_anim_2,R.anim.close_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is drawn fullscreen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getSupportActionBar can return null. The catch logs it, and the layout still loads.
        try{
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.argb(255, 255, 255, 255)));
        }catch (NullPointerException e){
            Log.e("GDSkate",e.getMessage());
        }

        // setupViews and setupSectionClicks use findViewById, so they must run after the layout is
        // inflated.
        setContentView(R.layout.activity_main);
        setupViews();
        setupSectionClicks();
        Log.d("GDSkate","App Started!");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu,menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // The action view is taken as the support SearchView, and this activity receives its query
        // events.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onQueryTextChange(String query)
    {
        Log.d("GDSkate", "Text changed: " + query);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        Log.d("GDSkate","Text submited: " + query);
        ((EditText)findViewById(R.id.search_src_text)).setText("");
        // The field and query are cleared and the view collapsed, so the search is empty and
        // closed when the user comes back.
        searchView.setQuery("",false);
        searchView.onActionViewCollapsed();
        searchMenuItem.collapseActionView();
        startSearch(query);
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registering on every resume restarts banner retries after the user returns from another
        // screen.
        registerConnectivityReceiver();
    }

    @Override
    protected void onPause()
    {
        // The receiver is unregistered before super.onPause, so it receives no broadcasts while
        // the activity is paused.
        unregisterConnectivityReceiver();
        super.onPause();
    }

}
