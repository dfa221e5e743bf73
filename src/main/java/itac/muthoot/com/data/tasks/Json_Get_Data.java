/*
 * Fetches a URL over HTTP and returns its body as one string, keeping the last successful body in
 * a static field to hand back when a later fetch fails.
 */
package itac.muthoot.com.data.tasks;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Json_Get_Data {
    /**
     * Shared by all callers and threads; null until the first successful fetch.
     */
    static String Result;

	/**
	 * No request method is set, so HttpURLConnection sends a GET; body lines are joined without
	 * their line breaks.
	 */
	public static String sendPostRequest(String address) {

        URL url;

        HttpURLConnection urlConnection = null;
        try {

            url = new URL(address);
            urlConnection = (HttpURLConnection) url.openConnection();
            // For an error status getInputStream throws, which lands in the catch and leads to the
            // stored reply being returned.
            int res = urlConnection.getResponseCode();
            Log.i("result2 ", "result2-yes " + res);
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(isw);
            StringBuilder stringBuilder = new StringBuilder();
            String bufferedStrChunk;
            while((bufferedStrChunk = bufferedReader.readLine()) != null){
                stringBuilder.append(bufferedStrChunk);
            }
            Result=stringBuilder.toString();
            Log.i("result ", "result " + stringBuilder.toString());
            return  stringBuilder.toString();
        } catch (Exception e) {
                e.printStackTrace();
        } finally {
            // The inner try covers a null connection when building or opening the URL failed,
            // where disconnect would throw NullPointerException.
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // on failure fall back to the last successful response
        return Result;
    }

}
