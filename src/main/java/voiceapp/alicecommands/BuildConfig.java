package voiceapp.alicecommands;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "voiceapp.commands.alice";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.104";
  public static final int VERSION_CODE = 104;
}
