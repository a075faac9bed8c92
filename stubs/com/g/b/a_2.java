// Stand-in for the com.g persistence library (query builder): obfuscated name, no registry serves it
package com.g.b;

import com.g.Database;

import java.util.List;

public class a_2<T> {
    private final Class<T> type;
    private String orderBy;

    private a_2(Class<T> type) {
        this.type = type;
    }

    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(type);
    }

    // The ORDER BY clause, as given (e.g. "id DESC").
    public a_2<T> a(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<T> a() {
        return Database.list(type, orderBy);
    }
}
