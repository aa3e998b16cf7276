/*
 * Checks that the BuildConfig and R constants match what aapt2 builds from the manifest and
 * resources, by searching its text dumps.
 */
package com.LantaRo.AgeBuilderEgypt;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourcesTest {
  // Links manifest and resources as the Android build does, then dumps the APK.
  static String dump(String what) throws Exception {
    // With -e the script stops at the first failing step and only stdout comes back, so a failed
    // build yields text the assertions cannot match.
    return new String(new ProcessBuilder("sh", "-ec", "aapt2 compile --dir src/main/res -o target/res.zip;"
        + "aapt2 link -I /usr/share/android-framework-res/framework-res.apk"
        + " --manifest src/main/AndroidManifest.xml -o target/res.apk target/res.zip;"
        + "aapt2 dump " + what + " target/res.apk").start().getInputStream().readAllBytes());
  }

  @Test
  public void manifestDeclaresBuildConfig() throws Exception {
    assertTrue(dump("badging").contains("name='" + BuildConfig.APPLICATION_ID + "' versionCode='"
        + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
  }

  @Test
  public void everyIdResolvesToItsResource() throws Exception {
    // R field names use underscores where resource names have dots, so a style Theme.App only
    // matches as Theme_App.
    String table = dump("resources").replace('.', '_');
    for (var type : R.class.getDeclaredClasses()) {
      for (var field : type.getDeclaredFields()) {
        // Builds lines like 0x7f010000 string/app_name, with the id as eight zero-padded hex
        // digits.
        String entry = String.format("0x%08x %s/%s", field.getInt(null), type.getSimpleName(), field.getName());
        assertTrue(entry, table.contains(entry));
      }
    }
  }
}
