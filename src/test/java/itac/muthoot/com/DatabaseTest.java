/*
 * Robolectric tests of the branch store and the offline visit store against the application
 * context, covering adds, lookups by name and column, state updates, counts and deletes.
 */
package itac.muthoot.com;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import itac.muthoot.com.data.handlers.DatabaseBranch;
import itac.muthoot.com.data.handlers.DatabaseSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void branchStoreWorksBesideTheVisitStore() {
		// Creating the visit store first shows that the branch store still works when both exist.
		new DatabaseSupport(context).get_branch_Count();
		DatabaseBranch db = new DatabaseBranch(context);
		db.add_branch("9.9", "76.2", "Kochi", "B2", "0");
		db.add_branch("8.5", "76.9", "Alappuzha", "B1", "0");

		assertEquals(Arrays.asList("Alappuzha", "Kochi"), db.get_fence_Data(3));
		assertEquals("B2", db.search_Data("Kochi", 4));
		db.updateState("1", "B2");
		assertEquals("1", db.search_Data("Kochi", 5));
		assertEquals("0", db.search_Data("Alappuzha", 5));
		assertEquals(1, db.getData_count("Kochi"));
		// Two rows were added, so the highest row id is 2, although Kochi came first.
		assertEquals(2, db.getmax_branch_id());
		// The first row gives its row id, latitude, longitude, name, branch id and the state set
		// to 1 above.
		assertEquals(Arrays.asList("1", "9.9", "76.2", "Kochi", "B2", "1"), db.get_branch_Data());

		db.delete_branch_notification("9.9", "76.2", "Kochi");
		assertEquals(Arrays.asList("Alappuzha"), db.get_fence_Data(3));
		db.clear_table();
		assertEquals(0, db.get_branch_Count());
	}

	@Test
	public void visitStoreKeepsVisits() {
		DatabaseSupport ds = new DatabaseSupport(context);
		for (int i = 0; i < 5; i++) {
			// Seconds 0 to 4 make five Kochi visits with distinct timestamps.
			ds.add_branch("9.9", "76.2", "Kochi", "2026-12-12T10:00:0" + i);
		}
		ds.add_branch("8.5", "76.9", "Alappuzha", "2026-12-12T11:00:00");

		assertEquals(6, ds.get_branch_Count());
		assertEquals(5, ds.getData_count("Kochi"));
		assertEquals(6, ds.getmax_branch_id());
		assertEquals(Arrays.asList("1", "9.9", "76.2", "Kochi", "2026-12-12T10:00:00"), ds.get_branch_Data());
		// Index 5 is the last visit added, so the visit store lists by insertion order, not by
		// name.
		assertEquals("Alappuzha", ds.get_fence_Data(3).get(5));
		ds.delete_branch_notification("9.9", "76.2", "Kochi");
		// Deleting by Kochi's coordinates and name removes all five of its visits and leaves only
		// Alappuzha.
		assertEquals(1, ds.get_branch_Count());
	}
}
