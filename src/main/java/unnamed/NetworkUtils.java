/*
 * Answers connectivity questions for Android code: whether a proxy is set through system
 * properties, what kind of active network exists, and whether it is Wi-Fi, connected or available.
 * It also reports whether certain named network interfaces are up. getNetworkType turns the active
 * NetworkInfo into a small integer code, and getNetworkTypeName turns that code into one of the
 * label constants filled by the static initializer. The ConnectivityManager checks first confirm a
 * permission through PermissionChecker, and fall back to 0, false or NETWORK_TYPE_UNKNOWN when the
 * context is null or the permission is missing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import static android.telephony.TelephonyManager.*;

public class NetworkUtils {

    /**
     * Labels returned by getNetworkTypeName, each assigned once in the static block at the end of
     * the class before any method can read it.
     */
    public static final String NETWORK_TYPE_UNKNOWN;
    public static final String NETWORK_TYPE_WIFI;
    public static final String NETWORK_TYPE_2G;
    public static final String NETWORK_TYPE_3G;
    public static final String NETWORK_TYPE_4G;
    public static final String NETWORK_TYPE_ETHERNET;
    public static final String NETWORK_TYPE_OTHER_MOBILE;

    /**
     * Reports a proxy only when the host property is non-empty and the port value parses to
     * something other than -1.
     */
    public static boolean isProxySet(Context context) {

        String host = System.getProperty(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String portStr = System.getProperty(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // A missing port property falls back to the string from StringFog.decrypt, so the parse
        // never sees null; any non-numeric text makes Integer.parseInt throw NumberFormatException
        // to the caller.
        int port = Integer.parseInt((portStr != null ? portStr : StringFog.decrypt(new byte[]{}, new byte[]{})));
        return (!TextUtils.isEmpty(host)) && (port != -1);
    }

    // Maps the active connection to one of the codes used by getNetworkTypeName()
    public static int getNetworkType(Context context) {
        // Stays 0 for every unclassified case: null context, missing permission, no active
        // network, a type outside 0 to 9, or a mobile subtype not listed below.
        int networkType = 0;
        if (context != null) {
            if (PermissionChecker.hasPermission(context, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    // getType values 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI;
                    // Wi-Fi gives code 1, while every type from 2 to 9 collapses to code 5.
                    switch (networkInfo.getType()) {
                        default:
                            break;
                        case 9:
                        case 8:
                        case 7:
                        case 6:
                        case 5:
                        case 4:
                        case 3:
                        case 2:
                            networkType = 5;
                            break;
                        case 1:
                            networkType = 1;
                            break;
                        case 0:
                            // For mobile connections the radio subtype picks the code: EDGE, GPRS,
                            // CDMA and 1xRTT give 2, the UMTS, EVDO, iDEN, HSPA-family and eHRPD
                            // subtypes give 3, LTE gives 4 and NR gives 6. For example,
                            // NETWORK_TYPE_HSPAP yields 3, while an unlisted subtype such as
                            // NETWORK_TYPE_UNKNOWN leaves 0.
                            int networkSubType = networkInfo.getSubtype();
                            switch (networkSubType) {
                                case NETWORK_TYPE_UMTS:
                                case NETWORK_TYPE_EVDO_0:
                                case NETWORK_TYPE_EVDO_A:
                                case NETWORK_TYPE_IDEN:
                                case NETWORK_TYPE_HSPA:
                                case NETWORK_TYPE_HSUPA:
                                case NETWORK_TYPE_HSDPA:
                                case NETWORK_TYPE_EVDO_B:
                                case NETWORK_TYPE_EHRPD:
                                case NETWORK_TYPE_HSPAP:
                                    networkType = 3;
                                    break;
                                case NETWORK_TYPE_EDGE:
                                case NETWORK_TYPE_GPRS:
                                case NETWORK_TYPE_CDMA:
                                case NETWORK_TYPE_1xRTT:
                                    networkType = 2;
                                    break;
                                case NETWORK_TYPE_LTE:
                                    networkType = 4;
                                    break;
                                case NETWORK_TYPE_NR:
                                    networkType = 6;
                                    break;
                            }
                            break;
                    }
                }
            }
        }
        return networkType;
    }

    /**
     * True only when the permission is held, a ConnectivityManager is returned, and the active
     * network is both connected and of type 1 (TYPE_WIFI); an active but disconnected Wi-Fi
     * network yields false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        if ((context != null) &&
                (PermissionChecker.hasPermission(context, StringFog.decrypt(new byte[]{}, new byte[]{})))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.getType() == 1)) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Calls getNetworkType and translates the code to a label; 0 and any code not listed keep
     * NETWORK_TYPE_UNKNOWN. For example, an LTE connection gives code 4 and so NETWORK_TYPE_4G.
     */
    public static String getNetworkTypeName(Context context) {
        String networkTypeName = NetworkUtils.NETWORK_TYPE_UNKNOWN;
        int networkType = getNetworkType(context);
        if (networkType != 0) {
            if (networkType == 1) {
                networkTypeName = NetworkUtils.NETWORK_TYPE_WIFI;
            } else if (networkType == 2) {
                networkTypeName = NETWORK_TYPE_2G;
            } else if (networkType == 3) {
                networkTypeName = NETWORK_TYPE_3G;
            } else if (networkType == 4) {
                networkTypeName = NETWORK_TYPE_4G;
            } else if (networkType == 6) {
                networkTypeName = NETWORK_TYPE_ETHERNET;
            } else if (networkType == 5) {
                networkTypeName = NETWORK_TYPE_OTHER_MOBILE;
            }
        }
        return networkTypeName;
    }

    /**
     * Returns true when the active network reports isConnected, whatever its type; the empty
     * branch leaves the result false for a null context or a missing permission.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if ((context == null) || (!(PermissionChecker.hasPermission(context, StringFog.decrypt(new byte[]{}, new byte[]{}))))) {
        } else {
            // Only NoSuchFieldError is caught here, printed and turned into a false result; any
            // other exception from getSystemService or ConnectivityManager reaches the caller.
            try {
                ConnectivityManager cmObj = (ConnectivityManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (cmObj != null) {
                    NetworkInfo info = cmObj.getActiveNetworkInfo();
                    if ((info != null) && (info.isConnected())) {
                        connected = true;
                    }
                }
            } catch (NoSuchFieldError ex) {
                ex.printStackTrace();
            }
        }
        return connected;
    }

    /**
     * Scans the network interfaces and returns true at the first one that is up, has at least one
     * address, and has a name equal to either of two strings from StringFog.decrypt. It needs no
     * context or permission. Any Throwable, such as a SocketException from the enumeration, is
     * printed and gives false, as does a null result from getNetworkInterfaces.
     */
    public static boolean hasUpInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface netInterface : Collections.list(interfaces)) {
                    if (netInterface.isUp()) {
                        List<InterfaceAddress> interfaceAddresses = netInterface.getInterfaceAddresses();
                        if (interfaceAddresses.size() != 0) {
                            String name = netInterface.getName();
                            if ((StringFog.decrypt(new byte[]{},
                                    new byte[]{}).equals(name))
                                    || (StringFog.decrypt(new byte[]{},
                                    new byte[]{}).equals(name))) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Tests NetworkInfo.isAvailable rather than isConnected, so a usable network without an
     * established connection still counts; a null context, missing permission, no
     * ConnectivityManager or no active network all give false.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean network = false;
        if ((context != null) &&
                (PermissionChecker.hasPermission(context, StringFog.decrypt(new byte[]{}, new byte[]{})))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.isAvailable())) {
                    network = true;
                }
            }
        }
        return network;
    }

    static {
        // getNetworkTypeName hands out these same String instances, so callers can compare its
        // result against the constants with equals.
        NETWORK_TYPE_UNKNOWN = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_WIFI = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_2G = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_3G = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_4G = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_ETHERNET = StringFog.decrypt(new byte[]{},
                new byte[]{});
        NETWORK_TYPE_OTHER_MOBILE = StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

}
