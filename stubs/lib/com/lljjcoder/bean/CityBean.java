// Stand-in for the city picker library's CityBean (com.lljjcoder.bean); only the members this app calls.
package com.lljjcoder.bean;

/**
 * A picked city. Its text is its name.
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
