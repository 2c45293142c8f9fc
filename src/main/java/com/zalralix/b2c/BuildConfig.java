package com.zalralix.b2c;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
