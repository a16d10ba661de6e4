// Stand-in for the OpenWeatherMap-Android-Library (com.kwabenaberko.openweathermaplib), which no
// registry here serves: the parts of OpenWeatherMap's current-weather JSON that the app reads.
package com.kwabenaberko.openweathermaplib.models.currentweather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the weather model straight from the service's JSON: a missing coord, weather, main, wind
 * or sys object, or any field read with get, throws JSONException, while name and country are read
 * with optString and never throw.
 */
public class CurrentWeather {

    private final Coord coord;
    private final List<Weather> weatherArray = new ArrayList<>();
    private final Main main;
    private final Wind wind;
    private final Sys sys;
    private final String name;

    /** Reads {coord, weather[], main, wind, sys, name} from the service's answer. */
    public CurrentWeather(JSONObject json) throws JSONException {
        coord = new Coord(json.getJSONObject("coord"));
        JSONArray weather = json.getJSONArray("weather");
        for (int i = 0; i < weather.length(); i++) {
            weatherArray.add(new Weather(weather.getJSONObject(i)));
        }
        main = new Main(json.getJSONObject("main"));
        wind = new Wind(json.getJSONObject("wind"));
        sys = new Sys(json.getJSONObject("sys"));
        name = json.optString("name");
    }

    public Coord getCoord() {
        return coord;
    }

    public List<Weather> getWeatherArray() {
        return weatherArray;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Sys getSys() {
        return sys;
    }

    public String getName() {
        return name;
    }

    public static class Coord {
        private final double lat;
        private final double lon;

        Coord(JSONObject json) throws JSONException {
            lat = json.getDouble("lat");
            lon = json.getDouble("lon");
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public static class Weather {
        private final String description;
        private final String icon;

        Weather(JSONObject json) throws JSONException {
            description = json.getString("description");
            icon = json.getString("icon");
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Main {
        private final double temp;
        private final double tempMin;
        private final double tempMax;

        Main(JSONObject json) throws JSONException {
            temp = json.getDouble("temp");
            tempMin = json.getDouble("temp_min");
            tempMax = json.getDouble("temp_max");
        }

        public double getTemp() {
            return temp;
        }

        public double getTempMin() {
            return tempMin;
        }

        public double getTempMax() {
            return tempMax;
        }
    }

    public static class Wind {
        private final double speed;

        Wind(JSONObject json) throws JSONException {
            speed = json.getDouble("speed");
        }

        public double getSpeed() {
            return speed;
        }
    }

    public static class Sys {
        private final String country;

        Sys(JSONObject json) throws JSONException {
            country = json.optString("country");
        }

        public String getCountry() {
            return country;
        }
    }
}
