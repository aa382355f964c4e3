/*
 * Receives the OAID that OaidHelper settles on, which may be empty or null.
 */
package com.brirator.core.common.oaid;

/*** oaid回调*/
public interface OaidResultInterface {
    void callback(String oaid);
}
