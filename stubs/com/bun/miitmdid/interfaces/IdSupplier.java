// Stand-in for MSA OAID's com.bun.miitmdid.interfaces.IdSupplier (device identifier service, not
// in any registry): hands out the device's OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
