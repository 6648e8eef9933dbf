package com.kuaishou.commercial.utility.ioc.interfaces;

/** Stand-in for the Kwai (Kuaishou) SDK's service type of its component registry (type only). */
public interface Service {
}
