package app.download.model;

/**
 * One app downloaded through the app, as the backend lists it.
 */
public class DownloadRecord {
    public String Name;
    public String Package;
    public String File_Address;
}
