// Stand-in for the city picker library's DistrictBean (com.lljjcoder.bean); only the members this app calls.
package com.lljjcoder.bean;

/**
 * A picked district. Its text is its name.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
