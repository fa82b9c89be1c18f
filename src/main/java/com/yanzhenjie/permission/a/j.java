package com.yanzhenjie.permission.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

class j implements l {

    private LocationManager a;

    j(Context context) {
        this.a = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean a() throws Throwable {
        // Only enabled providers are listed.
        List<String> providers = a.getProviders(true);
        // Updates are requested only when neither GPS nor network is enabled. The method returns
        // true either way unless one of these calls throws.
        if (!providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // Zero time and distance mean the listener fires as soon as anything arrives, then
            // removes itself.
            a.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new j.a(a));
        }
        return true;
    }

    // Stops location updates on the first callback it receives.
    private static class a implements LocationListener {

        private LocationManager a;

        public a(LocationManager locationManager) {
            this.a = locationManager;
        }

        @Override
        public void onLocationChanged(Location location) {
            a.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            a.removeUpdates(this);
        }

        @Override
        public void onProviderEnabled(String provider) {
            a.removeUpdates(this);
        }

        @Override
        public void onProviderDisabled(String provider) {
            a.removeUpdates(this);
        }
    }
}
