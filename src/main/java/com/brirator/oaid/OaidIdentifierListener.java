/*
 * Adapts the identifier SDK's OnSupport callback to OaidStatusCallback. The supplier's OAID is
 * passed on, or null when no supplier comes.
 */
package com.brirator.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * OAID回调
 */
public class OaidIdentifierListener implements IIdentifierListener {
    private OaidStatusCallback oaidResult = null;

    public OaidIdentifierListener(OaidStatusCallback oaidResult) {
        this.oaidResult = oaidResult;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier != null) {
            oaidResult(_supplier.getOAID());
        } else {
            oaidResult(null);
        }
    }

    /**
     * With no callback given to the constructor, the result is dropped.
     */
    public void oaidResult(String oaidResultParam) {
        if (oaidResult != null) oaidResult.resultOaid(oaidResultParam);

    }
}
