/*
 * Drives MainActivity under Robolectric against a local GpsServer, checking the branch list and
 * online, offline and failed check-ins. Before each test a fresh server starts and its URL is
 * stored under server_url in the settings preferences. Two branches are then added through the
 * form, so Alappuzha is position 0 and Kochi position 1 in the name-sorted list. AsyncTask work
 * runs inline, and the main looper is idled after each click so the post and its toast finish
 * before assertions.
 */
package itac.muthoot.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import gpsws.GpsServer;
import itac.muthoot.com.data.handlers.DatabaseSupport;
import itac.muthoot.com.data.tasks.Json_Get_Data;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private GpsServer gps;
	private MainActivity activity;
	private ListView branches;

	@Before
	public void start() throws Exception {
		// Port 0 makes the system choose a free port, and url() reads back the chosen one.
		gps = new GpsServer(0);
		// Runs each AsyncTask's background work on the calling thread, so DataPosting's request
		// finishes within the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Check-ins reach the server through this preference, and the failure test below points it
		// elsewhere to redirect posts.
		activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("server_url", gps.url()).commit();
		branches = activity.findViewById(R.id.branches);
		add("Kochi", "B2", "9.9", "76.2");
		add("Alappuzha", "B1", "8.5", "76.9");
	}

	@After
	public void stop() {
		// Stops the server at once so its port is freed between tests.
		gps.server.stop(0);
	}

	private void add(String name, String id, String lat, String lng) {
		((EditText) activity.findViewById(R.id.branch_name)).setText(name);
		((EditText) activity.findViewById(R.id.branch_id)).setText(id);
		((EditText) activity.findViewById(R.id.latitude)).setText(lat);
		((EditText) activity.findViewById(R.id.longitude)).setText(lng);
		activity.findViewById(R.id.add_branch).performClick();
	}

	private void checkIn(int position) {
		// MainActivity's listener uses only the position, so a null view and an id equal to the
		// position are enough.
		branches.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<Object> names(ListView list) {
		return Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1));
	}

	@Test
	public void branchesAreListedInNameOrderWhenAddedAndOnStart() {
		assertEquals(Arrays.asList("Alappuzha", "Kochi"), names(branches));
		// A second activity over the same storage shows the branches persist and are listed again
		// on start.
		MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Branch Visits", started.getTitle().toString());
		assertEquals(Arrays.asList("Alappuzha", "Kochi"), names(started.findViewById(R.id.branches)));
	}

	@Test
	public void checkInOnlinePostsTheVisit() {
		checkIn(1);
		assertEquals(1, gps.visits.size());
		// The server records branch id, latitude, longitude and timestamp separated by spaces; the
		// prefix checks the first three, since the timestamp varies.
		assertTrue(gps.visits.get(0).startsWith("B2 9.9 76.2 "));
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkInOfflineKeepsTheVisit() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected active network makes isConnected false, sending check_in down the offline
		// path.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		checkIn(0);
		assertEquals(0, gps.visits.size());
		DatabaseSupport ds = new DatabaseSupport(activity);
		assertEquals(Arrays.asList("Alappuzha"), ds.get_fence_Data(3));
		// Column 1 of the visit store holds latitude, following DatabaseSupport.add_branch's
		// argument order.
		assertEquals("8.5", ds.get_fence_Data(1).get(0));
	}

	@Test
	public void checkInShowsNoSuccessWhenThePostFails() throws Exception {
		// Clears the static Result that sendPostRequest falls back to, so an earlier answer cannot
		// turn a failed post into a success toast.
		Field last = Json_Get_Data.class.getDeclaredField("Result");
		last.setAccessible(true);
		last.set(null, null);
		// With the server stopped, the first check-in cannot connect.
		gps.server.stop(0);
		checkIn(1);
		assertEquals(0, ShadowToast.shownToastCount());

		gps = new GpsServer(0);
		// This context replies 200 with plain text instead of a Code and Message object, so the
		// second check-in fails on the reply, not the connection.
		gps.server.createContext("/down/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("Service down".getBytes());
			exchange.close();
		});
		activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("server_url", gps.url() + "/down").commit();
		checkIn(1);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void failedRequestReturnsTheLastGoodAnswer() {
		String good = Json_Get_Data.sendPostRequest(gps.url() + "/gpsws/rest/geofence/B1/8.5/76.9/2026-12-12T10:00:00");
		assertTrue(good.contains("B1"));
		// This path has one segment instead of four, so the server answers 404 and sendPostRequest
		// returns the answer kept from the first call.
		assertEquals(good, Json_Get_Data.sendPostRequest(gps.url() + "/gpsws/rest/geofence/B1"));
	}
}
