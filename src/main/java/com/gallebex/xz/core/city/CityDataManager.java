package com.gallebex.xz.core.city;

import com.fasterxml.jackson.core.type.TypeReference;
import com.gallebex.xz.bean.City;
import com.gallebex.xz.data.cache.JsonCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the area list fetched at start-up: provinces (parent id 0) and their cities.
 */
public class CityDataManager {

    private static final CityDataManager INSTANCE = new CityDataManager();
    private static final String KEY = "cities";

    public static CityDataManager getInstance() {
        return INSTANCE;
    }

    public void setCities(List<City> cities) {
        JsonCache.put(KEY, cities);
    }

    private List<City> getCities() {
        List<City> cities = JsonCache.get(KEY, new TypeReference<List<City>>() {
        });
        return cities != null ? cities : new ArrayList<>();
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
