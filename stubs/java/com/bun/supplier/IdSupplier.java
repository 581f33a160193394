package com.bun.supplier;

/** Stand-in for the MSA device-id SDK's IdSupplier: the ids MdidSdkHelper.InitSdk hands on. */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
