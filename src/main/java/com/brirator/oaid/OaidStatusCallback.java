/*
 * Receives the outcome of an OAID request from OaidApi and OaidIdentifierListener.
 */
package com.brirator.oaid;

public interface OaidStatusCallback {
    void pemError();
    void otherStatus();
    void resultOaid(String oaidResultParam);
}
