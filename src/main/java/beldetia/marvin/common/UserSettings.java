package beldetia.marvin.common;

import java.util.Properties;

/**
 * The user's string settings.
 */
public class UserSettings {
    private final Properties properties = new Properties();

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /** Comma-separated terms of the analysis box. */
    public String getAnalysisBoxTerms() {
        return properties.getProperty("analysisBoxTerms", "formula,mass,composition");
    }
}
