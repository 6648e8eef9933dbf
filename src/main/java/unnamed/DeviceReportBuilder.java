/*
 * Builds a multi-section text report about the app and device and hands it to Logger2.log in one
 * call under logTag. collectReport is the entry point: it creates a single StringBuilder and
 * passes it, in a fixed order, to helpers that add config values, rows from a tracker singleton,
 * the package's manifest meta-data and finally a device-property section. The shown helpers only
 * append to that shared builder and keep no state of their own. Every line is shaped by one of
 * three formatters: appendSection, appendBlock and appendIndented. Device values come from
 * resolveValue, which maps a label key to a getter and puts fallback text in place of a getter
 * that throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import org.json.JSONObject;

/**
 * Static-only utility; logTag is its only static field, and each report is built in a local
 * builder, so separate collectReport calls share nothing but that tag.
 */
public class DeviceReportBuilder {

    /**
     * Tag passed to Logger2.log when collectReport emits the finished report.
     */
    public static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Writes the device section that collectReport appends last. It is framed by an appendSection
     * line at the start and at the end. The rows between are written in a fixed order, and each
     * value is looked up by passing a text key to resolveValue. Any key that resolveValue does not
     * recognise still produces a row, filled with its default text.
     */
    private static void appendDeviceInfo(StringBuilder builder) {
        // Three blank lines set this section apart from the meta-data rows that collectReport
        // writes just before it.
        builder.append("\n\n\n");
        appendSection(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // appendBlock puts the label and its value on one unindented line, so this row stands
        // apart from the tab-indented rows that follow.
        appendBlock(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // appendBlock with a single value writes an unindented heading line and no value, opening
        // the next group of indented rows.
        appendBlock(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // resolveValue can return null, either from its index-15 and index-16 branches or from a
        // getter that returns null. This guard writes the row only when a value exists.
        // resolveValue is then called a second time for the value that is actually printed.
        if (resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})) != null) {
            appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        }
        // Same guard as above: without it, appending a null Object would print the literal text
        // "null" as the value.
        if (resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})) != null) {
            appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        }
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), resolveValue(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // This last row is taken from the SharedPoolHolder pool's getText rather than from
        // resolveValue, so no fallback text replaces it if that call throws.
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), SharedPoolHolder.INSTANCE.getPool().getText());
        // Closing section line that balances the appendSection call at the top of this method.
        appendSection(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads three fields from the JSONObject returned by ConfigLoader.getConfig and writes four
     * indented rows. The package name from the Context is placed between the second and third
     * config values.
     */
    private static void appendAppInfo(Context context, StringBuilder builder) {
        JSONObject config = ConfigLoader.getConfig(context);
        // JSONObject.optString returns an empty string for a missing key instead of throwing, so
        // each row is still written even when the config lacks that field.
        String leadingValue = config.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String middleValue = config.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String trailingValue = config.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), leadingValue);
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), middleValue);
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        appendIndented(builder, StringFog.decrypt(new byte[]{}, new byte[]{}), trailingValue);
    }

    /**
     * Writes one indented row per entry in the application's manifest meta-data Bundle. Any
     * failure is caught so that collectReport always goes on to the device section.
     */
    private static void appendMetaData(Context context, StringBuilder builder) {
        try {
            // The manifest meta-data Bundle is filled only when GET_META_DATA is requested, and it
            // is looked up for this app's own package.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, so no rows are written in
            // that case.
            if(metaData != null) {
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // Each row holds three values: the key, a separator text and the value's
                    // toString. For example, key K with value 5 gives a tab, then K, then the
                    // separator, then 5, with a space after each value.
                    appendIndented(builder, key, StringFog.decrypt(new byte[]{}, new byte[]{}), value.toString());
                }
            }
        }
        catch(PackageManager.NameNotFoundException e) {
            // Both catches only print the stack trace. Rows already appended stay in the builder,
            // and the report continues.
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a line as a newline, then each value followed by one space, then CRLF. For example,
     * values "A" and "B" give "\nA B \r\n". A null builder is ignored silently, and with no values
     * only "\n\r\n" is written.
     */
    private static void appendBlock(StringBuilder builder, Object... values) {
        if(builder == null) {
            return;
        }
        builder.append("\n");
        for (Object value : values) {
            builder.append(value);
            builder.append(" ");
        }

        builder.append("\r\n");
    }

    /**
     * Tab-indented counterpart of appendBlock, and the only formatter that is public. For example,
     * values "A" and "B" give "\tA B \r\n". Because nothing is written before the tab, each row
     * depends on the previous line having ended in CRLF.
     */
    public static void appendIndented(StringBuilder builder, Object... values) {
        if(builder == null) {
            return;
        }
        builder.append("\t");
        for (Object value : values) {
            builder.append(value);
            builder.append(" ");
        }

        builder.append("\r\n");
    }

    /**
     * Looks up a report value in two steps. The first switch turns the key text into an index. The
     * second switch calls the getter for that index, or returns a constant text. Most getters are
     * wrapped in a try, so a throwing getter gives fallback text instead of aborting the report.
     * The method returns null only in the branches described at cases 15 and 16, or when a getter
     * itself returns null.
     */
    private static String resolveValue(String key) {
        String result = StringFog.decrypt(new byte[]{}, new byte[]{});
        // The starting value of 4 is not just a placeholder: the case at -513187163 breaks without
        // setting an index, so a matching key keeps 4 and reaches getDeviceModel.
        int index = 4;
        // Maps the requested key to a property index; unknown keys give -1.
        switch (key.hashCode()) {
            // Matching on hashCode alone is not enough, because different strings can share a
            // hash. Each case therefore also checks equals, and a key with a matching hash but
            // different text falls to -1.
            case -2013223076:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 23;
                    break;
                }
                index = -1;
                break;
            case -1984684559:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case -1911674237:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -1843522813:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1793202391:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case -1721428911:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -1473611626:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1183962098:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1164953351:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1039971861:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -833135126:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            // Unlike the other cases, a match here leaves index at its starting value of 4 instead
            // of assigning one.
            case -513187163:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    break;
                }
                index = -1;
                break;
            case -211807062:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 2351796:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case 63116253:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 68348604:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 81880917:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 82545010:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 561774310:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 748687822:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case 1244347991:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1329394077:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 21;
                    break;
                }
                index = -1;
                break;
            case 1550256801:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1998032809:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // value stays null unless a case sets it; cases 15 and 16 depend on this when their getter
        // throws.
        String value = null;
        Throwable error;
        // Maps the index to a getter. For example, a key that matches at hash 2351796 sets index
        // 20, so getScreenSize is called here. If that call throws, the catch stores fallback text
        // instead.
        switch (index) {
            case 0:
                try {
                    // Pattern for most cases: a break inside the try leaves as soon as the getter
                    // returns, and the catch supplies text so the caller never receives an
                    // exception.
                    value = DeviceProps.getCampaignName();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 1:
                try {
                    value = SettingsManager.Companion.getInstance().getName();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 2:
                try {
                    value = DeviceProps.getPartnerKey();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 3:
                try {
                    value = DeviceProps.getOsVersion();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 4:
                try {
                    value = DeviceProps.getDeviceModel();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 5:
                try {
                    value = DeviceProps.getUserAgent();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 6:
                try {
                    value = DeviceProps.getManufacturer();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 7:
                try {
                    value = DeviceProps.getInstallId();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 8:
                try {
                    value = DeviceProps.getBrand();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 9:
                try {
                    value = DeviceProps.getPlatform();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 10:
                try {
                    value = DeviceProps.getAppToken();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 11:
                try {
                    value = DeviceProps.getAppVersion();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 12:
                try {
                    value = DeviceProps.getDeviceId();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 13:
                try {
                    value = DeviceProps.getNetworkType();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 14:
                try {
                    value = DeviceProps.getStoreName();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 15:
                // The getter is called once here only to test for null, and in that case null is
                // returned straight away. The callers' != null guards rely on this. If the second
                // call below throws, value stays null and null is returned as well.
                if (DeviceProps.getLocale() == null) {
                    return null;
                }
                try {
                    value = DeviceProps.getLocale();
                    break;
                } catch (Throwable t) {
                    error = t;
                    break;
                }
            case 16:
                // Same two-call null check as index 15, applied to getTimezone.
                if (DeviceProps.getTimezone() == null) {
                    return null;
                }
                try {
                    value = DeviceProps.getTimezone();
                    break;
                } catch (Throwable t) {
                    error = t;
                    break;
                }
            case 17:
                try {
                    value = DeviceProps.getCountry();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 18:
                try {
                    value = DeviceProps.getLanguage();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 19:
                // Indexes 19, 22 and 23 call no getter and return fixed text, so those rows never
                // change between reports.
                value = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case 20:
                try {
                    value = DeviceProps.getScreenSize();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 21:
                try {
                    value = DeviceProps.getConnectionType();
                    break;
                } catch (Throwable t) {
                    value = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 22:
                value = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case 23:
                value = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            // Reached only for index -1, that is a key that was not matched. It returns the text
            // set up when result was declared, not null.
            default:
                return result;
        }
        // Every case that breaks reaches this line, so the value chosen above, or null for cases
        // 15 and 16 after a throw, becomes the return value.
        result = value;
        return result;
    }

    /**
     * Builds the whole report in one builder and logs it once. The order of calls below fixes the
     * order of sections in the logged text.
     */
    public static void collectReport(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n\n");
        // Opening section header. The appendBlock heading lines that follow introduce the app
        // config group, the tracker group and the meta-data group.
        appendSection(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendBlock(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendAppInfo(context, builder);
        appendBlock(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The tracker singleton writes into the same builder, so its rows appear between the
        // second and third headings.
        AdjustEventTracker.INSTANCE.appendDeviceInfo(context, builder);
        appendBlock(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        DeviceReportBuilder.appendMetaData(context, builder);
        // appendDeviceInfo also starts with its own appendSection, so this closing line is
        // followed by three blank lines and a new section.
        appendSection(builder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        DeviceReportBuilder.appendDeviceInfo(builder);
        // The report is logged only after every helper has returned. If an earlier step throws
        // outside its own catches, nothing is logged.
        Logger2.log(DeviceReportBuilder.logTag, builder.toString());
    }

    /**
     * Writes a section line: a space and two CRLFs, a leading text, a space, each value followed
     * by a space, a trailing text, and then CRLF. The blank line before the section sets it apart
     * from earlier rows.
     */
    private static void appendSection(StringBuilder builder, Object... values) {
        if(builder == null) {
            return;
        }

        // Starting with " \r\n\r\n" ends any unfinished previous line before the section text
        // begins.
        builder.append(" \r\n\r\n");
        builder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        builder.append(" ");
        for (Object value : values) {
            builder.append(value);
            builder.append(" ");
        }

        builder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        builder.append("\r\n");
    }
}
