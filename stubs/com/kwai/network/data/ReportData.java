package com.kwai.network.data;

/** Stand-in for the Kwai ads SDK's report data (type only). */
public class ReportData {
}
