/*
 * Shows a screen of four news category buttons, each of which opens NewsListActivity with a
 * category title and its feed URL. The layout is chosen by whether the MySpinServerSDK reports a
 * connection at creation time. The action bar gets a red background and a centered custom title
 * view, and shows the up arrow. The back key is consumed, so this screen can't be left with Back.
 */
package com.velvino.ndtvlite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinServerSDK;

public class NewsCategoryActivity extends  ActionBarActivity implements View.OnClickListener {

	/**
	 * The title view inside the inflated custom action bar layout.
	 */
	private TextView mCustomTitle;
	private ImageButton mTopStories,mBusinessNews,mSportsNews,mWorldNews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked only once, in onCreate; a connection change later does not swap the layout.
		if (MySpinServerSDK.sharedInstance().isConnected()) {
			setContentView(R.layout.activity_news_category_conn);
		} else {
			setContentView(R.layout.activity_news_category_disconn);
		}
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#C00002")));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The decor root supplies layout parameters, but attachToRoot is false, so the view is
		// placed only by setCustomView.
		View view = inflater.inflate(R.layout.layout_custom_title,
				(ViewGroup) getWindow().getDecorView().getRootView(), false);
		mCustomTitle = (TextView) view.findViewById(R.id.actionbar_title);
		mCustomTitle.setText("News Categories");
		// Wraps the title's width, fills the bar's height and centers it, so the text sits in the
		// middle of the bar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(view, params);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mTopStories = (ImageButton) findViewById(R.id.imageTopStories);
		mBusinessNews = (ImageButton) findViewById(R.id.imageBusinessNews);
		mSportsNews = (ImageButton) findViewById(R.id.imageSportsNews);
		mWorldNews = (ImageButton) findViewById(R.id.imageWorldNews);
		// All four buttons share this activity as their listener; onClick tells them apart by view
		// id.
		mTopStories.setOnClickListener(this);
		mBusinessNews.setOnClickListener(this);
		mSportsNews.setOnClickListener(this);
		mWorldNews.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back press is ignored.
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key here, so onBackPressed is not reached through this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Swallow the back key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		// The Intent is created before the switch; a view id outside the four cases starts
		// nothing.
		Intent newsListIntent = new Intent(this,NewsListActivity.class);
		switch(view.getId()) {
		case R.id.imageTopStories:
			newsListIntent.putExtra("Title","Top Stories");
			// Each case sets the extras "Title" and "URL". For Top Stories, the URL asks for page
			// 1 of the top_stories category with pagesize 200 in JSON format.
			newsListIntent.putExtra("URL","http://www.news-feed.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=top_stories&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-football-scorecard,content-blogviewlive,keywords,hide_pub_date,stype,breaking&format=json&site=classic");
			startActivity(newsListIntent);
			break;
		case R.id.imageBusinessNews:
			newsListIntent.putExtra("Title","Business");
			newsListIntent.putExtra("URL","http://www.news-feed.example/apis/article/profit-listing/client_key/YOUR_CLIENT_KEY/?category=latest&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,keywords&format=json&site=classic");
			startActivity(newsListIntent);
			break;
		case R.id.imageSportsNews:
			newsListIntent.putExtra("Title","Sports");
			newsListIntent.putExtra("URL","http://www.news-feed.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=sports&subcategory=news&page=1&pagesize=200&s=ndtv-sports&extra_params=short_title,category,description,fullimage,rss,type,ignore,identifier,comments,viewcount,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,feed_meta,full-description,by_line,content-timeline,keywords&format=json&_apps=1");
			startActivity(newsListIntent);
			break;
		case R.id.imageWorldNews:
			newsListIntent.putExtra("Title","World");		
			newsListIntent.putExtra("URL","http://www.news-feed.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=world&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,keywords&format=json&site=classic");
			startActivity(newsListIntent);
			break;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_news_category, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	
	 @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         // Stays true when the home item is handled here; other items return whatever the
         // superclass decides.
         boolean retVal = true;
         int id = item.getItemId();
         switch (id) {
         case R.id.home:
             NavUtils.navigateUpFromSameTask(this);
             break;
         default:
             retVal = super.onOptionsItemSelected(item);
             break;
         }
         return retVal;
     }
}
