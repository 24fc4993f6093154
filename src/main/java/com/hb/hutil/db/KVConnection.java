/*
 * Minimal key-value store contract: write a string, then read by key and field.
 */
package com.hb.hutil.db;

public interface KVConnection {

    void set(String key,String value);
    String get(String key,String field);
}
