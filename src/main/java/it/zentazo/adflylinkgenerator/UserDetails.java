package it.zentazo.adflylinkgenerator;

/**
 * The adf.ly API key and user ID, one instance shared by every screen.
 */
public class UserDetails {

    private static UserDetails istance;

    private String apiKey;
    private String userID;

    /**
     * Synchronized so that two threads calling first at once cannot build two instances.
     */
    public static synchronized UserDetails getIstance() {
        if (istance == null) {
            istance = new UserDetails();
        }
        return istance;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /** True while no credentials are held: the key or the user ID is missing. */
    public boolean isNull() {
        // An empty string counts as held; only null means missing.
        return apiKey == null || userID == null;
    }
}
