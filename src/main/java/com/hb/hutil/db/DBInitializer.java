/*
 * Single-method contract for a no-argument database setup step.
 */
package com.hb.hutil.db;

public interface DBInitializer {
    void init();
}
