/*
 * On each broadcast checks connectivity and, when connected and the fence table in muthoot_db has
 * rows, shows one toast for each column value of its first row.
 */
package itac.muthoot.com.data.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import itac.muthoot.com.data.handlers.DatabaseSupport;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

	public static DatabaseSupport ds;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		boolean status = NetworkUtil.isConnected(context);
		// The static ds is replaced with a new helper on every broadcast and closed before
		// onReceive returns.
		ds=new DatabaseSupport(context);
		if(status)
		{
			if(ds.get_branch_Count()!=0)
			{
				List<String> Data=ds.get_branch_Data();
				 int len=Data.size();
				 for(int i=0;i<len;i++)
				 {
					 // The label joins i and the digit 1 as text, so the first toast reads
					 // "updating record 01".
					 Toast.makeText(context, "updating record "+i+"1", Toast.LENGTH_SHORT).show();
				 }
			}
		}
			ds.close();
	}

}
