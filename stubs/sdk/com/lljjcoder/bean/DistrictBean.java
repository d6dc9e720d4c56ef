// Stand-in for the citypicker library (crazyandcoder, com.lljjcoder), which no registry serves, with only the members this app calls.
package com.lljjcoder.bean;

/** A picked district: its code and name as found in the picker's data. */
public class DistrictBean {
    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
