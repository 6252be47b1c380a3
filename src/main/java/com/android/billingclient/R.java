package com.android.billingclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class raw {
    public static final int com_android_billingclient_heterodyne_info = 2131427329;
    public static final int com_android_billingclient_registration_info = 2131427330;

    private raw() {}
  }

  public static final class xml {
    public static final int com_android_billingclient_phenotype = 2131689472;

    private xml() {}
  }
}
