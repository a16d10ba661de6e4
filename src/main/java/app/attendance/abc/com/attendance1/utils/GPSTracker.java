/*
 * Takes a single position reading in the constructor and keeps it in fields that callers read
 * through the getters. Callers should check canGetLocation before trusting the coordinates.
 * showSettingsAlert is the fallback when no fix was found: it sends the user to the system
 * location settings, and a new tracker must be made afterwards to read again.
 */
package app.attendance.abc.com.attendance1.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Reads the device position once, when made: the last known fix of the GPS provider, else of the
 * network provider, whichever is enabled and has one. It registers no listener, so it is cheap to
 * make again for a fresh reading.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * Stays false when neither provider is enabled, neither has a cached fix, or the permission is
     * missing.
     */
    private boolean canGetLocation = false;
    /**
     * With no fix, latitude and longitude stay 0.0, a real point at sea. canGetLocation is the
     * only reliable signal.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GPSTracker(Context context) {
        this.mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, and the loop returns on the first fix. When both providers hold a
        // fix, the GPS one wins even if it is older.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // getLastKnownLocation returns a cached fix and can be null, for example right
                // after boot. A disabled provider is skipped without querying it.
                Location location = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    canGetLocation = true;
                    return;
                }
            } catch (SecurityException e) {
                // The location permission is not granted (yet): no fix from this provider.
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings. The context must be an Activity.
     */
    public void showSettingsAlert() {
        // The builder is made with the stored context, so the context given to the constructor
        // decides where the dialog appears.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location settings");
        alertDialog.setMessage("Your location is not available. Do you want to turn on location in the settings?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The intent has no new-task flag, so starting it needs an Activity context.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

}
