/*
 * Finds the device position in two ways. getLocation registers one listener with every enabled
 * provider in POSKYTOVATELE and hands the first fix from any of them to the caller's
 * LocationResult, after which the listener unregisters from all providers. quickLocation reads
 * each provider's last known fix synchronously and keeps the newest by time. getLocation stores
 * the manager and the callback in fields that the listener reads, so both are set before any
 * update can arrive.
 */
package cz.synedex.frydekmistek;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Zjisteni polohy: getLocation preda prvni nalezenou polohu do LocationResult, quickLocation vrati
 * posledni znamou polohu.
 */
public class MyLocation {
	/**
	 * The order only sets which provider is asked first; quickLocation chooses by fix time, not by
	 * position in this array.
	 */
	static final String[] POSKYTOVATELE = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	LocationManager lm;
	LocationResult locationResult;

	LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// prvni poloha staci, dal uz neposlouchame
			lm.removeUpdates(this);
			locationResult.gotLocation(location);
		}

		// starsi Androidy tyto metody vyzaduji
		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void getLocation(Context context, LocationResult result) {
		locationResult = result;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// If no provider is enabled, nothing is requested and the callback is never called.
		for (String poskytovatel : POSKYTOVATELE) {
			if (lm.isProviderEnabled(poskytovatel))
				lm.requestLocationUpdates(poskytovatel, 0, 0, locationListener);
		}
	}

	// nejnovejsi z poslednich znamych poloh, nebo null
	public Location quickLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location nejnovejsi = null;
		for (String poskytovatel : POSKYTOVATELE) {
			Location poloha = manager.getLastKnownLocation(poskytovatel);
			// Strict > keeps the earlier provider, GPS, when times are equal. For example, GPS at
			// 1000 and network at 3000 gives the network fix.
			if (poloha != null && (nejnovejsi == null || poloha.getTime() > nejnovejsi.getTime()))
				nejnovejsi = poloha;
		}
		return nejnovejsi;
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
