/*
 * Holds the group's position: altitude and accuracy as text, latitude and longitude as boxed
 * Doubles that may be null; only the constructor sets them.
 */
package com.allelor.notify;

/**
 * The group's location, as sent to and answered by the telemetry call.
 */
public class Telemetry {

    private String altitude;
    private String accuracy;
    private Double latitude;
    private Double longitude;

    public Telemetry(String altitude, String accuracy, Double latitude, Double longitude) {
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    /**
     * Boxed, so unboxing a null value into a double throws.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
