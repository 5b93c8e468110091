package app.download.model;

import java.util.List;

/**
 * The downloaded apps that are still not installed, and how often to offer them again.
 */
public class AwakeConfig {
    public List<DownloadRecord> list;
    public int awakenSeconds;
}
