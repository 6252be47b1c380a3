package com.google.android.gms.measurement.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class string {
    public static final int default_web_client_id = 0x7f0c005a;
    public static final int firebase_database_url = 0x7f0c0061;
    public static final int gcm_defaultSenderId = 0x7f0c0062;
    public static final int google_api_key = 0x7f0c0063;
    public static final int google_app_id = 0x7f0c0064;
    public static final int google_crash_reporting_api_key = 0x7f0c0065;
    public static final int project_id = 0x7f0c0069;

    private string() {}
  }
}
