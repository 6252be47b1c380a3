package com.google.ane.googleANE;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class xml {
    public static final int provider_paths = 0x7f0f0001;

    private xml() {}
  }
}
