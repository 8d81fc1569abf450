package com.telvotro.railwayscience;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telvotro.railwayscience";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "QuizLive";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "8.0";
  public static final String URL = "http://api.example/quizzing/";
}
