/*
 * Declares one method, bindService, that takes a string flag.
 */
package com.quarizo.gamebox.myinterface;

public interface VersionUpdateImpl {
    void bindService(String testFlag);
}
