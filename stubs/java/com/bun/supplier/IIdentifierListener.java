package com.bun.supplier;

/** Stand-in for the MSA device-id SDK's IIdentifierListener (see MdidSdkHelper.InitSdk). */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
