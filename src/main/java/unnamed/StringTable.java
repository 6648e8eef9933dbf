package unnamed;

import androidx.annotation.NonNull;

import okhttp3.internal.connection.StringFog;

public class StringTable {

    /** Key of the attribution event's token in the remote config. */
    public static final String adInfoKey = "event_token";

    private static byte[] secondaryKey;
    private static byte[] decryptKey;

    // Builds a 16-character key by interleaving the seed's characters with generated filler characters.
    private static void initSecondaryKey() {
        if (secondaryKey != null) {
            return;
        }
        String secondarySeed = StringFog.decrypt(new byte[]{},
                new byte[]{});
        char[] result = new char[16];
        for (int i = 0; i < result.length; i++) {
            if (i % 2 == 0) {
                result[i] = secondarySeed.charAt(i / 2);
                result[i + 1] = (char) (i / 2 + 48 + 1);
            }
        }
        String secondaryKeyString = new String(result);
        secondaryKey = secondaryKeyString.getBytes();
    }

    // Builds a 16-character key by interleaving the seed's characters with generated filler characters.
    private static void initDecryptKey() {
        if (decryptKey != null) {
            return;
        }
        String decryptKeyEncoded = StringFog.decrypt(new byte[]{},
                new byte[]{});
        char[] result = new char[16];
        for (int i = 0; i < result.length; i++) {
            if (i % 2 == 0) {
                result[i] = decryptKeyEncoded.charAt(i / 2);
                result[i + 1] = (char) (decryptKeyEncoded.length() + 48 - i / 2);
            }
        }
        String decryptKeyString = new String(result);
        decryptKey = (decryptKeyString).getBytes();
    }

    private static String decryptString(String encrypted) {
        initSecondaryKey();
        initDecryptKey();
        try {
            byte[] encrptedBytes = Base64Codec.decode(encrypted);
            byte[] decrypted = CipherHelper.decrypt(encrptedBytes,
                    secondaryKey, StringFog.decrypt(new byte[]{}, new byte[]{}), decryptKey);
            return new String(decrypted);
        } catch (Exception e) {
            Logger2.logError(StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            return encrypted;
        }
    }

    public static void logAllValues() {
        if (!Logger2.isEnabled()) {
            return;
        }
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString24());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString07());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString12());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString41());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString13());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString15());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString16());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString40());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString20());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString03());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString43());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString17());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString37());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString25());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString27());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString06());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString31());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString34());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString22());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString38());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString14());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString36());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString11());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString39());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString05());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString30());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString35());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString42());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString28());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString23());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString33());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString45());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString46());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString21());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString26());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString02());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString29());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString01());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString08());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString04());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString10());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString19());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString32());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString09());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString03());
        Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}), getString44());
    }

    @NonNull
    public static String getString01() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString02() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString03() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString04() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString05() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString06() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString07() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString08() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString09() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString10() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString11() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString12() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString13() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString14() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString15() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString16() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString17() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString18() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString19() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString20() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString21() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString22() {
        return decryptString(StringFog.decrypt(new byte[]{},
                new byte[]{}));
    }

    @NonNull
    public static String getString23() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString24() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString25() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString26() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString27() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString28() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString29() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString30() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString31() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString32() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString33() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString34() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString35() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString36() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString37() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString38() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString39() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString40() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString41() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString42() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString43() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString44() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString45() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @NonNull
    public static String getString46() {
        return decryptString(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
}
