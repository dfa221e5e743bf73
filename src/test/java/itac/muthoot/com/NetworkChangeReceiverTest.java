/*
 * Broadcasts a connectivity change and counts toasts to check how the app's network receiver
 * handles visits kept offline by check_in. Each test controls whether a visit is stored and
 * whether the network is up before the broadcast.
 */
package itac.muthoot.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import itac.muthoot.com.data.handlers.DatabaseSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private int toastsOnNetworkChange() {
		// The broadcast reaches receivers through the main looper, so idling it lets the receiver
		// and its work finish before the toasts are counted.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.shownToastCount();
	}

	@Test
	public void keptVisitGivesOneToastPerEntry() {
		new DatabaseSupport(context).add_branch("9.9", "76.2", "Kochi", "2026-12-12T10:00:00");
		assertEquals(5, toastsOnNetworkChange());
		assertEquals("updating record 41", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nothingKeptGivesNoToast() {
		// With no visits stored, the receiver shows nothing and the count stays zero.
		assertEquals(0, toastsOnNetworkChange());
	}

	@Test
	public void networkDownGivesNoToast() {
		new DatabaseSupport(context).add_branch("9.9", "76.2", "Kochi", "2026-12-12T10:00:00");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marking the active network disconnected before the broadcast keeps the stored visit from
		// being sent, so no toast appears.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(0, toastsOnNetworkChange());
	}
}
