/*
 * Shared message strings: a notice that page data is empty, one that an ad was already shown and
 * cannot be reused, one that the template data does not match, and two empty strings.
 */
package unnamed;

public class MessageStrings {
    public static String emptyString = "";
    public static String pageDataEmptyMessage = "页面数据为空";
    public static String adAlreadyShownMessage = "广告已经展示过，就不能再次使用了";
    public static String templateMismatchMessage = "联盟下发的模版数据不匹配";
    public static String blankValue = "";
}
