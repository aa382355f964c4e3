// Stand-in for MSA OAID's com.bun.miitmdid.interfaces.IIdentifierListener (device identifier
// service, not in any registry): receives the identifier supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
