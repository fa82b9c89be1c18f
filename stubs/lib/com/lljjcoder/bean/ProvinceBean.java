// Stand-in for the city picker library's ProvinceBean (com.lljjcoder.bean); only the members this app calls.
package com.lljjcoder.bean;

/**
 * A picked province. Its text is its name.
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
