package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One queued analytics event: its row id, its upload lane, its JSON, how often it was retried and
 * when it was queued.
 */
public class BannerListener2 {
    private long id = -1;
    private int type;
    private String content = "";
    private int retryCount;
    private long createdTime = System.currentTimeMillis();

    public BannerListener2() {
    }

    public BannerListener2(int type, JSONObject json) {
        this.type = type;
        this.content = json.toString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /** The event's JSON, or null when the stored text is not JSON. */
    public JSONObject getJson() {
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The event as it is uploaded: its JSON with its retry count and queue time. */
    public JSONObject toJson() {
        JSONObject json = getJson();
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("retry", retryCount);
            json.put("queued", createdTime);
        } catch (JSONException ignored) {
            // both keys are plain
        }
        return json;
    }
}
