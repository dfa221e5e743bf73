/*
 * Lets the user record branches in a local branch store and check in at one of them. onCreate
 * keeps a single DatabaseBranch, refreshes the list after each add, and routes list clicks to
 * check_in. check_in reads the tapped branch's coordinates and id back from the store by name,
 * then either posts the visit or saves it to a second, offline store.
 */
package itac.muthoot.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import itac.muthoot.com.data.handlers.DatabaseBranch;
import itac.muthoot.com.data.handlers.DatabaseSupport;
import itac.muthoot.com.data.tasks.DataPosting;
import itac.muthoot.com.data.tasks.InternetNetwork_Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity {

	DatabaseBranch db;
	ListView branches;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		db = new DatabaseBranch(this);
		branches = findViewById(R.id.branches);
		show_branches();

		findViewById(R.id.add_branch).setOnClickListener(v -> {
			// New branches start in state "0", which search_Data column 5 returns until
			// updateState changes it.
			db.add_branch(text(R.id.latitude), text(R.id.longitude),
					text(R.id.branch_name), text(R.id.branch_id), "0");
			show_branches();
		});
		// The adapter holds plain name strings, so getItemAtPosition gives the branch name that
		// check_in looks up.
		branches.setOnItemClickListener((parent, view, position, id) ->
				check_in((String) parent.getItemAtPosition(position)));
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	// the branch names in name order
	private void show_branches() {
		branches.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, db.get_fence_Data(3)));
	}

	// post the visit when online, else keep it for NetworkChangeReceiver
	private void check_in(String name) {
		// Column 0 is a row number, so 1, 2 and 4 give latitude, longitude and branch id, in the
		// order add_branch stores them.
		String lat = db.search_Data(name, 1);
		String lng = db.search_Data(name, 2);
		String bid = db.search_Data(name, 4);
		// no space: the timestamp goes into the URL path
		String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
		if (InternetNetwork_Utils.isNetworkAvailable(this)) {
			new DataPosting(this, lat, lng, bid, now).execute();
		} else {
			DatabaseSupport ds = new DatabaseSupport(this);
			ds.add_branch(lat, lng, name, now);
			ds.close();
		}
	}
}
