package com.adjust.sdk;

/** Stand-in for the attribution that the Adjust server gives an install. */
public class AdjustAttribution {
    public String adid;
    public String network;
    public String adgroup;
    public String campaign;
    public String creative;
    public String clickLabel;
    public String fbInstallReferrer;

    @Override
    public String toString() {
        return "adid:" + adid + " network:" + network + " adgroup:" + adgroup + " campaign:" + campaign
                + " creative:" + creative + " clickLabel:" + clickLabel;
    }
}
