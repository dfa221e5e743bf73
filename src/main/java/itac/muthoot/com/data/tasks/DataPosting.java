package itac.muthoot.com.data.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPosting extends AsyncTask<Void, Integer, Void> {

    Activity ThisActiviy;
    String lat,lng,id,date;
    boolean posted;

    public DataPosting(Activity ctx,String latit,String lngit,String bid,String timestamp_now){
        ThisActiviy=ctx;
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

        if (InternetNetwork_Utils.isNetworkAvailable(ThisActiviy)) {
            try {
                System.out.println("date= "+date);
                Json_Get_Data json2 =new Json_Get_Data();
                String response_OTP =json2.sendPostRequest(ThisActiviy.getSharedPreferences("settings", 0).getString("server_url", "http://203.0.113.10:7070")+"/gpsws/rest/geofence/"+id+"/"+lat+"/"+lng+"/"+date);
                if (response_OTP == null) {
                    return null;
                }
                JSONObject otpObject = new JSONObject(response_OTP);
                String res_code=otpObject.getString("Code");
                String res_message=otpObject.getString("Message");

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
        if (posted && InternetNetwork_Utils.isNetworkAvailable(ThisActiviy)) {
            Toast.makeText(ThisActiviy, "Success", Toast.LENGTH_SHORT).show();
        }
    }
}
