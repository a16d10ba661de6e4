// Stand-in for the OpenWeatherMap-Android-Library (com.kwabenaberko.openweathermaplib), which no
// registry here serves: GETs the current weather at given coordinates from a service that answers
// in OpenWeatherMap's JSON, on a background thread, and calls back on the main thread.
package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;

import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OpenWeatherMapHelper {

    /**
     * The base URL can be redirected through the weather.base_url system property, which the
     * library does not read; the library always calls OpenWeatherMap's own address.
     */
    private static final String BASE_URL = System.getProperty("weather.base_url", "https://api.openweathermap.org/data/2.5/");

    public interface CurrentWeatherCallback {
        void onSuccess(CurrentWeather currentWeather);

        void onFailure(Throwable throwable);
    }

    private String apiKey = "";
    private String units;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void getCurrentWeatherByGeoCoordinates(double latitude, double longitude,
                                                  final CurrentWeatherCallback callback) {
        try {
            final String url = BASE_URL + "weather?lat=" + latitude + "&lon=" + longitude
                    + (units == null ? "" : "&units=" + URLEncoder.encode(units, "UTF-8"))
                    + "&appid=" + URLEncoder.encode(apiKey, "UTF-8");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(url, callback);
                }
            }).start();
        } catch (IOException e) {
            deliver(callback, null, e);
        }
    }

    private void fetch(String url, CurrentWeatherCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                deliver(callback, new CurrentWeather(new JSONObject(read(connection.getInputStream()))), null);
                return;
            }
            // OpenWeatherMap explains a refusal in the "message" of its JSON body.
            String message = "HTTP " + code;
            InputStream error = connection.getErrorStream();
            if (error != null) {
                try {
                    message = new JSONObject(read(error)).optString("message", message);
                } catch (Exception notJson) {
                    // keep "HTTP <code>"
                }
            }
            deliver(callback, null, new IOException(message));
        } catch (Exception e) {
            deliver(callback, null, e.getMessage() != null ? e : new IOException(e.toString(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void deliver(final CurrentWeatherCallback callback, final CurrentWeather weather,
                                final Throwable failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onSuccess(weather);
                } else {
                    callback.onFailure(failure);
                }
            }
        });
    }
}
