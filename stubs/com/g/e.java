// Stand-in for the com.g persistence library (model base class): obfuscated name, no registry serves it
package com.g;

import java.util.List;

public class e {
    private Long id;

    public Long getId() {
        return id;
    }

    // Inserts the record, or replaces its row when it has an id; returns the id.
    public static long a(Object record) {
        return Database.save(record);
    }

    public static <T> List<T> a(Class<T> type) {
        return Database.list(type, null);
    }

    public static boolean b(Object record) {
        return Database.delete(record);
    }
}
