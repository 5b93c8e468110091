/*
 * Holds a name, a url and an extra string as public fields, with no behaviour.
 */
package app.tracking.sensors.model;

public class ConfigEntry {

    public String name;

    public String url;

    public String extra;
}
