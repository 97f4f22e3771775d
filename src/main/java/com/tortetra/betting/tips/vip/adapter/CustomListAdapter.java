/*
 * Binds a list of Matches to ListView rows inflated from coupon_item. getCount and getItem read
 * the list passed to the constructor, and getView fills one row's text views from one Matches and
 * picks its status icon. The list is held by reference, not copied, so the owner's edits show
 * after notifyDataSetChanged.
 */
package com.tortetra.betting.tips.vip.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.tortetra.betting.tips.vip.AppController;
import com.tortetra.betting.tips.vip.R;
import com.tortetra.betting.tips.vip.model.Matches;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Matches> matchesItems;
    /**
     * Taken from the application singleton when the adapter is built; getView fetches it again
     * only if this came back null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CustomListAdapter(Activity activity, List<Matches> matchItems) {
        this.activity = activity;
        this.matchesItems = matchItems;
    }

    @Override
    public int getCount() {
        // matchItems must not be null, since size() is called on it directly.
        return matchesItems.size();
    }

    @Override
    public Object getItem(int location) {
        return matchesItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A non-null convertView is a recycled row that still shows another match, so every field
        // below is overwritten on each call.
        if (convertView == null) {
            // With a null parent, the layout_ size attributes on the root element of coupon_item
            // are not applied.
            convertView = inflater.inflate(R.layout.coupon_item, null);
        }

        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }

        // No view holder caches these, so each bind repeats the nine lookups; every ID must exist
        // in coupon_item or the calls below throw.
        TextView leagueName = (TextView) convertView.findViewById(R.id.txtMatchLeagueName);
        TextView matchTime = (TextView) convertView.findViewById(R.id.txtMatchTime);
        TextView matchHomeTeam = (TextView) convertView.findViewById(R.id.txtMatchHomeTeam);
        TextView matchVisitorTeam = (TextView) convertView.findViewById(R.id.txtMatchVisitorTeam);
        TextView homeScore = (TextView) convertView.findViewById(R.id.txtMatchHomeScore);
        TextView visitorScore = (TextView) convertView.findViewById(R.id.txtMatchVisitorScore);
        TextView matchRate = (TextView) convertView.findViewById(R.id.txtMatchRate);
        TextView matchBet = (TextView) convertView.findViewById(R.id.txtMatchBet);
        ImageView matchStatusIcon = (ImageView) convertView.findViewById(R.id.imgMatchStatusIcon);

        // getting match data for the row
        Matches m = matchesItems.get(position);

        // Fields left null by a missing JSON key show as empty text.
        leagueName.setText(m.getLeague());
        matchTime.setText(m.getKot());
        matchHomeTeam.setText(m.getHomeTEAM());
        matchVisitorTeam.setText(m.getAwayTEAM());
        homeScore.setText(m.getHomeSCORE());
        visitorScore.setText(m.getAwaySCORE());
        matchRate.setText(m.getODS());
        matchBet.setText(m.getODS_DESC());
        // Only "W", "L" and "N" pick an icon. Any other value, including null, clears the image.
        // String.valueOf logs null as "null".
        String status = m.getMATCH_STATUS();
        Log.e("STATUS-->", String.valueOf(status));
        // Every branch sets or clears the icon, so a recycled row never keeps the previous match's
        // status image.
        if (status != null && status.equals("W")) {
            matchStatusIcon.setImageResource(R.drawable.status_won);
        } else if (status != null && status.equals("L")) {
            matchStatusIcon.setImageResource(R.drawable.status_lost);
        } else if (status != null && status.equals("N")) {
            matchStatusIcon.setImageResource(R.drawable.status_waiting);
        } else {
            matchStatusIcon.setImageDrawable(null);
        }

        return convertView;
    }

}
