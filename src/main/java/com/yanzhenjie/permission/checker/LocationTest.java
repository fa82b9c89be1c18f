/*
 * Probes location access: it lists the enabled providers and, when neither GPS nor network is
 * among them, registers a one-shot listener on GPS. The listener removes itself on its first
 * callback of any kind.
 */
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

class LocationTest implements PermissionTest {

    private LocationManager manager;

    LocationTest(Context context) {
        // Obtained once in the constructor and shared with each listener that test creates.
        this.manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean test() throws Throwable {
        // Only enabled providers are listed.
        List<String> providers = manager.getProviders(true);
        // Updates are requested only when neither GPS nor network is enabled. The method returns
        // true either way unless one of these calls throws.
        if (!providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // Zero time and distance mean the listener fires as soon as anything arrives, then
            // removes itself.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new OneShotListener(manager));
        }
        return true;
    }

    // Stops location updates on the first callback it receives.
    private static class OneShotListener implements LocationListener {

        private LocationManager manager;

        /**
         * Takes the same manager that registered it, so removeUpdates targets that registration.
         */
        public OneShotListener(LocationManager locationManager) {
            this.manager = locationManager;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Removing the listener inside its own callback ends the updates after one fix.
            manager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // A status change also counts as the first callback.
            manager.removeUpdates(this);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Enabling a provider also ends the updates.
            manager.removeUpdates(this);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Disabling a provider ends them as well.
            manager.removeUpdates(this);
        }
    }
}
