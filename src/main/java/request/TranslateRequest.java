package request;

/**
 * One picture translation as the translation service takes it: the account's app id and secret
 * key, the language pair, the picture file and the service's two switches. ImageUploader sends
 * it; the object is kept and changed between uploads.
 */
public class TranslateRequest {
    private String appId;
    private String secretKey;
    private String from;
    private String to;
    private String imagePath;
    /** Sent as "erase": whether the service erases the original text from its picture (0 no). */
    private int source;
    /** Sent as "paste": which picture with the translation pasted on the service returns (0 none). */
    private int flags;

    public TranslateRequest(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setLanguages(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
