// Stand-in for the com.d.a.a analytics library (event): an outside service, not rebuilt; events are logged
package com.d.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {
    private final String name;
    private final Map<String, Number> attributes = new LinkedHashMap<>();

    public k(String name) {
        this.name = name;
    }

    public k a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
