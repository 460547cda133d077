package com.gallebex.xz.core.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.City;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the area list fetched at start-up: provinces (parent id 0) and their cities.
 */
public class CityDataManager {

    private static final CityDataManager INSTANCE = new CityDataManager();
    private static final String KEY = "cities";

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static CityDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AMTApplication.getContext().getSharedPreferences("city_cache", Context.MODE_PRIVATE);
    }

    public void setCities(List<City> cities) {
        try {
            prefs().edit().putString(KEY, mapper.writeValueAsString(cities)).apply();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<City> getCities() {
        String json = prefs().getString(KEY, null);
        if (json != null) {
            try {
                return mapper.readValue(json, new TypeReference<List<City>>() {
                });
            } catch (IOException ignored) {
            }
        }
        return new ArrayList<>();
    }

    /**
     * Group 0 holds the provinces; group i (i >= 1) the cities of province i-1. A new list on
     * every call, so callers may change it.
     */
    public List<List<City>> getCityGroups() {
        List<City> cities = getCities();
        List<City> provinces = new ArrayList<>();
        for (City city : cities) {
            if (city.getParentId() == 0) {
                provinces.add(city);
            }
        }
        List<List<City>> groups = new ArrayList<>();
        groups.add(provinces);
        for (City province : provinces) {
            List<City> children = new ArrayList<>();
            for (City city : cities) {
                if (city.getParentId() == province.getCityId()) {
                    children.add(city);
                }
            }
            groups.add(children);
        }
        return groups;
    }

    public List<City> findById(String id) {
        List<City> found = new ArrayList<>();
        for (City city : getCities()) {
            if (String.valueOf(city.getCityId()).equals(id)) {
                found.add(city);
            }
        }
        return found;
    }
}
