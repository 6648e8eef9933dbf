/*
 * Builds an event as a fluent, self-typed builder: a numeric code and a name are fixed at
 * construction, and a PrefStore of parameters is filled by the add and set methods through one
 * checked path, addParam. Each adder returns the builder cast to E so that calls chain. shouldSend
 * applies a block flag and then one of two sample rates to decide whether the event goes out. send
 * hands the builder to the host's cache store for dispatch. Parameters can be read back through
 * getParams or toJson.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E is the concrete subclass type; the unchecked casts to E in every adder rely on each subclass
 * naming itself here.
 */
public abstract class EventBuilder2<E extends EventBuilder2> {
    public static final String KEY_EVENT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_VALUE = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Compiled once with flag 64, Pattern.UNICODE_CASE; addParam tests each key against it with a
     * whole-string match.
     */
    private static final Pattern EVENT_NAME_PATTERN = Pattern.compile(StringFog.decrypt(new byte[]{}, new byte[]{})+StringTable.getString17()+StringFog.decrypt(new byte[]{}, new byte[]{})+StringTable.getString40()+StringFog.decrypt(new byte[]{}, new byte[]{})+StringTable.getString12()+StringFog.decrypt(new byte[]{}, new byte[]{})+StringTable.getString41()+StringFog.decrypt(new byte[]{}, new byte[]{}), 64);
    /**
     * One Random is shared by all instances, so sampling draws come from a single sequence.
     */
    private static final Random random = new Random();
    int code;
    String name;
    private boolean loggingEnabled = true;
    private PrefStore params = new PrefStore();
    /**
     * Share of events to drop: 0 turns the check off and 1 drops every event.
     */
    private float sampleRate = 0f;
    private float userSampleRate = 0f;
    private boolean blocked = false;

    public EventBuilder2(int code, String name) {
        this.name = name;
        this.code = code;
        // The name and code go into params directly, bypassing addParam's key check, so they are
        // present whatever the logging flag says.
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), this.name);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), this.code);
    }

    public boolean matches2(int code, String name){
        // this.name must be non-null, or equals throws a NullPointerException.
        return code == this.code && this.name.equals(name);
    }

    public boolean isNamed(String name) {
        return this.name.equals(name);
    }

    private boolean passesSampleRate() {
        if (sampleRate == 0f)
            return true;
        if (sampleRate == 1f)
            return false;
        // random.nextInt(100) + 1 lies in 1..100; with a rate of 0.3 the event passes when the
        // draw exceeds 30, about 70 percent of calls.
        return (random.nextInt(100) + 1) > sampleRate * 100f;
    }

    private boolean passesUserSampleRate() {
        if (userSampleRate == 0f)
            return true;
        if (userSampleRate == 1f)
            return false;
        // With a collector value of 1234 and a user rate of 0.3, 1234 % 100 = 34 exceeds 30, so it
        // passes; for a given collector value the outcome is fixed, unlike the random draw.
        return (AdManager.getSharedInstance().getHost().getAnalyticsCollector().getSampleRate() % 100) > userSampleRate * 100f;
    }

    private boolean isValidName(String name) {
        return EVENT_NAME_PATTERN.matcher(name).matches();
    }

    public PrefStore getParams() {
        return params;
    }

    public E addStringParam(String name,
                            String value) {
        return addParam(name, value);
    }

    public E addParam(String key, Object value) {
        // Keys matching the reserved pattern are rejected while the check is on
        if (loggingEnabled && isValidName(key)) {
            // The rejected key is only logged; the builder is still returned so a chain of calls
            // continues.
            Logger2.log(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{})+key);
        } else
            params.put(key, value);
        return (E) this;
    }

    public E addNumber(String name,
                       Number number) {
        return addParam(name, number);
    }

    public E addDate(String name,
                     Date date) {
        return addParam(name, date);
    }

    public E addParams(Map params) {
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Every key is turned into a String with toString, so a null key throws a
            // NullPointerException.
            this.addParam(key.toString(), value);
        }
        return (E) this;
    }

    public E addParamsFromJson(JSONObject json) {
        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                this.addParam(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (E) this;
    }

    public JSONObject toJson() {
        return params.toJson();
    }

    boolean shouldSend() {

        if (isBlocked())
            return false;

        // A nonzero user rate takes precedence, and the plain sample rate is then not consulted at
        // all.
        if (userSampleRate != 0f)
            return passesUserSampleRate();

        if (sampleRate != 0f)
            return passesSampleRate();

        return true;
    }

    protected void send() {
        // send does not consult shouldSend or isBlocked itself.
        AdManager.getSharedInstance().getHost().getCacheStore().dispatchEvent(this);
    }

    public E setNumberValue(Number value) {
        // setNumberValue and setValue write the same KEY_VALUE key, as setNumber and setEvent
        // share KEY_EVENT; all four pass through addParam's key check.
        return addParam(KEY_VALUE, value);
    }

    public E setValue(String value) {
        return addParam(KEY_VALUE, value);
    }

    public E setNumber(Number value) {
        return addParam(KEY_EVENT, value);
    }

    public E setEvent(String name) {
        return addParam(KEY_EVENT, name);
    }

    public E enableLogging() {
        this.loggingEnabled = true;
        return (E) this;
    }

    public E disableLogging() {
        // Only later addParam calls are affected: with the flag off they store every key,
        // including ones matching EVENT_NAME_PATTERN.
        this.loggingEnabled = false;
        return (E) this;
    }

    public String getName() {
        return name;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public E setBlocked(boolean value) {
        this.blocked = value;
        return (E) this;
    }

    public int getCode() {
        return code;
    }
}
