/*
 * An ArrayList that also keeps its element type's Class object, which erased generics would
 * otherwise lose at runtime.
 */
package com.ralritor.punchcard.utils;

import java.util.ArrayList;

public class GenericList<T> extends ArrayList<T> {

    private Class<T> genericType;

    public GenericList(Class<T> genericType) {
        super();
        this.genericType = genericType;
    }

    public Class<T> getGenericType() {
        return genericType;
    }
}
