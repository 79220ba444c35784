/*
 * Fetches JSON over HTTP and turns it into news data. getJsonFromUrl reads one response into a
 * JSONObject. parseNews maps its "results" array to NewsModel items, fetchDescriptionAndImageUrl
 * pulls five fields from an "entry" object, and fetchNewsImage decodes a bitmap. Each public
 * method catches its own errors and returns an empty list, an all-null array or null instead of
 * throwing. The in, reader and jsonObject fields keep state from the last fetch, and the activity
 * tasks each create their own instance.
 */
package com.velvino.ndtvlite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser{
    
    private InputStream in = null;
    private BufferedReader reader = null;
    protected JSONObject jsonObject = null;
    

    public JsonParser(){

        Log.d(this.getClass().getSimpleName(),"JSONParser object is created...");
    }
    /**
     * Lines are joined with no separator, which JSON allows because line breaks are only
     * whitespace between tokens. A malformed URL or invalid JSON yields null, while IOException
     * propagates to the caller after finally closes the streams and disconnects.
     */
    private JSONObject getJsonFromUrl(String urlString) throws IOException{

        JSONObject jObj =null;
        HttpURLConnection urlConnection = null;

        Log.d(this.getClass().getSimpleName(),"getJsonFromUrl()");
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            in = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            Log.d("Buffer", buffer.toString());
            String jsonString = buffer.toString();
            // An empty body reaches the JSONObject constructor, throws JSONException and so
            // returns null.
            if(jsonString!=null)
                jObj = new JSONObject(jsonString);


        }catch(MalformedURLException ex){

            ex.printStackTrace();

        }catch(JSONException ex){
            ex.printStackTrace();
        }finally{

            if(reader!=null)
                reader.close();
            if(in!=null)
                in.close();
            if(urlConnection!=null)
                urlConnection.disconnect();
        }
        return jObj;
    }



    /**
     * Returns an empty list when the fetch fails, the body is not JSON, or "results" is missing.
     */
    public ArrayList<NewsModel> parseNews(String topStoriesUrl){

        
        ArrayList<NewsModel> newsList = new ArrayList<NewsModel>();
        
        try {
            jsonObject = getJsonFromUrl(topStoriesUrl);

            if(jsonObject!=null) {
                try {
                    int total = jsonObject.getJSONArray("results").length();
                    Log.d("Total items",""+total);
                    JSONArray jsonNewsResults = jsonObject.getJSONArray("results");
                    newsList = fetchNewsListFromJSONArray(jsonNewsResults);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return newsList;
    }
    /**
     * An item lacking "title" or "updatedAt" is skipped with a printed exception while the rest
     * are kept; e.g. three results where the second lacks "title" give a two-item list.
     */
    private ArrayList<NewsModel> fetchNewsListFromJSONArray(JSONArray jsonNewsResults){
        
        NewsModel newsItem;
        ArrayList<NewsModel> newsList = new ArrayList<NewsModel>();

        for(int i = 0; i< jsonNewsResults.length();i++){

            newsItem = new NewsModel();
            try {
                String headlines = jsonNewsResults.getJSONObject(i).getString("title");
                String detailedNewsUrl = "";
                // "rss" is preferred over "description" as the detail URL; with neither key the
                // URL stays an empty string.
                if(jsonNewsResults.getJSONObject(i).has("rss")){
                    detailedNewsUrl = jsonNewsResults.getJSONObject(i).getString("rss");
                }else if(jsonNewsResults.getJSONObject(i).has("description")){
                    detailedNewsUrl = jsonNewsResults.getJSONObject(i).getString("description");
                }
                String updatedDate = jsonNewsResults.getJSONObject(i).getString("updatedAt");
                newsItem.setHeadLines(headlines);
                newsItem.setNewsPageUrl(detailedNewsUrl);
                newsItem.setUpdatedDate(updatedDate);
                newsList.add(newsItem);
                Log.d(this.getClass().getSimpleName(), "Item " + i + " added...");
            }catch(JSONException ex){
                ex.printStackTrace();
            }
        }
        return newsList;
    }
    /**
     * Slots hold description, thumb_image, source, by_line and image_caption in that order. Each
     * getString throws on a missing key, and slots are assigned only after all five reads, so the
     * array comes back fully filled or all null.
     */
    public String[] fetchDescriptionAndImageUrl(String url){
        Log.d("Nilo", "fetchDescriptionAndImageUrl");
        String[] strArray = new String[5];
        try {
            JSONObject jsonObject = getJsonFromUrl(url);
            if (jsonObject != null) {
                String description = jsonObject.getJSONObject("entry").getString("description");
                String imageUrl = jsonObject.getJSONObject("entry").getString("thumb_image");
                String source = jsonObject.getJSONObject("entry").getString("source");
                String author = jsonObject.getJSONObject("entry").getString("by_line");
                String imageCaption = jsonObject.getJSONObject("entry").getString("image_caption");
                strArray[0] = description;
                strArray[1] = imageUrl;
                strArray[2] = source;
                strArray[3] = author;
                strArray[4] = imageCaption;
            }
        }catch (IOException ex) {
            ex.printStackTrace();
        } catch(JSONException ex){
            ex.printStackTrace();
        }
        return strArray;

    }
    /**
     * Returns null on a bad URL, an IO failure, or a stream BitmapFactory cannot decode.
     */
    public Bitmap fetchNewsImage(String imageUrl){

        Bitmap image = null;
        // Fetch Bitmap Image.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            image = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();

        }catch(MalformedURLException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }
}
