/*
 * Tests how guidance speech becomes audio, using the real TtsEngine under Robolectric's shadowed
 * storage and media player. A request with enough free space is turned into a cached file and
 * passed to the generation callback, and the resulting alert plays that file to its end before
 * reporting back. With too little space the callback gets null, and later requests also get null
 * at once. A WAV file whose samples are all zero fails isValidSpeechFile.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** Guidance speech: text goes through the engine into a cached audio file that then plays. */
@RunWith(RobolectricTestRunner.class)
public class SpeechPlayerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The generation callback appends each alert it is given here. JUnit makes a new instance for
   * each test, so the list starts out empty every time.
   */
  private final List<SpeechAlert> generated = new ArrayList<>();

  /**
   * The player posts its work to the main looper, so the tests idle that looper to let a request
   * finish.
   */
  private SpeechPlayer player() {
    return new SpeechPlayer(context, new Handler(Looper.getMainLooper()), new TtsEngine(context));
  }

  private final GenerationCallback collect = (request, alert) -> generated.add(alert);

  @Test
  public void spokenTextBecomesAPlayableAlertFile() {
    // Every block reported as free and available, enough space for the file.
    ShadowStatFs.registerStats(context.getFilesDir(), 1000, 1000, 1000);
    // The file the player is expected to cache for this message, inside its private "da_speech"
    // directory.
    File speech = new File(context.getDir("da_speech", Context.MODE_PRIVATE), "._speech_nav_20.wav");
    // The shadowed media player plays only sources it has info for: a 100 ms duration with no
    // preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.getAbsolutePath()),
        new ShadowMediaPlayer.MediaInfo(100, 0));
    SpeechPlayer player = player();
    AlertRequest request = new AlertRequest(new PredefinedMessage(PredefinedMessage.ARRIVED), "You have arrived");

    player.requestAlert(request, collect);
    // Runs the synthesis that the request posted.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, generated.size());
    SpeechAlert alert = generated.get(0);
    assertNotNull(alert);
    assertTrue(SpeechPlayer.isValidSpeechFile(speech));
    // The alert plays its file to the end, then reports back.
    List<SpeechAlert> played = new ArrayList<>();
    alert.generate(played::add);
    // One second of shadowed time is more than the registered 100 ms, so the completion callback
    // fires.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertEquals(1, played.size());
    assertSame(alert, played.get(0));
  }

  @Test
  public void withoutFreeSpaceNoAlertIsMadeAndSpeechStops() {
    // Only 10 of 100 blocks are free, too few for speech.
    ShadowStatFs.registerStats(context.getFilesDir(), 100, 10, 10);
    SpeechPlayer player = player();
    player.requestAlert(new AlertRequest(new PredefinedMessage(PredefinedMessage.ARRIVED), "You have arrived"), collect);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, generated.size());
    assertNull(generated.get(0));

    // Speech stays off: later requests get no alert at once.
    player.requestAlert(new AlertRequest(new PredefinedMessage(PredefinedMessage.ARRIVED), "Then turn left"), collect);
    // No idle is needed: once speech is off, the reply comes inside requestAlert itself.
    assertEquals(2, generated.size());
    assertNull(generated.get(1));
  }

  @Test
  public void silentSynthesisIsRejected() throws Exception {
    File silent = new File(context.getFilesDir(), "silent.wav");
    // A 44-byte canonical WAV header followed by 200 data bytes, all left at zero, so the audio is
    // silence.
    byte[] wav = new byte[44 + 200];
    System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
    System.arraycopy("WAVE".getBytes(), 0, wav, 8, 4);
    // In the canonical header the data chunk size is a little-endian int at offset 40, so this
    // byte states 200 bytes of data.
    wav[40] = (byte) 200;
    java.nio.file.Files.write(silent.toPath(), wav);
    assertTrue(!SpeechPlayer.isValidSpeechFile(silent));
  }
}
