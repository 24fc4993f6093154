/*
 * Callback for a watched file: a path setter, a change hook and a signature.
 */
package com.hb.hutil.resource;

public interface ResourceUpdaterListener {
    public void resourceFile(String filePath);
    public void onChanged();
    public String signature();
}
