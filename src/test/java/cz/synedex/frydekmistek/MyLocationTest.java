/*
 * Robolectric tests of MyLocation against the shadow LocationManager. getLocation must deliver
 * only the first fix, and quickLocation must return the newest last known fix, or null. poloha
 * builds every fix at the same position, so only the provider and the time tell the fixes apart.
 */
package cz.synedex.frydekmistek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

	static Location poloha(String poskytovatel, long cas) {
		Location location = new Location(poskytovatel);
		location.setLatitude(49.68);
		location.setLongitude(18.35);
		location.setTime(cas);
		return location;
	}

	@Test
	public void getLocationHandsOnFirstFixOnly() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled, so getLocation registers its listener with each of them.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		final List<Location> polohy = new ArrayList<Location>();
		new MyLocation().getLocation(context, new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				polohy.add(location);
			}
		});
		shadowOf(lm).simulateLocation(poloha(LocationManager.NETWORK_PROVIDER, 1000));
		// The main looper is idled after each fix, so any delivery queued on it has run before the
		// next step.
		ShadowLooper.idleMainLooper();
		shadowOf(lm).simulateLocation(poloha(LocationManager.GPS_PROVIDER, 2000));
		ShadowLooper.idleMainLooper();
		assertEquals(1, polohy.size());
		// Time 1000 marks the network fix, sent first; the GPS fix at 2000 came after the listener
		// had been removed.
		assertEquals(1000, polohy.get(0).getTime());
	}

	@Test
	public void quickLocationGivesNewestLastKnownOrNull() {
		Context context = RuntimeEnvironment.getApplication();
		// With no last known fix from either provider, the result is null.
		assertNull(new MyLocation().quickLocation(context));
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, poloha(LocationManager.GPS_PROVIDER, 1000));
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, poloha(LocationManager.NETWORK_PROVIDER, 3000));
		// Network at 3000 is newer than GPS at 1000, so it is returned although GPS is asked
		// first.
		assertEquals(LocationManager.NETWORK_PROVIDER, new MyLocation().quickLocation(context).getProvider());
	}
}
