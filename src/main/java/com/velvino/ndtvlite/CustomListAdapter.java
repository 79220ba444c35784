/*
 * Binds a list of NewsModel items to rows that show a headline and a details image, and sends
 * clicks on that image to one shared handler. Each details image carries its row position as a
 * tag, which onClick uses to find the item. When Configuration.iscarMoving is false, the click
 * opens IndividualNewsActivity for a result through the hosting NewsListActivity. Otherwise it
 * shows a blocking alert registered with the connection SDK. setSelectedPostion stores one
 * highlighted row and forces a redraw, which getView turns into a different background colour.
 */
package com.velvino.ndtvlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.velvino.ndtvlite.config.Configuration;

import java.util.List;

public class CustomListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<NewsModel> newsList;
    private Dialog blockedDialog;
    private Activity activity;
    /**
     * Row layout inflated for new rows; it must contain the news_title and news_details views, or
     * getView fails on the holder fields.
     */
    private int layoutId = 0;
    /**
     * Reflects only the row bound most recently by getView, since every bind overwrites it.
     */
    public boolean isNewViewAvailable = false;

	private boolean mHasToBeSelected;

	private int positionTobeSelected;

    /**
     * Static, so each constructor call replaces the inflater used by every instance.
     */
    private static LayoutInflater mInflater = null;

    public CustomListAdapter(Context context, int layoutID, List<NewsModel> list) {
        this.mContext = context;
        this.newsList = list;
        this.layoutId = layoutID;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // size() is never negative, so this always equals newsList.size(); a null list throws
        // here.
        return newsList.size() <= 0 ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    // With 5 items, position 3 gives true and position 4, the last row, gives false.
	    if(position < newsList.size()-1) {
		    isNewViewAvailable = true;
	    } else {
		    isNewViewAvailable = false;
	    }
        NewsModel newsItem = newsList.get(position);
        ViewHolder holder = null;
        // Only new rows are inflated and given a holder; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.mHeadlines = (TextView) convertView.findViewById(R.id.news_title);
            holder.mNewsDetails = (ImageView) convertView.findViewById(R.id.news_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mHeadlines.setText(newsItem.getHeadLines());
        // The position tag is rewritten on every bind because a recycled row still carries the
        // position of the item it showed before.
        holder.mNewsDetails.setOnClickListener(this);
        holder.mNewsDetails.setTag(position);
	      // The default colour is set first so that a recycled row that was highlighted loses the
	      // highlight unless this position is the selected one.
	      convertView.setBackgroundColor(Color.parseColor("#EBEBEB"));
        if(mHasToBeSelected && position==positionTobeSelected) {
	        convertView.setBackgroundColor(Color.parseColor("#99D9EA"));
        }
        return convertView;
    }

    /**
     * Passing false as flag clears the highlight whatever the position; notifyDataSetChanged
     * redraws the visible rows so the colour change appears.
     */
    public void setSelectedPostion(int position, boolean flag) {
	    positionTobeSelected = position;
	    mHasToBeSelected = flag;
	    notifyDataSetChanged();
    }

    public static class ViewHolder {

        protected TextView mHeadlines;
        protected ImageView mNewsDetails;
        protected ImageView mSpeaker;

    }

    @Override
    public void onClick(View view) {
        if (!Configuration.iscarMoving) {
            // The tag is the Integer that getView stored on this image.
            int position = (Integer) view.getTag();
            NewsModel newsItem = newsList.get(position);

            // The context passed to the constructor must be a NewsListActivity, or the cast used
            // to start the activity throws.
            Intent newsDetailIntent = new Intent(mContext, IndividualNewsActivity.class);
            newsDetailIntent.putExtra("News", newsItem);
            newsDetailIntent.putExtra("Title", NewsListActivity.mTitle);
            ((NewsListActivity)mContext).startActivityForResult(newsDetailIntent, 1);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,
                    AlertDialog.THEME_HOLO_DARK);
            alertDialogBuilder.setTitle("Alert!");

            alertDialogBuilder
                    .setMessage("View is blocked while vehicle is in motion, press OK to continue")
                    .setCancelable(false)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            blockedDialog = alertDialogBuilder.create();
            try {

                // If registration throws, only the stack trace is printed and the dialog is still
                // shown.
                MySpinServerSDK.sharedInstance().registerDialog(blockedDialog);
            } catch (MySpinException e1) {
                e1.printStackTrace();
            }
            blockedDialog.show();
        }
    }
}
