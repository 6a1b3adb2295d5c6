/*
 * Screen that downloads countries with their provinces and shows them as an expandable list.
 * onCreate registers a connectivity receiver. fetchCountries runs one JsonLoadTask at a time,
 * guarded by loading, and the reply reaches onJsonResult, which parses it into CountryGroup and
 * ProvinceItem objects. showCountries then reduces those to a list of country labels and a
 * label-to-province-names map for CountryListAdapter. An ad banner is loaded in onCreate and is
 * paused, resumed and destroyed along with the activity.
 */
package melvevo.com.guiadeskate.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.adapters.CountryListAdapter;
import melvevo.com.guiadeskate.callbacks.JsonCallback;
import melvevo.com.guiadeskate.components.AdBannerFragment;
import melvevo.com.guiadeskate.utils.async.JsonLoadTask;
import melvevo.com.guiadeskate.utils.logging.AppLog;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class countryListActivity extends Activity implements JsonCallback  {
	
	/**
	 * Parsed CountryGroup objects; the same list is cleared and refilled for each new reply.
	 */
	ArrayList countries;
	/**
	 * Country labels in reply order, used as the adapter's groups.
	 */
	List countryNames;
	/**
	 * Maps each label to its list of province names; LinkedHashMap keeps reply order. With
	 * duplicate labels only the last country's provinces are kept, and both groups show them.
	 */
	Map countryMap;
	
	/**
	 * Scratch output of loadProvinceNames. It is replaced by a new list on every call, so each map
	 * value is a separate list.
	 */
	List provinceNames;
	boolean loaded = false;
	/**
	 * Blocks overlapping fetches; parseCountries clears it in its finally block.
	 */
	private boolean loading = false;
	ExpandableListView countryList;
	/**
	 * Registered in onCreate and unregistered on back or at destroy.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	
	/**
	 * Checked for null in every lifecycle method before use.
	 */
	private AdView adView;
	
	/**
	 * CONNECTIVITY_ACTION is broadcast whenever network connectivity changes.
	 */
	private void registerConnectivityReceiver() {
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	/**
	 * The result is stored in provinceNames instead of being returned; buildCountryMap reads it
	 * right after each call.
	 */
	private void loadProvinceNames(ArrayList provinces) {
		provinceNames = new ArrayList();
		
		Iterator iterator = provinces.iterator();
		while (iterator.hasNext()) {
			// provinces must hold ProvinceItem objects; value is the province display name.
			ProvinceItem item = (ProvinceItem)iterator.next();
			provinceNames.add(item.value);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void parseCountries(JSONObject result) {
		// The existing list is emptied so that a second reply replaces the countries instead of
		// appending to them.
		if (countries != null) countries.clear();
		else countries = new ArrayList();
		
		try {
			// Expected shape is {"country":[{"id","name","province":[{"id","name"}]}]}, and any
			// missing key throws JSONException. The id goes into name, and the display name goes
			// into label or value; for example,
			// {"id":"3","name":"X","province":[{"id":"9","name":"Y"}]} yields group X with child
			// Y.
			JSONArray results = result.getJSONArray("country");
			
			for (int i = 0; i < results.length(); i++) {
				JSONObject item = results.getJSONObject(i);
				CountryGroup country = new CountryGroup();
				country.name = item.getString("id");
				country.label = item.getString("name");
				
				JSONArray provinces = item.getJSONArray("province");
				ArrayList provinceList = new ArrayList();
				
				for (int j = 0; j < provinces.length(); j++) {
					JSONObject province = provinces.getJSONObject(j);
					ProvinceItem provinceItem = new ProvinceItem();
					provinceItem.name = province.getString("id");
					provinceItem.value = province.getString("name");
					provinceList.add(provinceItem);
				}
				
				country.children = provinceList;
				countries.add(country);
			}	
			
			// Runs only if the whole reply parsed. On a JSONException nothing is shown and loaded
			// stays false, so the next connectivity change asks again.
			showCountries();
			loaded = true;
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		finally {
			loading = false;
		}
	}
	
	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * Both onBackPressed and onDestroy call this method, so the second call ends up here and is
	 * only logged.
	 */
	final void unregisterConnectivityReceiver() {
		try {
			unregisterReceiver(connectivityReceiver);	
		}
		catch (IllegalArgumentException e) {
			AppLog.error("GDSkate", e.getMessage());
		}
	}
	
	/**
	 * The action string must match onJsonResult's check for the reply to be parsed.
	 */
	final void fetchCountries() {
		if (!loading) {
			loading = true;
			JsonLoadTask loadTask = new JsonLoadTask(this, this, "action_get_countries", getString(R.string.getting_data));
			loadTask.execute("http://spots.example/admin/api/country-province.php");	
		}
	}
	
	private void bindButtons() {
		Intent intent = new Intent(this, MainActivity.class);
		ImageButton btnBackButton = (ImageButton)findViewById(R.id.btnback_id);
		ImageButton btnHomeButton = (ImageButton)findViewById(R.id.iconhome_id);

		btnBackButton.setOnClickListener(new BackClickListener(this));
		btnHomeButton.setOnClickListener(new CountryIntentClickListener(this, intent));
	}
	
	/**
	 * Builds countryNames and countryMap anew from countries. For each country it adds the label,
	 * builds provinceNames from the children, and stores that list under the label.
	 */
	private void buildCountryMap() {
		if (countryNames != null) countryNames.clear();
		if (countryMap != null) countryMap.clear();
		
		countryNames = new ArrayList();
		countryMap = new LinkedHashMap();

		Iterator iterator = countries.iterator();
		while (iterator.hasNext()) {
			CountryGroup country = (CountryGroup)iterator.next();
			countryNames.add(country.label);
			this.loadProvinceNames(country.children);
			countryMap.put(country.label, provinceNames);
		}
	}
	
	
	/**
	 * Each call sets a new adapter and a new child-click listener, so a later reply replaces the
	 * whole list.
	 */
	private void showCountries() {
		buildCountryMap();
		countryList = (ExpandableListView)findViewById(R.id.countries_list);
		CountryListAdapter adapter = new CountryListAdapter(this, countryNames, countryMap);
		countryList.setAdapter(adapter);
		countryList.setOnChildClickListener(new CountryChildClickListener(this, adapter));
	}
	
	@Override
	public void onJsonResult(JSONObject result, String action) {
		if (action.equals("action_get_countries")) {
			parseCountries(result);
		}
	}
	
	/**
	 * super.onBackPressed finishes the activity, and the receiver is unregistered at once. The
	 * transition override has to follow the finish to take effect.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.unregisterConnectivityReceiver();
		overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_country_list);
		bindButtons();
		registerConnectivityReceiver();
		adView = AdBannerFragment.loadAdView(this);
	}
	
	@Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy; adView is null when no banner was
        // loaded.
        unregisterConnectivityReceiver();
        if (adView != null) {
          adView.destroy();
        }
        super.onDestroy();
    }
	
	@Override
    public void onPause() {
		// The banner is paused before the superclass call and resumed after it, following the
		// activity's own pause and resume.
		if (adView != null) {
			adView.pause();
	    }
	    super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
		    adView.resume();  
	    }
	}	
}
