/*
 * Reports a branch position to a server in the background: doInBackground builds a geofence URL
 * from the server_url preference and the constructor's id, latitude, longitude and timestamp,
 * fetches it, and parses the JSON reply. The posted flag, set on the worker thread, tells
 * onPostExecute on the UI thread whether to show a success toast.
 */
package itac.muthoot.com.data.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPosting extends AsyncTask<Void, Integer, Void> {

    Activity activity;
    String lat,lng,id,date;
    boolean posted;

    public DataPosting(Activity ctx,String latit,String lngit,String bid,String timestamp_now){
        activity=ctx;
        lat=latit;
        lng=lngit;
        id=bid;
        date=timestamp_now;

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
            try {
                System.out.println("date= "+date);
                // Values go into the path unencoded in the order id, latitude, longitude, date;
                // for id 12, latitude 9.5 and longitude 76.2 the path ends /geofence/12/9.5/76.2/
                // followed by the date. A missing preference falls back to the built-in base
                // address.
                String response =Json_Get_Data.sendPostRequest(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server_url", "http://203.0.113.10:7070")+"/gpsws/rest/geofence/"+id+"/"+lat+"/"+lng+"/"+date);
                // Null means no fetch has succeeded yet in this process, since the request helper
                // otherwise returns its last stored reply.
                if (response == null) {
                    return null;
                }
                JSONObject responseObject = new JSONObject(response);
                // getString throws JSONException when Code or Message is absent, which skips
                // setting posted.
                String res_code=responseObject.getString("Code");
                String res_message=responseObject.getString("Message");

                System.out.println("res_code_code= "+res_code);
                System.out.println("res_message_message= "+res_message);
                posted=true;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Connectivity is checked again, so no success toast shows if the connection dropped after
        // posting.
        if (posted && InternetNetwork_Utils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
        }
    }
}
