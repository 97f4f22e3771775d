/*
 * Builds the device-registration endpoint by appending add_device.php to the backend base address.
 */
package com.tortetra.betting.tips.vip.config;

public class WebServiceConfig {

    public static final String SERVICE_BACKEND_URL = "http://backend.example/betGCM/";

    public static final String URL_DEVICE_REGISTER = SERVICE_BACKEND_URL + "add_device.php";
}
