/*
 * Expandable-list adapter with one group per country label and one child row per province name. A
 * child is found by taking the group's label from countries and looking it up in
 * provincesByCountry, so every label must be a key there. Group ids and child ids are their
 * positions.
 */
package melvevo.com.guiadeskate.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvevo.com.guiadeskate.R;

import java.util.List;
import java.util.Map;

public class CountryListAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private List countries;
	private Map provincesByCountry;
	
	
	public CountryListAdapter(Activity activity, List countries, Map provincesByCountry) {
		this.activity = activity;
		this.provincesByCountry = provincesByCountry;
		this.countries = countries;
	    
	}

	/**
	 * Example: countries ["A","B"] with the map {"A":["a1","a2"]} gives getChild(0,1) = "a2". A
	 * label missing from the map yields null, and the get then throws NullPointerException.
	 */
	public Object getChild(int arg0, int arg1) {
        return ((List) provincesByCountry.get(countries.get(arg0))).get(arg1);
    }

    public long getChildId(int arg0, int arg1) {
        return arg1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
    		boolean arg2,View convertView, ViewGroup arg4) {


    	// The cast holds only while the map values are lists of Strings.
    	String province = (String)getChild(groupPosition, childPosition);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	if (convertView == null) {
    		// The row is inflated with no parent. A recycled row is reused as it is, and only its
    		// text and listener are set again.
    		convertView = inflater.inflate(R.layout.children_item, null);
    	}

    	TextView item = (TextView)convertView.findViewById(R.id.province_id);
    	item.setText(province);
    	ImageView gotoImg = ((ImageView)convertView.findViewById(R.id.goto_img_id));
    	// A new GotoClickListener is attached on each bind and replaces the one left from the
    	// row's previous use.
    	gotoImg.setOnClickListener(new GotoClickListener(this));

    	return convertView;
    }

    public int getChildrenCount(int arg0) {
        return ((List) provincesByCountry.get(countries.get(arg0))).size();
    }

    public Object getGroup(int arg0) {
        return countries.get(arg0);
    }

    public int getGroupCount() {
        return countries.size();
    }

    public long getGroupId(int arg0) {
        return arg0;
    }

    @Override
    public View getGroupView(int arg0, boolean arg1, View convertView, ViewGroup arg3) {
        String country = (String)getGroup(arg0);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, null);
        }
        TextView item = (TextView)convertView.findViewById(R.id.country_id);
        // A null typeface with BOLD uses the default font family in bold.
        item.setTypeface(null, Typeface.BOLD);
        item.setText(country);
        
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
	 
	
	 
	
}
