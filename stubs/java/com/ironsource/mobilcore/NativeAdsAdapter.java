package com.ironsource.mobilcore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Plain stand-in for MobileCore's native-ads list adapter. It shows no ad rows, so it lists the
 * content adapter's rows as they are and every list position is the content position.
 */
public class NativeAdsAdapter extends BaseAdapter {

    private final ListAdapter content;
    private int[] adsPositions = new int[0];

    NativeAdsAdapter(ListAdapter content) {
        this.content = content;
    }

    /**
     * Kept but never read, so no ad rows appear, unlike MobileCore.
     */
    public void setAdsPositions(int... positions) {
        adsPositions = positions;
    }

    /**
     * With no ad rows in the list, each click goes straight on to the given listener.
     */
    public AdapterView.OnItemClickListener createOnItemClickListener(AdapterView.OnItemClickListener listener) {
        return listener;
    }

    @Override
    public int getCount() {
        return content.getCount();
    }

    @Override
    public Object getItem(int position) {
        return content.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return content.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return content.getView(position, convertView, parent);
    }
}
